/*
 * Declares the callbacks the presenter uses to report to the screen: label lists, friend
 * membership, and success or error for creating and saving labels. The Presenter interface adds
 * nothing beyond the base presenter type.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface FriendDetailSetLableContract {

    interface View extends BaseView {

        void showSettingsDialog(String msg);

        void showFriendLabels(List<LabelFriendsInfo> friendLabels);

        void showLabels(List<LabelBean> labels);

        void showAddError(String msg);

        void onDeleteSuccess();

        void showDeleteError(String msg);

        void onSaveSuccess();

        void showSaveError(String msg);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View> {

    }
}
