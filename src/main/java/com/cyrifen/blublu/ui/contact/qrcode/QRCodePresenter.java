/*
 * Loads the label-friend list from a PhoneContactManager. If network friends are already loaded it
 * shows them at once. Otherwise it registers a listener under this class's simple name and starts
 * a network load unless one is running, then shows loading. The listener removes itself and hides
 * loading on refresh or error.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

public class QRCodePresenter extends BasePresenter<QRCodeContract.View2> implements QRCodeContract.Presenter {

    /**
     * database, session, tokenBean and cacheHelper are filled by the members injector after
     * construction.
     */
    BlubluDbManager database;

    ChatUserProfile session;

    TokenBean tokenBean;

    CacheManager cacheHelper;
    private ApiService apiService;
    private CachedApi cachedApi;
    private ErrorMessageMapper errorMapper;

    /**
     * Only these three come from the constructor. database, session, tokenBean and cacheHelper
     * are set afterwards, so the constructor must not use them.
     */
    public QRCodePresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
        apiService = apiClient.getApi();
        cachedApi = tokenHolder.getCachedApi();
        this.errorMapper = errorMapper;
    }

    public void loadLabelFriends(final PhoneContactManager manager) {
        if (manager.isNetworkLoaded()) {
            view.showLabelFriends(manager.getFriendList(true));
        } else {
            // The same key is used to remove the listener, so both callbacks that finish the load
            // unregister it before touching the view.
            final String name = getClass().getSimpleName();
            manager.addListener(name, new PhoneContactManager.ContactListener() {
                @Override
                public void onLocalContactsLoaded() {

                }

                @Override
                public void onRefreshed() {
                    manager.removeListener(name);
                    view.showLabelFriends(manager.getFriendList(true));
                    view.hideLoading();
                }

                @Override
                public void showSettingsDialog(String error) {
                    manager.removeListener(name);
                    view.showError(error);
                    view.hideLoading();
                }

                @Override
                public void onMatchFinished() {

                }
            });

            // If a load is already running, no second one is started; the listener just waits for
            // the running load to finish.
            if (!manager.isLoadingNetwork()) {
                manager.loadNetworkFriends();
            }

            view.showLoading();
        }
    }
}
