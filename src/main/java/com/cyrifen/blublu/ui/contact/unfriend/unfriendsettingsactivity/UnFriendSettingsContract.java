/*
 * Pairs the view callbacks that answer a secret-flag request with the presenter type:
 * onSecretUpdated reports success and showSettingsDialog carries the failure message.
 */
package com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface UnFriendSettingsContract {
    interface UnFriendSettingsContractView extends BaseView {
        void onSecretUpdated(boolean isBlack);
        void showSettingsDialog(String message);
    }

    interface UnFriendSettingsContractPresenter extends Presenter<UnFriendSettingsContractView> {
    }
}
