/*
 * Pairs the profile edit presenter with the view callbacks it reports each update's success or
 * failure through.
 */
package com.cyrifen.blublu.ui.pcenter.details;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface PCenterEditContract {
    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }

    interface View2 extends BaseView {
        public void showSettingsDialog(String nickname);
        public void onNicknameError(String msg);
        public void onBirthdaySaved(String brithday, String constellation);
        public void onBirthdayError(String msg);
        /**
         * Success callback of the sex update, called with the value that was sent.
         */
        void handlePermissionDenied(int sexValue);
        void onSexError(String msg);

        void onSexualSaved(int sexualValue);
        void onSexualError(String msg);
    }
}
