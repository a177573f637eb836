/*
 * Checks a phone number locally with ValidateUtils, then sends two kinds of request to
 * ApiService.createUser. showMessage3 posts process "check_telphone" and reports through
 * view.onSendCodeFailed or view.showUserNotFoundDialog. showUserNotFoundDialog posts process
 * "get_repass_code" and calls view.navigateToStep2 on success. Both follow the order subscribe,
 * showLoading, addSubscription. When handleError returns true, both send
 * ResourceTables.networkErrorMessage to view.showMessage2.
 */
package com.cyrifen.blublu.ui.base.findpassword;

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
import rx.Subscriber;
import rx.Subscription;

public class FindPasswordPhonePresenter extends BasePresenter<FindPasswordContract.View2> implements FindPasswordContract.Presenter{


    /*ApiModel*/
    private ApiService apiService;
    private ErrorMessageMapper errorMessages;


    public FindPasswordPhonePresenter(ApiClient apiClient,ErrorMessageMapper errorMessages) {
        this.apiService = apiClient.getApi();
        this.errorMessages=errorMessages;
    }

    /**
     * No request is made here: a number accepted by ValidateUtils.isPhoneNumber is passed to
     * view.showSettingsDialog, and any other value makes the view receive the string resource
     * R.string.err_phone_num through handlePermissionDenied.
     */
    public void showSettingsDialog(String tel) {
        if (ValidateUtils.isPhoneNumber(tel)) {
          view.showSettingsDialog(tel);
        } else {
            view.handlePermissionDenied(R.string.err_phone_num);
        }
    }

    public void showMessage3(String tel) {
        JsonObject param = new JsonObject();
        param.addProperty("telphone", tel);
        param.addProperty("process", "check_telphone");
        // The body is {"telphone": tel, "process": "check_telphone"}; unlike the other requests,
        // no message is looked up from the response code.
        Subscription s = apiService.createUser(param).compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // Errors that handleError does not approve end with hideLoading only.
                if (handleError(e)) {
                    view.showMessage2(ResourceTables.networkErrorMessage);
                }
            }

            @Override
            public void onNext(BaseBean info) {
                // Both branches pass on the same tel: a true getResult() goes to
                // view.onSendCodeFailed, a false one to view.showUserNotFoundDialog.
                if (info.getResult()) {
                    view.onSendCodeFailed(tel);
                } else {
                    view.showUserNotFoundDialog(tel);
                }
            }
        });
        view.showLoading();
        addSubscription(s);
    }

    /**
     * Sends {"telphone": finalTel, "process": "get_repass_code"}, the same body
     * FindPasswordCodePresenter.sendCode sends; on a false result the text shown is
     * ErrorMessageMapper's message for getCode().
     */
    public void showUserNotFoundDialog(String finalTel) {
        JsonObject param = new JsonObject();
        param.addProperty("telphone", finalTel);
        param.addProperty("process", "get_repass_code");
        Subscription s = apiService.createUser(param).compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                if (handleError(e)) {
                    view.showMessage2(ResourceTables.networkErrorMessage);
                }
            }

            @Override
            public void onNext(BaseBean info) {
                if (info.getResult()) {
                    view.navigateToStep2();
                } else {
                    //发送验证码失败
                    view.showMessage2(errorMessages.getMessage(info.getCode()));
                }
            }
        });
        view.showLoading();
        addSubscription(s);
    }
}
