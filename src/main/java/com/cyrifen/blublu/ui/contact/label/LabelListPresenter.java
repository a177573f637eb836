/*
 * Loads friends and labels and deletes labels for the label list screen. loadContacts hands the
 * view the friend list at once when the contact manager already has it, and otherwise registers a
 * listener that delivers it later and starts a network load if none is running. The view then
 * calls loadLabels, which subscribes to the repository and sends either the items or a mapped
 * error message to the view. deleteLabel calls the API off the main thread and reports back on it,
 * and both requests are tracked through addSubscription.
 */
package com.cyrifen.blublu.ui.contact.label;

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
import com.cyrifen.blublu.entity.friends.LabelListBean;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.RxSchedulers;

import rx.Subscriber;
import rx.Subscription;

public class LabelListPresenter extends BasePresenter<LabelListContract.View2> implements LabelListContract.Presenter {
    private ApiService api;
    private ErrorMessageMapper errorMapper;
    private CachedApi cachedApi;
    ChatUserProfile userProfile;
    UserRepository labelRepo;
    CacheManager cache;

    /**
     * Only constructor dependencies are set here. userProfile, labelRepo and cache are injected
     * afterwards, so they are still null inside the constructor.
     */
    public LabelListPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        // Only the API interface and the cached API are kept, not the client or token holder
        // themselves.
        this.api = apiClient.getApi();
        this.cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }

    public void loadContacts(final PhoneContactManager contacts) {
        // Runs on every call, before either branch.
        cache.enableCache("cache_friends");
        // Already loaded: friends go to the view at once, with no loading indicator.
        if (contacts.isNetworkLoaded()) {
            view.showFriendsInfo(contacts.getFriendList(false));
        } else {
            final String tag = getClass().getSimpleName();
            // Both callbacks that answer remove the listener by this tag, so whichever fires first
            // stops any further calls.
            contacts.addListener(tag, new PhoneContactManager.ContactListener() {
                @Override
                public void onLocalContactsLoaded() {
                    // do nothing
                }

                @Override
                public void onRefreshed() {
                    // Removed before notifying, so later refreshes of the contact manager don't
                    // start the label load again.
                    contacts.removeListener(tag);
                    view.showFriendsInfo(contacts.getFriendList(false));
                    view.hideLoading();
                }

                @Override
                public void showSettingsDialog(String message) {
                    contacts.removeListener(tag);
                    view.showSettingsDialog(message);
                    view.hideLoading();
                }

                @Override
                public void onMatchFinished() {

                }
            });
            // When a network load is already running, no second one is started; the listener just
            // waits for that load's result.
            if (!contacts.isLoadingNetwork()) {
                contacts.loadNetworkFriends();
            }
            // Only onRefreshed and showSettingsDialog hide this; the other two callbacks leave it
            // showing.
            view.showLoading();
        }
    }

    public void loadLabels() {
        Subscription subscription = labelRepo.loadLabels(new BaseSubscriber(view) {
            @Override
            public void onNext(Object t) {
                handleLabelList((LabelListBean) t);
            }

            public void handleLabelList(LabelListBean labelListBean) {
                // A null error counts as success; otherwise the response code is turned into a
                // message.
                if (labelListBean.getError() == null) {
                    view.showLabels(labelListBean.get_items());
                } else {
                    view.showLoadError(errorMapper.getErrorMessage(labelListBean.getCode()));
                }
            }
            @Override
            public void onNetworkError() {
                // Network failures get a fixed message; other failures are left to BaseSubscriber.
                view.showLoadError(ResourceTables.networkErrorMessage);
            }
        });
        addSubscription(subscription);
    }

    public void deleteLabel(final String labelId) {
        Subscription subscription = api.deleteUserRow(userProfile.getUserId(), labelId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The network message is shown only when handleError returns true.
                        if (handleError(e)) {
                            view.onDeleteError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        // Here a null response is the success case; any non-null response is
                        // reported as an error using its code.
                        if (response == null) {
                            // Set before notifying the view, since onDeleteSuccess reloads the
                            // labels right away.
                            cache.enableCache("cache_label");
                            view.onDeleteSuccess(labelId);
                        } else {
                            view.onDeleteError(errorMapper.getErrorMessage(response.getCode()));
                        }
                    }
                });
        // The loading indicator is shown after subscribing; onCompleted and onError both hide it.
        view.showLoading();
        addSubscription(subscription);
    }
}
