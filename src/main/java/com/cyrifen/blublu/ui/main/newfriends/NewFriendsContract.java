/*
 * Defines the calls NewFriendsPresenter makes on the activity through View2, plus a presenter type
 * bound to that view which adds no methods of its own.
 */
package com.cyrifen.blublu.ui.main.newfriends;

import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.dimvp.mvp.BaseView;

import java.util.List;

public interface NewFriendsContract {
  interface View2 extends BaseView {

    void showSettingsDialog(String errorMessage);

    void showFriends(List<FriendInvite> friends);

    void closePage();

    void onAddFriendSuccess(List<String> code);

    void showErrorMessage(String text);
  }

  interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {
  }
}
