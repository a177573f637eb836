/*
 * Defines the contract between the main screen's view and its presenter. MainView lists the
 * callbacks a presenter uses to push messages, friend data, version-check results, profile fields
 * and progress, empty or error states to the UI. MainPresenter binds the generic Presenter type to
 * MainView and adds no methods of its own.
 */
package com.cyrifen.blublu.ui.main;

import com.cyrifen.blublu.db.MessageTaskFlag;
import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;
import com.cyrifen.blublu.entity.CheckVersionBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public interface MainContract {

    interface MainView extends BaseView {

        void showMessages(List<Message> messageList, boolean hasMore);

        void showFriendDetails(FriendDetailsBean friend);

        void showFriendList(List<MessageTaskFlag> list);

        void showVersionCheck(CheckVersionBean versionBean, boolean isToUpdateVerion);

        void showConversationMessages(List<Message> messageList, Conversation conversation);

        void updateFriendDetails(FriendDetailsBean friend);

        void showAvatar(String avatarPath);

        void showBluId(String bluId);

        void showToast(String localPath);

        void showErrorMessage(String message);

        void showNickName(String nickname);

        void showProgress();

        void hideProgress();

        void showEmptyState();

        void hideEmptyState();

        void showNetworkError2();
    }

    interface MainPresenter extends Presenter<MainView> {

    }

}
