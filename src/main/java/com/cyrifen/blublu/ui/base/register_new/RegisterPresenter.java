/*
 * Backs the register screen. It keeps a step counter and a count of requests in flight that the
 * activity reads, and makes the step-3 server calls: create the account, log it in, and save the
 * avatar url. Each request brackets itself with requestStarted and requestEnded, so the counter
 * and the loading indicator move together. Results go to RegisterView callbacks: server error
 * codes become text through errorMapper, network errors a fixed message. accountStore, userSession
 * and loginUseCase come from member injection, so login and updateHeader need an injected
 * instance.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.LoginBean;
import com.cyrifen.blublu.entity.RegisterBean;
import com.cyrifen.blublu.ui.base.register.RegisterStep3Presenter;
import com.cyrifen.blublu.util.RxSchedulers;
import com.google.gson.JsonObject;
import com.telviza.function.analytics.tracker.AnalyticsManager;

/**
 * Presenter of the register screen. The activity reads where the flow stands (getState, moved on
 * by nextStep) and whether a request is running (isBusy); step 3 creates the account, logs in and
 * saves the uploaded header.
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> {
    /**
     * 0 on step 1; 1 once the code was sent (leaving then asks first); 2 after the code was
     * verified; 3 when registration is done.
     */
    private int state;
    /**
     * The number of requests started but not yet ended; isBusy is true while it is above zero.
     */
    private int runningRequests;

    private Application application;
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;
    /**
     * Set by RegisterPresenter_MembersInjector after construction.
     */
    TokenBean accountStore;
    ChatUserProfile userSession;
    UserRepository loginUseCase;

    public RegisterPresenter(ApiClient http, Application application, ErrorMessageMapper errorMapper) {
        this.apiService = http.getApi();
        this.application = application;
        this.errorMapper = errorMapper;
    }

    public int getState() {
        return state;
    }

    /**
     * Moves one step on with no bound or check. For example, from 1 (code sent) one call gives 2
     * (code verified).
     */
    public void nextStep() {
        state++;
    }

    public boolean isBusy() {
        return runningRequests > 0;
    }

    /**
     * Each request calls this before it subscribes and pairs it with exactly one requestEnded,
     * from onCompleted or onError. An Rx subscriber receives one of those two, never both.
     */
    private void requestStarted() {
        runningRequests++;
        view.showLoading();
    }

    /**
     * For example, with two requests running the count drops from 2 to 1 when one ends, and isBusy
     * stays true.
     */
    private void requestEnded() {
        runningRequests--;
        view.hideLoading();
    }

    public void register(String countryCode, String code, final String phone, String nickname, String password,
                         String lastActive, String avatar, String channel) {
        JsonObject body = RegisterStep3Presenter.registerBody(application, phone, code, nickname, password);
        requestStarted();
        addSubscription(apiService.registerUser(body)
                .compose(RxSchedulers.<RegisterBean>ioToMain())
                .subscribe(new rx.Subscriber<RegisterBean>() {
                    @Override
                    public void onCompleted() {
                        requestEnded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The count drops before handleError runs, so with a single request isBusy
                        // is already false when the failure message is shown.
                        requestEnded();
                        if (handleError(e)) {
                            view.onRegisterFailed(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {
                        // On success the phone is reported to the analytics tracker and the new
                        // account's id from get_id goes to the view. Otherwise the mapped error
                        // text goes to onRegisterFailed.
                        if (registerBean.getResult()) {
                            AnalyticsManager.getInstance().registerUser(phone);
                            view.onRegisterSuccess(registerBean.get_id());
                        } else {
                            view.onRegisterFailed(errorMapper.getErrorMessage(registerBean.getCode()));
                        }
                    }
                }));
    }

    /**
     * Logs the new account in. The account exists by now, so a failure offers the login screen.
     */
    public void login(String phone, String password) {
        // The credentials go into accountStore first; login itself receives only the subscriber.
        accountStore.setAccount(phone);
        accountStore.setPassword(password);
        requestStarted();
        addSubscription(loginUseCase.login(new BaseSubscriber<LoginBean>(view) {
            @Override
            public void onCompleted() {
                requestEnded();
            }

            @Override
            public void onError(Throwable e) {
                // Ends the request, then leaves the error to BaseSubscriber's own handling.
                requestEnded();
                super.onError(e);
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                // A login answer without an error moves the view on with onNoHeaderSkip. One with
                // an error shows the mapped text through onRegisterError, as onFailure does with
                // the network message.
                if (loginBean.getError() == null) {
                    view.onNoHeaderSkip();
                } else {
                    view.onRegisterError(errorMapper.getErrorMessage(loginBean.getCode()));
                }
            }

            @Override
            public void onFailure() {
                view.onRegisterError(ResourceTables.networkErrorMessage);
            }
        }));
    }

    /**
     * Saves the uploaded header's url as the new user's avatar.
     */
    public void updateHeader(String url) {
        JsonObject body = new JsonObject();
        // The body is {"avatar": url}, sent for the user id held in userSession.
        body.addProperty("avatar", url);
        requestStarted();
        addSubscription(apiService.updateUser(userSession.getUserId(), body)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        requestEnded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestEnded();
                        if (handleError(e)) {
                            view.onError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // On success the view gets onUploadFinished, then onAccountCreated, in
                        // that order.
                        if (result.getError() == null) {
                            view.onUploadFinished();
                            view.onAccountCreated();
                        } else {
                            view.onError(errorMapper.getErrorMessage(result.getCode()));
                        }
                    }
                }));
    }
}
