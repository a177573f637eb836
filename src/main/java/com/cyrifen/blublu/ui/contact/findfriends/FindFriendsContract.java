/*
 * Declares the two sides of the find-friends screen. The view shows either the user's details or a
 * message, and the presenter is typed to that view.
 */
package com.cyrifen.blublu.ui.contact.findfriends;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.FriendDetailsBean;

public interface FindFriendsContract {
    interface View2 extends BaseView {
        void showFriendDetails(FriendDetailsBean friendDetailsBean);
        void showSettingsDialog(String tips);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }
}
