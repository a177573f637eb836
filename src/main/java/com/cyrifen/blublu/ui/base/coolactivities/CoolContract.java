package com.cyrifen.blublu.ui.base.coolactivities;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.FriendDetailsBean;

public interface CoolContract {

    /**
     * What CoolPresenter reports to the game screen about the user who shared the game.
     */
    interface GuideListener extends BaseView {

        /**
         * true: the friend request was sent; false: the two are friends already.
         */
        void showFriendRequestResult(boolean success);

        void showMessage(String msg);

        void onUserLoaded(FriendDetailsBean user);
    }
}
