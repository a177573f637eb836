/*
 * Drives the SMS-code step of registration. verifyCode and sendCode each build a JSON body, show
 * the view's loading state, call createUser through RxSchedulers.ioToMain and report back through
 * Register_Step2Contract.IView. A false getResult() is turned into text by ErrorMessageMapper from
 * the result code. A thrown error gives the shared network message only when handleError returns
 * true.
 */
package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;
import com.google.gson.JsonObject;

/**
 * Register step 2: check_code for the typed code, and get_register_code to send a new one. Both go
 * through createUser; "process" selects the operation.
 */
public class Register_Step2Presenter extends BasePresenter<Register_Step2Contract.IView> {
    /**
     * Taken from the ApiClient once, in the constructor; both requests reuse it.
     */
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public Register_Step2Presenter(ApiClient http, ErrorMessageMapper errorMapper) {
        apiService = http.getApi();
        this.errorMapper = errorMapper;
    }

    /**
     * The body keys "telphone", "code" and "process" must stay exactly as written, since they are
     * what the server receives.
     */
    public void verifyCode(String phone, String code, String channel) {
        JsonObject body = new JsonObject();
        body.addProperty("telphone", phone);
        body.addProperty("code", code);
        body.addProperty("process", "check_code");
        view.showLoading();
        addSubscription(apiService.createUser(body)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When handleError returns false, nothing more is reported to the view
                        // here.
                        if (handleError(e)) {
                            view.onVerifyFailed(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // On success three view calls run in this order: the success notice, the
                        // move to the next step, then notifyNext.
                        if (result.getResult()) {
                            view.onVerifySuccess();
                            view.goToNextStep();
                            view.notifyNext();
                        } else {
                            // A false result carries a server code, which ErrorMessageMapper turns
                            // into the text shown.
                            view.onVerifyFailed(errorMapper.getErrorMessage(result.getCode()));
                        }
                    }
                }));
    }

    /**
     * A new code restarts the resend countdown.
     */
    public void sendCode(String phone, int type) {
        // Unlike verifyCode, this body has no "code" key, only the phone and the process name.
        JsonObject body = new JsonObject();
        body.addProperty("telphone", phone);
        body.addProperty("process", "get_register_code");
        view.showLoading();
        addSubscription(apiService.createUser(body)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handleError(e)) {
                            view.onSendFailed(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        if (result.getResult()) {
                            // Only an accepted send starts CodeCountDown. A rejected send reports
                            // the mapped error instead.
                            CodeCountDown.start();
                        } else {
                            view.onSendFailed(errorMapper.getErrorMessage(result.getCode()));
                        }
                    }
                }));
    }
}
