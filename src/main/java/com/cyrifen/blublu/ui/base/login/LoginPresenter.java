/*
 * Checks and submits login credentials for LoginContract.View2. checkUsername validates the
 * username locally and, for phone numbers, asks the server once per number. It then calls back
 * onUsernameValid, and the view answers with login. login enforces the blank and length rules,
 * puts the credentials on tokenBean and runs loginApi.login, reporting success or a coded error
 * back to the view.
 */
package com.cyrifen.blublu.ui.base.login;

import android.app.Application;

import com.google.gson.JsonObject;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ValidateUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.LoginBean;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.RongDbControl;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class LoginPresenter extends BasePresenter<LoginContract.View2> implements LoginContract.Presenter {

    /**
     * These package-private fields are filled by LoginPresenter_MembersInjector after
     * construction, so they are still null inside the constructor.
     */
    Application application;
    TokenBean tokenBean;
    ChatUserProfile userProfile;
    BlubluDbManager database;
    RongDbControl rongDbControl;
    SharedPrefs prefs;
    UserRepository loginApi;

    /**
     * Phone numbers the server has already accepted; a repeat tap with the same number skips the
     * network check.
     */
    private List<String> checkedUsernames = new ArrayList<>();

    private ApiService userApi;

    private ErrorMessageMapper errorMapper;

    public LoginPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        super();
        userApi = apiClient.getApi();
        this.errorMapper = errorMapper;
    }


    public void checkUsername(final String username) {
        // A blank username stops here, before any format test runs.
        if (StringUtils.isBlank(username)) {
            view.showSettingsDialog(application.getString(R.string.dialog_none_username_password));
        } else if (ValidateUtils.isValidAccount(username)) {
            if (ValidateUtils.isPhoneNumber(username)) {
                if (checkedUsernames.contains(username)) {
                    view.onUsernameValid();
                } else {
                    // The check request carries the number under "telphone" plus an empty "check"
                    // property.
                    JsonObject obj = new JsonObject();
                    obj.addProperty("telphone", username);
                    obj.addProperty("check", "");
                    Subscription subscription = userApi.createUser(obj).
                            compose(RxSchedulers.ioToMain()).
                            subscribe(new Subscriber<BaseBean>() {

                                @Override
                                public void onCompleted() {
                                    view.hideLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    view.hideLoading();
                                    // The network-error message appears only when handleError
                                    // returns true.
                                    if (handleError(e)) {
                                        view.showSettingsDialog(ResourceTables.networkErrorMessage);
                                    }
                                }

                                @Override
                                public void onNext(BaseBean baseBean) {
                                    // A false result is shown with the message that errorMapper
                                    // maps from the response code.
                                    if (baseBean.getResult()) {
                                        checkedUsernames.add(username);
                                        view.onUsernameValid();
                                    } else {
                                        view.showSettingsDialog(errorMapper.getMessage(baseBean.getCode()));
                                    }
                                }
                            });
                    // Shows the loading indicator, which onCompleted and onError hide again.
                    view.showLoading();
                    addSubscription(subscription);
                }

            } else if (ValidateUtils.isOtherAccount(username)) {
                view.onUsernameValid();
            } else if (!ValidateUtils.isInvalidUsername(username) && !StringUtils.containsInvalidChar(username) && ValidateUtils.isValidFirstChar(username.substring(0, 1))) {
                view.onUsernameValid();
            } else {
                view.showSettingsDialog(application.getString(R.string.dialog_login_error_nouser));
            }
        }

    }


    public void login(final String username, final String password) {
        if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
            view.showPermissionRationale(application.getString(R.string.dialog_none_username_password), 0);
            return;
        }
        // Accepts 6 to 20 characters inclusive, for example "abc12" (5) is rejected and a
        // 20-character password passes; code 0 makes the view show a plain message.
        if(!StringUtils.isBlank(password)
                &&(password.length()<6||password.length()>20)){
            view.showPermissionRationale(application.getString(R.string.dialog_password_error), 0);
            return;
        }
        // The login call takes no credentials as arguments; they are placed on tokenBean before it
        // is made.
        tokenBean.setAccount(username);
        tokenBean.setPassword(password);
        Subscription subscription = loginApi.login(new BaseSubscriber(view) {
            @Override
            public void onSuccess(Object o) {
                LoginBean loginBean = (LoginBean) o;
                handleLoginResult(loginBean);
            }

            public void handleLoginResult(LoginBean loginBean) {
                // A null error means success; otherwise the mapped message and the raw code go to
                // the view, which handles code 1108 separately.
                if (loginBean.getError() == null) {
                    view.onLoginSuccess();
                }else{
                    view.showPermissionRationale(errorMapper.getMessage(loginBean.getCode()), loginBean.getCode());
                }
            }

            @Override
            public void onNetworkError() {
                view.showPermissionRationale(ResourceTables.networkErrorMessage, 0);
            }
        });
        addSubscription(subscription);

    }

    /**
     * Final step of a successful login; it hands control back to the view to close.
     */
    public void close() {
        view.onLoginFinished();
    }
}
