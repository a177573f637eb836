/*
 * Pairs the sharing screen's view contract, which shows either an error message or the loaded
 * details, with a presenter bound to that view.
 */
package com.cyrifen.blublu.ui.contact.thirdplatform;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.FriendDetailsBean;

public interface ThirdPlatformContract {

    interface View2 extends BaseView {

        void showSettingsDialog(String msg);

        void showFriendDetails(FriendDetailsBean bean);
    }


    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }


}
