package com.cyrifen.blublu.ui.main.conversation;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;
import com.cyrifen.function.im.session.SessionInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Presenter of the conversation list page. The conversations come from the IM database through
 * RongDbControl, read off the main thread. The fields are set by
 * ConversationPresenterMembersInjector after the constructor has run.
 */
public class ConversationPresenterImpl extends BasePresenter<ConversationContract.ConversationView>
        implements ConversationContract.ConversationPresenter {

    ImManager imManager;
    ChatUserProfile userProfile;
    CacheManager cacheManager;
    BlubluDbManager dbManager;
    RongDbControl rongDbControl;

    /**
     * Takes what FragmentComponent passes to every presenter; the list itself needs none of it.
     */
    public ConversationPresenterImpl(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMessageMapper) {
    }

    /**
     * Hands the friends the contact manager holds to the view, which then asks for the
     * conversations.
     */
    public void syncContacts(PhoneContactManager contactManager) {
        view.showFriends(contactManager.getFriendList(true));
    }

    /**
     * All conversations; a failed read shows the empty list.
     */
    public void loadConversations() {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<SessionInfo>>() {
            @Override
            public void call(Subscriber<? super List<SessionInfo>> subscriber) {
                subscriber.onNext(rongDbControl.getConversations());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.<List<SessionInfo>>ioToMain()).subscribe(new Action1<List<SessionInfo>>() {
            @Override
            public void call(List<SessionInfo> sessionInfos) {
                view.showConversations(sessionInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                view.showEmpty();
            }
        }));
    }

    /**
     * The one conversation with targetId; move asks the view to put it first. Nothing is shown
     * when the conversation is gone.
     */
    public void loadConversation(final String targetId, final boolean move) {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<SessionInfo>>() {
            @Override
            public void call(Subscriber<? super List<SessionInfo>> subscriber) {
                subscriber.onNext(rongDbControl.getConversationsByTarget(targetId));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.<List<SessionInfo>>ioToMain()).subscribe(new Action1<List<SessionInfo>>() {
            @Override
            public void call(List<SessionInfo> sessionInfos) {
                if (!sessionInfos.isEmpty()) {
                    view.showConversation(sessionInfos.get(0), move);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }
}
