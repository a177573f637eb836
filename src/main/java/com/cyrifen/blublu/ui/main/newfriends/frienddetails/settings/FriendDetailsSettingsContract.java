/*
 * Declares the callbacks the presenter uses to report blacklist, birthday-reminder and delete
 * results to the screen.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * 好友详情设置
 */
public interface FriendDetailsSettingsContract {

    interface View extends BaseView {

        void showSettingsDialog(String settingsErrorMessage);

        void onDeleteSucceeded();

        void showError(String networkErrorMessage);

        void onSecretUpdated(boolean isBlack);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View> {

    }

}
