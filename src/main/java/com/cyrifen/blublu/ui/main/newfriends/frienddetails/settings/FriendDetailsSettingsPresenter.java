/*
 * Sends friend-setting changes through ApiService.updateUserFriend. Each request is a JSON body
 * with one property ("secret", "isBirthdayReminder" or "state") for the current user's id and the
 * friend's id. Requests are scheduled with RxSchedulers.ioToMain and handed to addSubscription. A
 * reply without error triggers a success callback where one exists; an error code is turned into
 * text by ErrorMessageMapper; and a throwable yields the network message only when handleError
 * returns true. userSession must be injected before any of the three methods is called.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;

import rx.Subscriber;
import rx.Subscription;

/**
 * 好友详情设置
 * 开启/关闭黑名单，删除好友
 */
public class FriendDetailsSettingsPresenter extends BasePresenter<FriendDetailsSettingsContract.View> implements
        FriendDetailsSettingsContract.Presenter {

    /**
     * Taken once from the ApiClient in the constructor and shared by all three requests.
     */
    private ApiService friendApi;
    private ErrorMessageMapper errorMapper;

    public FriendDetailsSettingsPresenter(ApiClient apiClient,
                                          ErrorMessageMapper errorMapper) {
        this.friendApi = apiClient.getApi();
        this.errorMapper = errorMapper;
    }

    /**
     * Set after construction by member injection. Until then, the requests below throw a
     * NullPointerException.
     */
    ChatUserProfile userSession;

    /**
     * Loading is shown for this request and ended in onCompleted or onError.
     */
    public void updateSecret(String friendUserId, final boolean isBlack) {
        JsonObject friendUser = new JsonObject();
        // Sent as 1 or 0, the same encoding the activity reads from the relation.
        friendUser.addProperty("secret", isBlack ? 1 : 0);
        Subscription
                subscription = friendApi.updateUserFriend(userSession.getUserId(), friendUserId, friendUser)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Only when handleError returns true does the view hear of a thrown
                        // failure; otherwise it gets no failure callback.
                        if (handleError(e)) {
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A null getError means success; otherwise the reply's code is mapped to a
                        // message.
                        if (baseBean.getError() == null) {
                            view.onSecretUpdated(isBlack);
                        } else {
                            view.showSettingsDialog(errorMapper.getErrorMessage(baseBean.getCode()));
                        }
                    }

                });
        view.showLoading();
        addSubscription(subscription);
    }

    /**
     * Sends the friend's birthday reminder flag (isBirthdayReminder) with the same update call as
     * the secret; the toggle and the bean have changed already, so only a failure is shown.
     */
    public void saveBirthdayReminder(String friendId, boolean isRemind) {
        JsonObject friendUser = new JsonObject();
        // Unlike "secret", this flag is sent as a JSON boolean.
        friendUser.addProperty("isBirthdayReminder", isRemind);
        addSubscription(friendApi.updateUserFriend(userSession.getUserId(), friendId, friendUser)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {

                    // No loading indicator is shown for this request, so there is nothing to hide
                    // here.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handleError(e)) {
                            view.showError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getError() != null) {
                            view.showError(errorMapper.getErrorMessage(baseBean.getCode()));
                        }
                    }
                }));
    }

    public void deleteFriend(String friendId) {
        JsonObject friendUser = new JsonObject();
        // The friend is removed by setting "state" to 0 through the same update call, not through
        // a separate endpoint.
        friendUser.addProperty("state", 0);
        Subscription
                subscription = friendApi.updateUserFriend(userSession.getUserId(), friendId, friendUser)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {

                    // Loading is hidden in onNext and onError instead, so both a reply and a
                    // failure clear it.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (handleError(e)) {
                            view.showError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Hidden before the callback, since onDeleteSucceeded finishes the screen.
                        view.hideLoading();
                        if (baseBean.getError() == null) {
                            view.onDeleteSucceeded();
                        } else {
                            view.showError(errorMapper.getErrorMessage(baseBean.getCode()));
                        }
                    }

                });
        view.showLoading();
        addSubscription(subscription);
    }
}
