/*
 * Pairs the blacklist presenter with View2, the callbacks through which it gives the screen its
 * list, a finished removal, errors and messages.
 */
package com.cyrifen.blublu.ui.settings.blacklist;

import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface BlackListContract {
    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {
    }

    //仅仅用于回调activity
    interface View2 extends com.cyrifen.blublu.dimvp.mvp.BaseView {
        void showFriends(List<LabelFriendsInfo> friendsInfoList);

        void removeFriend();

        void showError(String errorMsg);

        void showMessage(String msg);
    }
}
