/*
 * Loads friends for the label-details view from a phone contact manager passed in by the caller.
 * If its network list is ready, the friends are shown at once. Otherwise a listener waits for a
 * refresh or a settings-dialog event while the view shows loading.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

public class CameraSendLabelDetailsPresenter extends BasePresenter<CameraSendLabelDetailsContract.View2> implements CameraSendLabelDetailsContract.Presenter {

    private ApiService labelApi;

    private ErrorMessageMapper errorMessageMapper;

    public CameraSendLabelDetailsPresenter(ApiClient apiClient, ErrorMessageMapper errorMessageMapper) {
        labelApi = apiClient.getApi();
        this.errorMessageMapper = errorMessageMapper;
    }

    PhoneContactManager phoneContactManager;

    /**
     * Uses getFriendList(true), while the conversation presenter asks the same kind of manager
     * with false.
     */
    public void loadFriends(final PhoneContactManager contactManager) {
        if(contactManager.isNetworkLoaded()){
            view.showFriends(contactManager.getFriendList(true));
        }
        else{
            // The simple class name is the listener key; both terminal callbacks remove it before
            // touching the view.
            final String tag = getClass().getSimpleName();
            contactManager.addListener(tag, new PhoneContactManager.ContactListener() {
                @Override
                public void onMatchFinished() {

                }

                @Override
                public void onRefreshed() {
                    contactManager.removeListener(tag);
                    view.showFriends(contactManager.getFriendList(true));
                    view.hideLoading();
                }

                @Override
                public void onLocalContactsLoaded() {

                }

                @Override
                public void showSettingsDialog(String errorMessage) {
                    contactManager.removeListener(tag);
                    // The error text goes to the view and loading is cleared, so a failed load
                    // does not leave the screen in its loading state.
                    view.showErrorMessage(errorMessage);
                    view.hideLoading();
                }
            });
            // A load starts only when none is running; otherwise the listener waits for the
            // refresh of the ongoing load.
            if(!contactManager.isLoadingNetwork())
                contactManager.loadNetworkFriends();
            // Loading is shown only on the waiting branch, and each terminal callback above calls
            // hideLoading.
            view.showLoading();
        }

    }
}
