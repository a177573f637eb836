/*
 * Pairs the code step's view with its presenter type: FindPasswordCodePresenter calls these four
 * view methods, and Presenter adds nothing to the base Presenter.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface FindPasswordContract2 {


    interface FindPasswordStep2View extends BaseView {
        void showSettingsDialog (String info);

        void onCodeVerified();

        void onCodeSent();

        void showSendError(String info);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<FindPasswordStep2View> {

    }




}
