/*
 * Carries out label-details work for the view. loadContacts answers at once when network friends
 * are already loaded. Otherwise it registers a one-shot listener on PhoneContactManager, starts a
 * load only if none is running, and shows loading until the listener fires. createLabel,
 * updateLabel and deleteLabel each send one request. On success they enable the "cache_label"
 * cache and close or report. On failure they map the error code to a message. Every subscription
 * is passed to addSubscription.
 */
package com.cyrifen.blublu.ui.contact.label.labeldetails;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.RxSchedulers;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class LabelDetailsPresenter extends BasePresenter<LabelDetailsContract.View2> implements LabelDetailsContract.Presenter {

    UserRepository labelService;
    CacheManager cacheManager;
    ChatUserProfile userProfile;

    private ApiService apiService;
    private CachedApi cachedApi;
    private ErrorMessageMapper errorMapper;

    public LabelDetailsPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        // The API service and the cached API are fetched once here.
        this.apiService = apiClient.getApi();
        this.cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }

    public void loadContacts(final PhoneContactManager contactLoader) {
        if (contactLoader.isNetworkLoaded()) {//若已经加载过网络好友列表，则直接获取
            view.showFriends(contactLoader.getFriendList(true));
        } else {//否则要请求加载，待加载完之后再获取
            // The listener is registered and removed under the class's simple name, so it reacts
            // to one outcome and then detaches.
            final String tag = getClass().getSimpleName();
            contactLoader.addListener(tag, new PhoneContactManager.ContactListener() {
                @Override
                public void onRefreshed() {
                    // Removed before delivering, so later refreshes of the manager do not call
                    // back into this view.
                    contactLoader.removeListener(tag);
                    view.showFriends(contactLoader.getFriendList(true));
                    view.hideLoading();
                }

                @Override
                public void onLocalContactsLoaded() {
                }

                @Override
                public void showSettingsDialog(String json) {
                    contactLoader.removeListener(tag);
                    view.showMessage(json);
                    view.hideLoading();
                }

                @Override
                public void onMatchFinished() {
                }
            });
            // When a load is already running, the listener still receives its outcome and no
            // second load starts.
            if (!contactLoader.isLoadingNetwork()) {
                contactLoader.loadNetworkFriends();
            }
            // Hidden again in whichever listener callback fires, onRefreshed or
            // showSettingsDialog.
            view.showLoading();
        }
    }

    public void createLabel(LabelBean label) {
        Subscription subscription = labelService.createLabel(label.getName(), label.getFris(), new BaseSubscriber(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseBean) result);
            }

            public void handleResult(BaseBean operationResult) {
                // A null error field means success; anything else is shown by its code.
                if (operationResult.getError() == null) {//如果成功
                    cacheManager.enableCache("cache_label");
                    view.onLabelClosed();
                } else {
                    view.showErrorToast(errorMapper.getMessage(operationResult.getCode()));
                }
            }

            @Override
            public void onNetworkError() {
                view.showErrorToast(ResourceTables.networkErrorMessage);
            }
        });
        addSubscription(subscription);
    }

    public void deleteLabel(final String labelId) {
        Subscription subscription = apiService.deleteUserRow(userProfile.getUserId(), labelId)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The network error message is shown only when handleError returns true.
                        if (handleError(e)) {
                            view.showSaveError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean operationResult) {
                        // A null result is treated as success here; a non-null one is shown as an
                        // error by its code.
                        if (operationResult == null) {//如果成功
                            cacheManager.enableCache("cache_label");
                            view.onDeleteSuccess(labelId);
                        } else {
                            view.showSaveError(errorMapper.getMessage(operationResult.getCode()));
                        }
                    }
                });
        // Loading shows after subscribing and is hidden by onCompleted or onError.
        view.showLoading();
        addSubscription(subscription);
    }

    public void updateLabel(LabelBean newLabel) {
        // Builds the request body {"name": ..., "fris": [ids]}; for example, the name A with ids x
        // and y becomes {"name":"A","fris":["x","y"]}.
        JsonObject selectedJson = new JsonObject();
        selectedJson.addProperty("name", newLabel.getName());
        List<String> selectedFriends = newLabel.getFris();
        JsonArray fris = new JsonArray();
        for (String friendId : selectedFriends) {
            fris.add(friendId);
        }
        selectedJson.add("fris", fris);
        Subscription subscription = apiService.updateUserRow(userProfile.getUserId(), newLabel.get_id(), selectedJson)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        if (handleError(throwable)) {
                            view.showErrorToast(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean operationResult) {
                        // Same success rule as createLabel: a null error field closes the screen
                        // after enabling the label cache.
                        if (operationResult.getError() == null) {//如果成功
                            cacheManager.enableCache("cache_label");
                            view.onLabelClosed();
                        } else {
                            view.showErrorToast(errorMapper.getMessage(operationResult.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }
}
