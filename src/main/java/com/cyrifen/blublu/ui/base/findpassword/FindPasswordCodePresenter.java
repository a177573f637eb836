/*
 * Sends two requests to ApiService.createUser. sendCode posts a phone number with process
 * "get_repass_code", and checkCode posts the number and a code with process "check_code". Each
 * method builds a Gson JsonObject, subscribes, shows loading, then passes the Subscription to
 * BasePresenter's addSubscription. For each BaseBean received, the shared view field gets one
 * outcome: a success callback or the ErrorMessageMapper text for the response code. When
 * handleError returns true for an error, it gets ResourceTables.networkErrorMessage instead.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;
import rx.Subscriber;
import rx.Subscription;

public class FindPasswordCodePresenter extends BasePresenter<FindPasswordContract2.FindPasswordStep2View> implements FindPasswordContract2.Presenter {


    /*ApiModel*/
    private ApiService apiService;
    /**
     * Turns a BaseBean result code into the text handed to the view; set once in the constructor.
     */
    private ErrorMessageMapper errorMessages;

    /**
     * Only the ApiService returned by apiClient.getApi() is kept, so getApi() runs once per
     * presenter and apiClient is not stored.
     */
    public FindPasswordCodePresenter(ApiClient apiClient,ErrorMessageMapper errorMessages) {
        this.apiService = apiClient.getApi();
        this.errorMessages=errorMessages;

    }

    /**
     * The body sent is {"telphone": tel, "code": code, "process": "check_code"}; a true
     * getResult() calls view.onCodeVerified(), and a false one shows the mapped message for
     * getCode() in showSettingsDialog.
     */
    public void checkCode(String tel,  String code, String ccp) {
        JsonObject param=new JsonObject();
        param.addProperty("telphone", tel);
        param.addProperty("code", code);
        param.addProperty("process", "check_code");
        // An RxJava 1 Subscriber ends with either onCompleted or onError, so hideLoading runs once
        // per request; onNext comes before onCompleted, so the view gets the result before loading
        // is hidden.
        Subscription s = apiService.createUser(param)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The generic network message appears only when handleError returns true;
                        // any other error ends with hideLoading alone.
                        if (handleError(e)) {
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean info) {
                        if (info.getResult()) {
                            view.onCodeVerified();


                        } else {
                           view.showSettingsDialog(errorMessages.getMessage(info.getCode()));
                        }
                    }
                });
        // showLoading runs after subscribe returns, so this order relies on the callbacks arriving
        // later; a callback delivered inline would hide loading before it is shown.
        view.showLoading();
        // Nothing in this class keeps the Subscription, so it is handed to BasePresenter here.
        addSubscription(s);
    }

    /**
     * Sends {"telphone": tel, "process": "get_repass_code"} in the same way as checkCode, but
     * success calls view.onCodeSent() and both failure paths go to view.showSendError.
     */
    public void sendCode(String tel, int type) {
        JsonObject param = new JsonObject();
        param.addProperty("telphone", tel);
        param.addProperty("process", "get_repass_code");
        Subscription s = apiService.createUser(param)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Errors for which handleError returns false show no message, only
                        // hideLoading.
                        if (handleError(e)) {
                         view.showSendError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean info) {
                        if (info.getResult()) {
                          view.onCodeSent();
                        } else {
                          view.showSendError(errorMessages.getMessage(info.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(s);
    }



}
