/*
 * Defines the picker's MVP pair: the view shows a loaded friend list or an error message from
 * contact loading, and the presenter is typed to that view and adds no methods.
 */
package com.cyrifen.blublu.ui.contact.label.labelchoosefriends;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface LabelChooseFriendsContract {

    interface View2 extends BaseView {
        void showFriends(List<LabelFriendsInfo> friends);

        void showSettingsDialog(String error);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }
}
