/*
 * Drives the blacklist settings screen. It shows the blacklisted contacts held by a
 * PhoneContactManager, waiting for a network load when the list is not yet loaded, and it sends a
 * friend update to the API when a user is blocked. Results reach the screen through the view from
 * BasePresenter, and a loading state covers each wait. The constructor takes the API pieces, while
 * userSession and cacheManager are filled in afterwards by BlacklistPresenter_MembersInjector.
 * blockUser therefore only works on an instance built through BlacklistPresenter_Factory.
 */
package com.cyrifen.blublu.ui.settings.blacklist;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.entity.BaseBean;

import rx.Subscription;

public class BlacklistPresenter  extends com.cyrifen.blublu.dimvp.mvp.BasePresenter<BlackListContract.View2>
        implements BlackListContract.Presenter {

    private com.cyrifen.blublu.dimvp.data.CachedApi cachedApi;
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    /**
     * Package-private so the members injector can assign it after construction. It stays null
     * until then, and blockUser reads it.
     */
    ChatUserProfile userSession;

    com.cyrifen.blublu.dimvp.data.CacheManager cacheManager;


    public BlacklistPresenter(com.cyrifen.blublu.dimvp.api.ApiClient apiClient, com.cyrifen.blublu.dimvp.data.TokenHolder tokenHolder, ErrorMessageMapper errorMessageMapper) {
        this.cachedApi = tokenHolder.getCachedApi();
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMessageMapper;
    }



    public void requestContacts(PhoneContactManager contactManager) {

        // The contacts are already loaded from the network, so the list is shown at once and no
        // loading state appears.
        if (contactManager.isNetworkLoaded()) {
            view.showFriends(contactManager.getBlackList());
        } else {
            // The listener is keyed by this class's simple name. Each terminal callback uses that
            // key to remove the listener once it has fired, whether the refresh succeeded or
            // produced a message to show.
            final String tag = getClass().getSimpleName();
            contactManager.addListener(tag, new PhoneContactManager.ContactListener() {
                @Override
                public void onLocalContactsLoaded() {
                    //do nothing
                }

                @Override
                public void onRefreshed() {
                    contactManager.removeListener(tag);
                    view.showFriends(contactManager.getBlackList());
                    view.hideLoading();
                }

                @Override
                public void showSettingsDialog(String message) {
                    contactManager.removeListener(tag);
                    view.showError(message);
                    view.hideLoading();
                }

                @Override
                public void onMatchFinished() {

                }
            });
            // A load that is already running is not started a second time. The listener registered
            // above still receives that load's outcome.
            if (!contactManager.isLoadingNetwork()) {
                contactManager.loadNetworkFriends();
            }
            view.showLoading();
        }
    }

    public void blockUser(String friendId){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("secret", 0);

        // The update is sent for the current session user's id and the chosen friend id. The
        // loading indicator is cleared on both completion and error.
        Subscription sub =
                apiService.updateUserFriend(userSession.getUserId(),friendId,jsonObject)
                        .compose(RxSchedulers.ioToMain())
        .subscribe(new rx.Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // The generic network error message appears only when handleError returns true for
                // this throwable.
                if (handleError(e)) {
                    view.showMessage(com.cyrifen.blublu.constants.ResourceTables.networkErrorMessage);
                }
            }

            @Override
            public void onNext(BaseBean data) {
                // A response with no error counts as success, and the friend is removed from the
                // view. Otherwise the response code is mapped to a user-facing message through
                // errorMapper.
                if (data.getError() == null){
                    view.removeFriend();
                }else {
                    view.showMessage(errorMapper.getMessage(data.getCode()));
                }
            }
        });
        view.showLoading();
        addSubscription(sub);
    }
}
