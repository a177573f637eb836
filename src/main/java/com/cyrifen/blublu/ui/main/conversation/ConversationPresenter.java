package com.cyrifen.blublu.ui.main.conversation;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.messaging.ImManager;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Presenter of the older conversation grid (BluConversationView): the conversations come from the
 * IM manager. The fields are set by ConversationPresenter_MembersInjector after the constructor
 * has run.
 */
public class ConversationPresenter extends BasePresenter<ConversationListContract.ConversationListView> {

    ImManager imManager;
    ChatUserProfile userProfile;
    CacheManager cacheManager;

    private ApiClient apiClient;
    private TokenHolder tokenHolder;
    private ErrorMessageMapper errorMapper;

    public ConversationPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        this.apiClient = apiClient;
        this.tokenHolder = tokenHolder;
        this.errorMapper = errorMapper;
    }

    /**
     * All conversations to the view; a failed read empties the grid.
     */
    public void loadConversations() {
        imManager.getConversationList(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                view.showConversations(conversations);
            }

            @Override
            public void onError(ErrorMessages errorMessages) {
                view.getConversationsError();
            }
        });
    }

    /**
     * Once the contacts are in, the conversations are read again.
     */
    public void onContactsLoaded() {
        loadConversations();
    }
}
