/*
 * Gets the friend list for the picker from the phone contact manager. It shows the list at once
 * when network friends are already loaded, or otherwise after the manager's refresh. The
 * constructor takes the API service and cached API from its arguments, and the members injector
 * fills the package-visible userProfile and cacheManager after construction. loadPhoneContacts
 * needs the view to be attached, since both paths call it.
 */
package com.cyrifen.blublu.ui.contact.label.labelchoosefriends;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

public class LabelChooseFriendsPresenter extends BasePresenter<LabelChooseFriendsContract.View2>
        implements LabelChooseFriendsContract.Presenter {
    ChatUserProfile userProfile;
    CacheManager cacheManager;

    private ApiService apiService;
    private CachedApi cachedApi;
    private ErrorMessageMapper errorMapper;


    public LabelChooseFriendsPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }

    public void loadPhoneContacts(final PhoneContactManager manager) {
        if (manager.isNetworkLoaded()) {
            view.showFriends(manager.getFriendList(true));
        } else {
            // The class's simple name keys the listener, so each callback can remove it by that
            // key.
            final String tag = getClass().getSimpleName();
            manager.addListener(tag, new PhoneContactManager.ContactListener() {
                @Override
                public void onMatchFinished() {
                }

                @Override
                public void onLocalContactsLoaded() {

                }

                @Override
                public void onRefreshed() {
                    // The listener removes itself before updating the view, so one load is
                    // delivered once; the error callback does the same.
                    manager.removeListener(tag);
                    LabelChooseFriendsPresenter.this.view.showFriends(manager.getFriendList(true));
                    LabelChooseFriendsPresenter.this.view.hideLoading();
                }

                @Override
                public void showSettingsDialog(String error) {
                    manager.removeListener(tag);
                    LabelChooseFriendsPresenter.this.view.showSettingsDialog(error);
                    LabelChooseFriendsPresenter.this.view.hideLoading();
                }
            });

            // A network load starts only if none is running; otherwise the listener waits on the
            // load already running.
            if (!manager.isLoadingNetwork()) {
                manager.loadNetworkFriends();
            }
            // Loading shows after the listener is added, and onRefreshed or showSettingsDialog
            // hides it.
            view.showLoading();
        }
    }
}
