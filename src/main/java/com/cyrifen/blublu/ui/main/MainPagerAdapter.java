/*
 * Backs a FragmentPagerAdapter with a list supplied by the caller: the page position indexes the
 * list directly, and the page count is the list's size.
 */
package com.cyrifen.blublu.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

  /**
   * Only the caller's list reference is stored, so later changes to that list show through in
   * getItem and getCount.
   */
  private List<Fragment> fragments;

  MainPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
    super(fm);
    fragments = fragmentList;
  }

  @Override public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override public int getCount() {
    return fragments.size();
  }

  // 不销毁页面
  @Override public void destroyItem(ViewGroup container, int position, Object object) {

  }
}
