/*
 * Sends a password change request and routes the outcome to the account screen's view.
 * changePassword builds a JSON body holding the account, old password and new password, subscribes
 * through the ioToMain transformer, shows loading and registers the subscription with
 * BasePresenter. A success result calls onPasswordSaved. A failure result maps its code to text
 * through ErrorMessageMapper, and a stream error shows the network error text when handleError
 * returns true.
 */
package com.cyrifen.blublu.ui.settings.account;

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

public class AccountSetContentPresenter extends BasePresenter<AccountSetContentContract.View2> implements AccountSetContentContract.Presenter {
    ChatUserProfile accountInfo;             //用户信息
    private ApiService apiService;
    private ErrorMessageMapper errorMessageProvider;

    public AccountSetContentPresenter(ApiClient apiClient, ErrorMessageMapper errorMessageProvider) {
        this.apiService = apiClient.getApi();
        this.errorMessageProvider = errorMessageProvider;
    }

    public void changePassword(String account, String savePassword, String newPassword) {
        // The keys are "telphone", "oldpassword" and "password", exactly as written; changing them
        // changes the body the server receives.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("telphone", account);
        jsonObject.addProperty("oldpassword", savePassword);
        jsonObject.addProperty("password", newPassword);
        Subscription subscription = apiService.createUser(jsonObject)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // handleError belongs to BasePresenter; the network message appears only
                        // when it returns true.
                        if (handleError(e)) {
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // A server-level failure arrives here rather than in onError; its code is
                        // turned into display text by the mapper.
                        if (result.getResult()) {
                            view.onPasswordSaved();
                        } else {
                            view.showSettingsDialog(errorMessageProvider.getMessage(result.getCode()));
                        }
                    }
                });
        view.showLoading();
        // The subscription is handed to BasePresenter, which manages it from here on.
        addSubscription(subscription);
    }
}
