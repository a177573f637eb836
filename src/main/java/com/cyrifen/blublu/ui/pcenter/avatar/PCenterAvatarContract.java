package com.cyrifen.blublu.ui.pcenter.avatar;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * Declares the two view callbacks the avatar presenter reports to: accepted avatar URL, or an
 * error message.
 */
public interface PCenterAvatarContract {
    interface View2 extends BaseView {
        void showSettingsDialog(String avatarurl);
        void showError(String msg);

    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }

}
