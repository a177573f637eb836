/*
 * Pairs the presenter and view roles for the contacts screen; the view receives either the friend
 * list or an error message.
 */
package com.cyrifen.blublu.ui.main.other;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.IPresenter;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface ContactFriendsContract {

  interface Presenter extends IPresenter {

  }

  interface View2 extends BaseView {

    void showLabelFriends(List<LabelFriendsInfo> friendsInfos);

    void showError(String error);
  }
}
