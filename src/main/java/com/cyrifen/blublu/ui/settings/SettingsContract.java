/*
 * Contract between the settings screen and its presenter: View2 receives either one privacy flag
 * or an error message for each of three requests, and Presenter adds nothing to the base presenter
 * type bound to View2.
 */
package com.cyrifen.blublu.ui.settings;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface SettingsContract {

    interface View2 extends BaseView{

        void setAddVerify(boolean addVerify);

        void showSettingsDialog(String msg);

        void setSearchTel(boolean displayPhone);

        void showSearchTelError(String msg);

        void setSearchNum(boolean displayBublu);

        void showSearchNumError(String msg);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }
}
