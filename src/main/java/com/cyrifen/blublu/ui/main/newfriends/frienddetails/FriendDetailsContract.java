/*
 * Declares what the friend details screen exchanges with its presenter: View2 takes the friend's
 * details, an interest list, or message text for a dialog or toast, and Presenter is the shared
 * Presenter type fixed to View2.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestBean;

import java.util.List;

public interface FriendDetailsContract {

  interface View2 extends BaseView {

    void showFriendDetails(FriendDetailsBean bean);

    void showSettingsDialog(String errorMessage);

    void showInterests(List<InterestBean> bean);

    void showToast(String message);
  }

  interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {
  }

}
