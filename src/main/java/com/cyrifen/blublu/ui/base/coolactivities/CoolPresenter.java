/*
 * Handles, for the game screen, the user who shared the game: a local lookup in the loaded friend
 * list, and two server calls whose results come back to the GuideListener view. The constructor
 * sets only the API service and the error mapper. userSession and contactManager stay null until
 * member injection, so findContact and addFriend need a fully injected instance. Both requests
 * show loading after subscribing, keep their subscription through addSubscription, and turn a
 * server error code into text with errorMapper.
 */
package com.cyrifen.blublu.ui.base.coolactivities;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.db.T_Contact;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.friends.Fri_id;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.RxSchedulers;

import rx.Subscriber;
import rx.Subscription;

/**
 * Works for the game screen on the user who shared the game: looks them up among the friends,
 * loads their profile, and sends them a friend request.
 */
public class CoolPresenter extends BasePresenter<CoolContract.GuideListener> {

    /**
     * Set by CoolPresenter_MembersInjector after the constructor.
     */
    ChatUserProfile userSession;

    /**
     * Source of the friend list that findContact searches; set by member injection.
     */
    PhoneContactManager contactManager;

    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public CoolPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }

    /**
     * The friend relation with uid as a contact (id, nickname, avatar, state), or null when uid is
     * not among the loaded friends.
     */
    public T_Contact findContact(String uid) {
        LabelFriendsInfo friend = contactManager.getFriendById(uid);
        // An entry whose fri_id is null is treated as not found, because nickname and avatar are
        // read from fri_id.
        if (friend.getFri_id() == null) {
            return null;
        }
        T_Contact contact = new T_Contact(friend.getId());
        // Nickname and avatar come from the nested fri_id, the state from the relation itself.
        contact.setNickname(friend.getFri_id().getNickname());
        contact.setAvatar(friend.getFri_id().getAvatar());
        contact.setState(friend.getState());
        return contact;
    }

    public void loadUser(String uid) {
        Subscription subscription = apiService.getUser(uid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<FriendDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The network message is shown only when handleError returns true.
                        if (handleError(e)) {
                            view.showMessage(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(FriendDetailsBean user) {
                        // A null error means the profile arrived. Any other response shows the
                        // mapped text for its code instead of reaching onUserLoaded.
                        if (user.getError() == null) {
                            view.onUserLoaded(user);
                        } else {
                            view.showMessage(errorMapper.getErrorMessage(user.getCode()));
                        }
                    }
                });
        // showLoading comes after subscribe. The result arrives through the subscriber above, and
        // its onCompleted hides the loading again.
        view.showLoading();
        addSubscription(subscription);
    }

    /**
     * Sends a friend request (state 2) to friend.get_id(). Code 1207 means the two are friends
     * already.
     */
    public void addFriend(String why, String how, Fri_id friend) {
        // Example body for a friend with _id "u7", why "hi" and how "game":
        // {"fri_id":"u7","state":2,"why":"hi","how":"game"}. It is posted under the current user's
        // id from userSession.
        JsonObject params = new JsonObject();
        params.addProperty("fri_id", friend.get_id());
        params.addProperty("state", 2);
        params.addProperty("why", why);
        params.addProperty("how", how);
        Subscription subscription = apiService.createUserFriend(userSession.getUserId(), params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handleError(e)) {
                            view.showMessage(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // Result true reports a sent request. Result false with a non-null error
                        // and code 1207 reports that they are friends already. Anything else shows
                        // the mapped error text.
                        if (result.getResult()) {
                            view.showFriendRequestResult(true);
                        } else if (result.getError() != null && result.getCode() == 1207) {
                            view.showFriendRequestResult(false);
                        } else {
                            view.showMessage(errorMapper.getErrorMessage(result.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }
}
