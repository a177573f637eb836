/*
 * Pairs the view and the presenter of this screen. The view has a success callback and an error
 * callback for five results, and each error callback takes a message string. The presenter adds
 * nothing to the generic Presenter over this view.
 */
package com.cyrifen.blublu.ui.pcenter;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestBean;

import java.util.List;

public interface PCenterContract {
  interface View extends BaseView {
    void showSettingsDialog(String str);

    void showBackgroundError(String str);

    void showFriendDetails(FriendDetailsBean bean);

    void showFriendDetailsError(String str);

    void showInterests(List<InterestBean> interests);

    void showInterestsError(String str);

    void showSex(int sex);

    void showSexError(String str);

    void showSignature(String signature);

    void showSignatureError(String str);
  }

  interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View> {
  }
}
