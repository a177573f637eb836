/*
 * Declares the calls the conversation list page's view accepts and ties its presenter to that view
 * type; the presenter interface adds nothing beyond what Presenter declares.
 */
package com.cyrifen.blublu.ui.main.conversation;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.function.im.session.SessionInfo;

import java.util.List;

/**
 * Pairs the conversation list page (the Hi page) with its presenter.
 */
public interface ConversationContract {

    interface ConversationView extends BaseView {

        void showConversations(List<SessionInfo> conversations);

        void showEmpty();

        /**
         * ConversationPresenterImpl.loadConversation passes its move flag here, so hasMessage true
         * asks the view to put that conversation first.
         */
        void showConversation(SessionInfo sessionInfo, boolean hasMessage);

        void showFriends(List<LabelFriendsInfo> friendsInfos);
    }

    interface ConversationPresenter extends Presenter<ConversationView> {

    }
}
