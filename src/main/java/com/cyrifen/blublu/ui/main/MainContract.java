package com.cyrifen.blublu.ui.main;

import com.cyrifen.blublu.db.MessageTaskFlag;
import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;
import com.cyrifen.blublu.entity.CheckVersionBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * Pairs the main screen's view callbacks with its presenter type.
 */
public interface MainContract {

    /**
     * The view receives the presenter's results through these callbacks.
     */
    interface MainView extends BaseView {

        void onOfflineMessages(List<Message> messageList, boolean hasMore);

        void onFriendDetails(FriendDetailsBean friend);

        void onMessageTaskFlags(List<MessageTaskFlag> list);

        void onCheckVersion(CheckVersionBean versionBean, boolean isToUpdateVerion);

        void onConversationMessages(List<Message> messageList, Conversation conversation);

        void onFriendDetailsRefreshed(FriendDetailsBean friend);

        void onAvatarChanged(String avatarPath);

        void onBluIdLoaded(String bluId);

        void onImageSaved(String localPath);

        void onFileSaved(String localPath);

        void onUserFound(String bluId);

        void showLoading();

        void hideLoading();

        void onFriendListChanged();

        void onConversationListChanged();

        void onUnreadCountChanged();
    }

    /**
     * Adds no methods to Presenter. It gives the main screen's presenter a type of its own.
     */
    interface MainPresenter extends Presenter {

    }

}
