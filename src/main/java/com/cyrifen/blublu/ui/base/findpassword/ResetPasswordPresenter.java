/*
 * Sends a password change request: resetPassword posts the phone number, code and new password
 * with process "repass_by_code" through ApiService.createUser. Success calls view.onPasswordReset.
 * A false result shows the ErrorMessageMapper text for the response code, and an error approved by
 * handleError shows ResourceTables.networkErrorMessage, both through showSettingsDialog. tokenBean
 * and userProfile are package-private so a MembersInjector in this package can assign them after
 * construction.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;
import rx.Subscriber;
import rx.Subscription;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.FindPasswordStep3View> implements ResetPasswordContract.Presenter {


    /**
     * Not set by the constructor; ResetPasswordStep3Activity_MembersInjector fills it together
     * with userProfile afterwards.
     */
    TokenBean tokenBean;
    ChatUserProfile userProfile;


    /*ApiModel*/
    private ApiService apiService;
    private ErrorMessageMapper errorMessages;



    public ResetPasswordPresenter(ApiClient apiClient,ErrorMessageMapper errorMessages) {
        this.apiService = apiClient.getApi();
        this.errorMessages=errorMessages;
    }


    /**
     * resetPassword(tel, pw, code) sends {"telphone": tel, "code": code, "password": pw,
     * "process": "repass_by_code"}; the argument order differs from the key order, so callers must
     * pass the password second and the code third.
     */
    public void resetPassword(String tel, String pw, String code) {
        JsonObject param = new JsonObject();
        param.addProperty("telphone", tel);
        param.addProperty("code", code);
        param.addProperty("password", pw);
        param.addProperty("process", "repass_by_code");
        Subscription s = apiService.createUser(param).compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // Errors that handleError does not approve only hide the loading indicator.
                if (handleError(e)) {
                    view.showSettingsDialog(ResourceTables.networkErrorMessage);
                }
            }

            @Override
            public void onNext(BaseBean info) {
                if (info.getResult()) {
                    view.onPasswordReset();
                } else {
                    view.showSettingsDialog(errorMessages.getMessage(info.getCode()));
                }
            }
        });
        // Loading is shown once the subscription exists, and hideLoading runs from onCompleted or
        // onError, whichever ends the request.
        view.showLoading();
        addSubscription(s);
    }

}
