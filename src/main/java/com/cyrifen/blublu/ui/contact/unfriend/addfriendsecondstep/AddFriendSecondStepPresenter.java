/*
 * Drives a view that sends a friend request, shows labels and the friends found through phone
 * contacts, and edits which labels a friend belongs to. Network calls go through apiService or
 * userRepository, and each resulting subscription is passed to the inherited addSubscription.
 * Three collaborators arrive through the constructor. The other fields are package-private and are
 * filled by AddFriendSecondStepPresenter_MembersInjector right after construction, so no method
 * that uses them may run before injection. Besides the view, results also leave through EventBus
 * posts and a shared-preferences flag.
 */
package com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep;

import com.google.gson.JsonObject;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.friends.Fri_id;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelListBean;
import com.cyrifen.blublu.event.FriendListEvent;
import com.cyrifen.blublu.event.ProfileEvent;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class AddFriendSecondStepPresenter extends BasePresenter<AddFriendSecondStepContract.View2>
        implements AddFriendSecondStepContract.Presenter {

    private ApiService apiService;
    private CachedApi cachedApi;
    private ErrorMessageMapper resultCodeMapper;
    private HashMap<String, Boolean> sentRequests = new HashMap<>();

    /**
     * Package-private so the members injector can assign it after construction; it is null until
     * then. It supplies the current user id that sendFriendRequest puts in the request path.
     */
    ChatUserProfile userService;

    CacheManager cacheManager;

    BlubluDbManager dbManager;

    UserRepository userRepository;

    SharedPrefs preferences;

    PhoneContactManager phoneContactManager;

    /**
     * The API service and cached API are read from their holders once, here, and kept as
     * references for the presenter's lifetime.
     */
    public AddFriendSecondStepPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMessageMapper) {
        this.apiService = apiClient.getApi();
        this.cachedApi = tokenHolder.getCachedApi();
        this.resultCodeMapper = errorMessageMapper;
    }

    public void syncPhoneContacts(final PhoneContactManager contactManager) {
        // Data already loaded from the network is shown at once, with no loading indicator and no
        // listener.
        if (contactManager.isNetworkLoaded()) {
            view.showLabelFriends(contactManager.getFriendList(false));
        } else {
            // The listener is registered under the class's simple name. It removes itself in the
            // two callbacks that end the wait, onRefreshed and showSettingsDialog; the other two
            // callbacks do nothing and leave it registered.
            final String tag = getClass().getSimpleName();
            contactManager.addListener(tag, new PhoneContactManager.ContactListener() {
                @Override
                public void onLocalContactsLoaded() {
                }

                @Override
                public void onRefreshed() {
                    contactManager.removeListener(tag);
                    view.showLabelFriends(contactManager.getFriendList(false));
                    view.hideLoading();
                }

                @Override
                public void onMatchFinished() {
                }

                @Override
                public void showSettingsDialog(String message) {
                    contactManager.removeListener(tag);
                    view.showSettingsDialog(message);
                    view.hideLoading();
                }
            });
            // A network load is started only when none is running, so a load already in progress
            // is not started twice and the listener waits for it instead.
            if (!contactManager.isLoadingNetwork()) {
                contactManager.loadNetworkFriends();
            }
            // Loading is shown after the listener is registered and the load is started;
            // onRefreshed or showSettingsDialog hides it again.
            view.showLoading();
        }
    }

    public void loadLabels() {
        // A response that arrives can still carry an error field, so only a null error counts as
        // success; otherwise the mapper turns its code into a message. onFailure covers transport
        // failures with the fixed network message.
        addSubscription(userRepository.loadLabels(new BaseSubscriber(view) {
            @Override
            public void onSuccess(Object result) {
                LabelListBean bean = (LabelListBean) result;
                if (bean.getError() == null) {
                    view.showLabels(bean.get_items());
                } else {
                    view.showNetworkError(resultCodeMapper.getErrorMessage(bean.getCode()));
                }
            }

            @Override
            public void onFailure() {
                view.showNetworkError(ResourceTables.networkErrorMessage);
            }
        }));
    }

    /**
     * Sends createLabel with the given id and an empty member list. On a response without an
     * error, the view drops its cached labels; otherwise the mapped data error is shown.
     */
    public void deleteLabel(String id) {
        addSubscription(userRepository.createLabel(id, new ArrayList<String>(),
                new BaseSubscriber(view) {
                    @Override
                    public void onSuccess(Object result) {
                        BaseBean bean = (BaseBean) result;
                        if (bean.getError() == null) {
                            view.clearLabelCache();
                        } else {
                            view.showDataError(resultCodeMapper.getErrorMessage(bean.getCode()));
                        }
                    }

                    @Override
                    public void onFailure() {
                        view.showNetworkError(ResourceTables.networkErrorMessage);
                    }
                }));
    }

    public void sendFriendRequest(String fri_id, String why, String remark, String how, final Fri_id fri) {
        // The request body holds the target id, a fixed state of 2 and the three free-text fields
        // exactly as passed.
        JsonObject params = new JsonObject();
        params.addProperty("fri_id", fri_id);
        params.addProperty("state", 2);
        params.addProperty("why", why);
        params.addProperty("remark", remark);
        params.addProperty("how", how);
        Subscription subscription = apiService.createUserFriend(userService.getUserId(), params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The network message is shown only when the inherited handleError returns
                        // true for this throwable.
                        if (handleError(e)) {
                            view.showRequestError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // There are three outcomes. A true result reports success. Error code 1207
                        // takes the second branch, which refreshes friends, posts the friend in a
                        // FriendListEvent along with an UnreadRefreshEvent, and updates the
                        // new-friends flag. Any other response shows the mapped error.
                        if (baseBean.getResult()) {
                            view.onAddFriendResult(true, "已发送添加好友请求");
                        } else if (baseBean.getError() != null && baseBean.getCode() == 1207) {
                            view.onAddFriendResult(false, "已添加为好友");
                            phoneContactManager.refreshFriends();
                            // A non-blank remark replaces the nickname on the passed Fri_id before
                            // it is posted, so subscribers see the remark; a blank remark keeps
                            // the existing nickname.
                            if (!StringUtils.isBlank(remark)) {
                                fri.setNickname(remark);
                            }
                            List<Fri_id> friend = new ArrayList<>();
                            friend.add(fri);
                            EventBus.getDefault().post(new FriendListEvent(friend, false));
                            EventBus.getDefault().post(new UnreadRefreshEvent());
                            checkNewFriendsRead();
                        } else {
                            view.showRequestError(resultCodeMapper.getErrorMessage(baseBean.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);

    }

    /**
     * Unlike loadLabels, success here is judged by getResult(), not by a null error. On success,
     * cacheManager.consumeRefresh("cache_label") runs before the view is told. Server and
     * transport failures both end in a retry dialog.
     */
    public void updateLabelFriends(String id, List<LabelBean> labels) {
        addSubscription(userRepository.addUsersToLabel(id, labels,
                new BaseSubscriber(view) {
                    @Override
                    public void onSuccess(Object result) {
                        BaseBean bean = (BaseBean) result;
                        if (bean.getResult()) {
                            cacheManager.consumeRefresh("cache_label");
                            view.onAddFriendSucceeded();
                        } else {
                            view.showRetryDialog(resultCodeMapper.getErrorMessage(bean.getCode()));
                        }
                    }

                    @Override
                    public void onFailure() {
                        view.showRetryDialog(ResourceTables.networkErrorMessage);
                    }
                }));
    }

    /**
     * Called only from the 1207 branch above. When the contact manager reports zero new friends,
     * it stores true under NEW_FRIENDS_INVITE_HAS_READ and posts a ProfileEvent; otherwise nothing
     * changes.
     */
    private void checkNewFriendsRead() {
        if (phoneContactManager.getNewFriends().size() == 0) {
            preferences.putBoolean("NEW_FRIENDS_INVITE_HAS_READ", true);
            EventBus.getDefault().post(new ProfileEvent());
        }
    }


}
