/*
 * Binds the fragment's layout views to its @BindView fields by id and wires the two
 * fragment-layout tabs to the fragment's click method. Every lookup is required: a missing id or a
 * wrong view type makes construction fail with an exception naming the field. The two tab views
 * are also kept in their own fields so unbind can detach their listeners. unbind then nulls every
 * bound field.
 */
package com.cyrifen.blublu.ui.main.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;

public class BluOtherNewFragment_ViewBinding<T extends BluOtherNewFragment> implements Unbinder {
  protected T target;

  private View friendsView;

  private View groupsView;

  public BluOtherNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    target.contact_friend_list = Utils.findRequiredViewAsType(source, R.id.contact_friend_list, "field 'contact_friend_list'", ViewPagerRecyclerView.class);
    target.alphaBar = Utils.findRequiredViewAsType(source, R.id.contact_friend_list_fast_scroll, "field 'alphaBar'", RecyclerAlphaBar.class);
    target.contact_friend_tab = Utils.findRequiredViewAsType(source, R.id.contact_friend_tab, "field 'contact_friend_tab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.contact_friend_friends, "field 'contact_friend_friends' and method 'click'");
    target.contact_friend_friends = Utils.castView(view, R.id.contact_friend_friends, "field 'contact_friend_friends'", RelativeLayout.class);
    friendsView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has reset it
    // after an earlier click, so rapid taps on the tabs do not fetch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.contact_friend_tab1_arrow_parent = Utils.findRequiredViewAsType(source, R.id.contact_friend_tab1_arrow_parent, "field 'contact_friend_tab1_arrow_parent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.contact_friend_groups, "field 'contact_friend_groups' and method 'click'");
    target.contact_friend_groups = Utils.castView(view, R.id.contact_friend_groups, "field 'contact_friend_groups'", RelativeLayout.class);
    groupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.contact_friend_tab2_arrow_parent = Utils.findRequiredViewAsType(source, R.id.contact_friend_tab2_arrow_parent, "field 'contact_friend_tab2_arrow_parent'", ImageView.class);
    target.blu_other = Utils.findRequiredViewAsType(source, R.id.blu_other, "field 'blu_other'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException because target is nulled at the end of the
    // first. Only the fragment-layout views are released; the header copies of the tabs are
    // untouched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contact_friend_list = null;
    target.alphaBar = null;
    target.contact_friend_tab = null;
    target.contact_friend_friends = null;
    target.contact_friend_tab1_arrow_parent = null;
    target.contact_friend_groups = null;
    target.contact_friend_tab2_arrow_parent = null;
    target.blu_other = null;

    friendsView.setOnClickListener(null);
    friendsView = null;
    groupsView.setOnClickListener(null);
    groupsView = null;

    this.target = null;
  }
}
