package com.cyrifen.blublu.ui.main.conversation;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * View side of the older conversation grid (BluConversationView) and its ConversationPresenter.
 */
public interface ConversationListContract {

    interface ConversationListView extends BaseView {

        void showConversations(List<Conversation> conversations);

        void getConversationsError();
    }
}
