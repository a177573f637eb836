/*
 * Drives the first registration step. It checks a phone number's format locally, then asks the
 * server through ApiService.createUser either whether the number is taken or to send a
 * registration code, and reports each outcome to Step1View. Both server calls send a JSON body
 * with "telphone" and a "process" value, show loading right after subscribing, hide it on
 * completion or error, and hand the subscription to addSubscription. When the code request fails
 * on the server side, ErrorMessageMapper turns the result code into text.
 */
package com.cyrifen.blublu.ui.base.register;

import com.google.gson.JsonObject;
import com.telviza.base.baseutil.ValidateUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;

public class Step1PresenterImpl extends BasePresenter<Step1Contract.Step1View> implements Step1Contract.Step1Presenter {
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public Step1PresenterImpl(ApiClient http, ErrorMessageMapper errorMapper) {
        apiService = http.getApi();
        this.errorMapper = errorMapper;
    }

    public void deleteAccount(String phone) {
    }

    public void validatePhone(String phone) {
        // Purely local; no request is made. A valid number goes to showSettingsDialog, and an
        // invalid one sends the err_phone_num string id to handlePermissionDenied.
        if (ValidateUtils.isPhoneNumber(phone)) {
            view.showSettingsDialog(phone);
        } else {
            view.handlePermissionDenied(R.string.err_phone_num);
        }
    }

    public void checkPhoneRegistered(final String phone) {
        JsonObject body = new JsonObject();
        body.addProperty("telphone", phone);
        body.addProperty("process", "check_telphone");
        rx.Subscription subscription = apiService.createUser(body)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Only when handleError returns true does the view show the throwable's
                        // string form.
                        if (handleError(e)) {
                            view.showErrorMessage("" + e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // A true result means the number already exists, so the view gets a fixed
                        // message; false passes the phone on as available.
                        if (result.getResult()) {
                            view.onPhoneRegistered("手机号已存在.");
                        } else {
                            view.onPhoneAvailable(phone);
                        }
                    }
                });
         // showLoading comes after subscribe; hideLoading is called from onCompleted or from
         // onError.
         view.showLoading();
        addSubscription(subscription);
    }


    public void requestRegisterCode(final String phone) {
        JsonObject body = new JsonObject();
        body.addProperty("telphone", phone);
        body.addProperty("process", "get_register_code");
        rx.Subscription subscription = apiService.createUser(body)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (handleError(e)) {
                            // A transport failure uses the shared network message with hint false,
                            // whereas a false server result maps its code through errorMapper with
                            // hint true.
                            view.showCodeFailure(ResourceTables.networkErrorMessage,false);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        if (result.getResult()) {
                            view.onCodeSent();
                        } else {
                            view.showCodeFailure(errorMapper.getErrorMessage(result.getCode()), true);
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }
}
