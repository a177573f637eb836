/*
 * Sends a change of a friend's secret flag to the server and reports the outcome to the view.
 * setFriendSecret builds a JSON body, calls updateUserFriend for the current user and the given
 * friend, and routes the response to onSecretUpdated or showSettingsDialog. userManager is
 * injected into the field after construction, so the current user id is there only once
 * UnFriendSettingsPresenter_Factory has finished.
 */
package com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

public class UnFriendSettingsPresenter extends BasePresenter<UnFriendSettingsContract.UnFriendSettingsContractView>
        implements UnFriendSettingsContract.UnFriendSettingsContractPresenter {
    private ApiService apiService;
    private ErrorMessageMapper errorMessages;

    @Inject
    ChatUserProfile userManager;

    @Inject
    public UnFriendSettingsPresenter(ApiClient apiClient, ErrorMessageMapper errorMessages) {
        this.apiService = apiClient.getApi();
        this.errorMessages = errorMessages;
    }

    public void setFriendSecret(String friendID, boolean isBlack){
        JsonObject params = new JsonObject();
        // true becomes 1 and false becomes 0, the same values the activity compares against 1.
        params.addProperty("secret", isBlack?1:0);
        // Each call starts its own request, so quick toggles can leave several in flight, and each
        // one is answered on its own.
        Subscription subscription = apiService.updateUserFriend(userManager.getUserId(), friendID, params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The network message, and so the toggle reset, happens only when
                        // handleError returns true; otherwise only hideLoading runs.
                        if(handleError(e))
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // A response counts as success only when its error is null. Otherwise its
                        // code is mapped to a message, and the view resets the toggle.
                        if (bean.getError() == null)
                            view.onSecretUpdated(isBlack);
                        else
                            view.showSettingsDialog(errorMessages.getErrorMessage(bean.getCode()));

                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }
}
