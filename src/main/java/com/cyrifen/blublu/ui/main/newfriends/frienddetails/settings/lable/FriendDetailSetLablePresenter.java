/*
 * Runs the label screen's data work and reports results to the view. loadContacts either hands
 * over the friend list at once or registers a one-shot listener and starts a network load.
 * loadLabels, deleteLabel and saveLabels each subscribe to a repository call. They route success
 * or mapped error codes to view callbacks and send network failures to a shared message.
 * userProfile, labelRepository and cacheManager are set by the members injector after
 * construction, so none of these methods can run inside the constructor.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable;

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
import com.cyrifen.blublu.entity.friends.LabelListBean;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendDetailSetLablePresenter extends BasePresenter<FriendDetailSetLableContract.View> implements FriendDetailSetLableContract.Presenter {

    ChatUserProfile userProfile;
    UserRepository labelRepository;
    CacheManager cacheManager;

    private ApiService apiService;
    private CachedApi cachedApi;
    private ErrorMessageMapper errorMapper;
    private HashMap<String, Boolean> checkedStates = new HashMap<>();

    /**
     * Takes the api service and the cached api from the client and the token holder once, at
     * construction.
     */
    public FriendDetailSetLablePresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        apiService = apiClient.getApi();
        cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }


    public void loadContacts(final PhoneContactManager contacts) {
        // When network friends are already loaded, the view gets them at once and no loading
        // indicator is shown.
        if (contacts.isNetworkLoaded()) {
            view.showFriendLabels(contacts.getFriendList(false));
        } else {
            // The listener is keyed by the class's simple name, so the callback can remove itself
            // with the same tag.
            final String tag = this.getClass().getSimpleName();
            contacts.addListener(tag, new PhoneContactManager.ContactListener() {
                @Override
                public void onRefreshed() {
                    // Removing the listener first makes it one-shot, so later refreshes do not
                    // call into this view again.
                    contacts.removeListener(tag);
                    view.showFriendLabels(contacts.getFriendList(false));
                    view.hideLoading();
                }

                @Override
                public void showSettingsDialog(String msg) {
                    contacts.removeListener(tag);
                    view.showSettingsDialog(msg);
                    view.hideLoading();
                }

                @Override
                public void onLocalContactsLoaded() {
                }

                @Override
                public void onMatchFinished() {
                }
            });
            // A load starts only if none is running. Otherwise the listener waits for the current
            // load to report.
            if (!contacts.isLoadingNetwork()) {
                contacts.loadNetworkFriends();
            }
            // The indicator is shown after registration and hidden in whichever callback fires.
            view.showLoading();
        }
    }

    public void loadLabels() {
        addSubscription(labelRepository.loadLabels(new BaseSubscriber(view) {
            @Override
            public void onNext(Object o) {
                handleResult((LabelListBean) o);
            }

            public void handleResult(LabelListBean result) {
                // A null error means success, and the items are passed on as they are. Otherwise
                // the error code is turned into text by errorMapper.
                if (result.getError() == null) {
                    view.showLabels(result.get_items());
                } else {
                    view.showAddError(errorMapper.getErrorMessage(result.getCode()));
                }
            }

            @Override
            public void onFailure() {
                view.showAddError(ResourceTables.networkErrorMessage);
            }
        }));
    }

    // Creates a new label with the given name and no members.
    public void deleteLabel(String name) {
        addSubscription(labelRepository.createLabel(name, new ArrayList<>(), new BaseSubscriber(view) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseBean) o);
            }

            public void handleResult(BaseBean result) {
                if (result.getError() == null) {
                    view.onDeleteSuccess();
                } else {
                    view.showDeleteError(errorMapper.getErrorMessage(result.getCode()));
                }
            }

            @Override
            public void onFailure() {
                view.showAddError(ResourceTables.networkErrorMessage);
            }
        }));
    }

    public void saveLabels(String userId, List<LabelBean> labels) {
        addSubscription(labelRepository.addUsersToLabel(userId, labels, new BaseSubscriber(view) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseBean) o);
            }

            public void handleResult(BaseBean result) {
                // Success here is judged by getResult(), not by the error field that the other two
                // calls check.
                if (result.getResult()) {
                    cacheManager.enableCache("cache_label");
                    view.onSaveSuccess();
                } else {
                    view.showSaveError(errorMapper.getErrorMessage(result.getCode()));
                }
            }

            @Override
            public void onFailure() {
                // Network failures also go to showSaveError, whose dialog offers a retry.
                view.showSaveError(ResourceTables.networkErrorMessage);
            }
        }));

    }
}
