/*
 * Pairs the remark screen's view callbacks (the saved remark on success, or an error message) with
 * a presenter bound to that view.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface FriendDetailsRemarkContract {
    interface View2 extends BaseView {
        void showSettingsDialog(String result);

        void showError(String errorMessage);

    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }


}
