/*
 * Handles the phone-code stage of registration: requesting a code and checking the one the user
 * typed, both through the same createUser endpoint with a different process value in the JSON
 * body. Each request runs through RxSchedulers.ioToMain and reports to the View2 held in the
 * inherited view field. A true result calls the matching success callback, a false result shows
 * the server code translated by errorMapper, and a transport error shows the network message when
 * handleError agrees.
 */
package com.cyrifen.blublu.ui.base.register;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;

public class RegisterCodePresenter extends BasePresenter<RegisterContract.View2> implements RegisterContract.Presenter {

    /**
     * Taken once from the ApiClient in the constructor and shared by both requests.
     */
    private ApiService apiService;
    /**
     * Turns the code of a failed BaseBean into the text the view shows.
     */
    private ErrorMessageMapper errorMapper;

    public RegisterCodePresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }

    /**
     * Posts telphone and code with process check_code; onCodeVerified fires only for a true
     * result, otherwise the mapped error goes to showSettingsDialog.
     */
    public void verifyCode(String phone, String code, String channel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("telphone", phone);
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("process", "check_code");


        rx.Subscription subscription = apiService.createUser(jsonObject)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The network message is shown only when the inherited handleError returns
                        // true; otherwise this subscriber shows nothing more.
                        if (handleError(e)) {
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A delivered response with a false result never reaches onError, so its
                        // code is mapped here instead.
                        if (baseBean.getResult()) {
                            view.onCodeVerified();
                        } else {
                            view.showSettingsDialog(errorMapper.getErrorMessage(baseBean.getCode()));
                        }

                    }
                });
        // Both onCompleted and onError hide the loading indicator shown here.
        view.showLoading();
        addSubscription(subscription);
    }

    /**
     * Same request as verifyCode minus the code field, with process get_register_code; results go
     * to onCodeSent or showSendCodeError.
     */
    public void sendRegisterCode(String phone, int type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("telphone", phone);
        jsonObject.addProperty("process", "get_register_code");

        rx.Subscription subscription = apiService.createUser(jsonObject)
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
                            view.showSendCodeError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getResult()) {
                            view.onCodeSent();
                        } else {
                            view.showSendCodeError(errorMapper.getErrorMessage(baseBean.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }
}
