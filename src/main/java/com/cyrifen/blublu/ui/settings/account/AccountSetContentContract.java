/*
 * Pairs the account screen's presenter type with its view type. The view must accept an error text
 * and handle a successful password save.
 */
package com.cyrifen.blublu.ui.settings.account;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface AccountSetContentContract {
    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {
    }

    interface View2 extends BaseView {
        void showSettingsDialog(String str);
        void onPasswordSaved();
    }
}
