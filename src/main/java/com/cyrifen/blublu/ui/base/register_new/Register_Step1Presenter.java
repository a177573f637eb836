/*
 * Runs step 1 of registration in three calls the view makes in order. sendCode checks the number
 * locally, checkPhone asks the server whether the number is registered, and deleteAccount asks for
 * the SMS code. Each outcome goes back as a Callback method. Only a successful code request starts
 * CodeCountDown and moves on to step 2. Both server calls share one endpoint and the same pattern
 * of loading, subscription and error handling.
 */
package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;
import com.google.gson.JsonObject;
import com.telviza.base.baseutil.ValidateUtils;

/**
 * Register step 1: form check of the number, check_telphone, then (once the user confirmed the
 * number) get_register_code. Both requests go through createUser; "process" selects the operation.
 */
public class Register_Step1Presenter extends BasePresenter<Register_Step1Contract.Callback> {
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public Register_Step1Presenter(ApiClient http, ErrorMessageMapper errorMapper) {
        apiService = http.getApi();
        this.errorMapper = errorMapper;
    }

    /**
     * An invalid number is refused here, before any request.
     */
    public void sendCode(String phone) {
        // Only the local format check from ValidateUtils runs here. An invalid number shows the
        // err_phone_num string.
        if (ValidateUtils.isPhoneNumber(phone)) {
            view.showPhoneInfo(phone);
        } else {
            view.showErrorRes(R.string.err_phone_num);
        }
    }

    public void checkPhone(final String phone) {
        JsonObject body = new JsonObject();
        body.addProperty("telphone", phone);
        // The body for this call is {"telphone": phone, "process": "check_telphone"}.
        body.addProperty("process", "check_telphone");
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
                        // Network failures reach showAccountMessage only when handleError returns
                        // true.
                        if (handleError(e)) {
                            view.showAccountMessage(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // A true result means the number is already registered.
                        if (result.getResult()) {
                            view.onPhoneChecked(phone);
                        } else {
                            // A false result means the number is free, so the user must confirm it
                            // before deleteAccount sends the code.
                            view.showBlacklistConfirm(phone);
                        }
                    }
                }));
    }

    /**
     * Sends the register code to the confirmed number; on success the resend countdown starts and
     * the flow moves to step 2.
     */
    public void deleteAccount(String account) {
        JsonObject body = new JsonObject();
        body.addProperty("telphone", account);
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
                            // keepOnPage is false for a network error and true for a server
                            // refusal, so the view can react to the two differently.
                            view.onSendCodeError(ResourceTables.networkErrorMessage, false);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        if (result.getResult()) {
                            // The countdown starts before the view moves on, and each sent code
                            // restarts it. The first tick, 58 seconds left, arrives one second
                            // after this call.
                            CodeCountDown.start();
                            view.goToStep2();
                            view.notifyNext();
                        } else {
                            view.onSendCodeError(errorMapper.getErrorMessage(result.getCode()), true);
                        }
                    }
                }));
    }
}
