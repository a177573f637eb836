/*
 * Runs the final registration step: registering the account, logging in, and setting the avatar.
 * registerAccount posts the body built by the static registerBody, login records credentials in
 * accountStore and delegates to loginUseCase with a BaseSubscriber, and uploadAvatar sends an
 * update for the user id held in userSession. accountStore, userSession and loginUseCase are not
 * set by the constructor but by RegisterStep3PresenterMembersInjector, so login and uploadAvatar
 * need that injection first. Each outcome is reported to the inherited view, with server error
 * codes turned into text by errorMapper.
 */
package com.cyrifen.blublu.ui.base.register;

import android.app.Application;
import android.os.Build;

import com.google.gson.JsonObject;
import com.telviza.base.baseutil.DeviceUtils;
import com.telviza.base.baseutil.ManifestUtil;
import com.telviza.base.baseutil.ProcessUtil;
import com.telviza.function.analytics.tracker.AnalyticsManager;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.LoginBean;
import com.cyrifen.blublu.entity.RegisterBean;
import com.cyrifen.blublu.util.RxSchedulers;

public class RegisterStep3Presenter extends BasePresenter<RegisterStep3Contract.View2> implements RegisterStep3Contract.Presenter {
    /**
     * Used only to build the registration body, where it feeds ManifestUtil, ProcessUtil and
     * DeviceUtils in registerBody.
     */
    private Application application;
    private ApiService apiService;
    /**
     * Package-private and left unset by the constructor, like the two fields below;
     * RegisterStep3PresenterMembersInjector assigns all three, and calling login or uploadAvatar
     * before that would meet null.
     */
    TokenBean accountStore;
    ChatUserProfile userSession;
    UserRepository loginUseCase;
    private ErrorMessageMapper errorMapper;

    public RegisterStep3Presenter(ApiClient apiClient, Application app, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.application = app;
        this.errorMapper = errorMapper;
    }


    /**
     * The register_acount request body with the device description. The new register flow
     * (register_new.RegisterPresenter) sends the same.
     */
    public static JsonObject registerBody(Application application, String user, String code, String nickname, String password) {
        JsonObject obj = new JsonObject();
        obj.addProperty("process","register_acount");
        obj.addProperty("telphone", user);
        obj.addProperty("code", code);
        obj.addProperty("nickname", nickname);
        obj.addProperty("password", password);
        // The channel is the manifest meta-data ALIYUN_MAN_CHANNEL passed through String.valueOf,
        // so if getMetaData yields null the literal text null is sent.
        obj.addProperty("from.channel", String.valueOf(ManifestUtil.getMetaData(application, "ALIYUN_MAN_CHANNEL")));
        // Device description sent along with the registration
        JsonObject client = new JsonObject();
        // The device fields are nested as client.item0, giving the shape {client: {item0: {src: 1,
        // sysDesc, sysVer, bluVer, deviceName, brand}}} inside the top-level body.
        JsonObject item=new JsonObject() ;


        String bluVer = ProcessUtil.getVersionName(application);
        String sysDesc=Build.FINGERPRINT;
        String sysVer= ProcessUtil.getSystemVersion();
        String uuid=DeviceUtils.getUuid(application);
        String deviceName=ProcessUtil.getDeviceName();
        String brand=Build.BRAND;
        System.out.println("!!! " + sysDesc);
        System.out.println("!!! " + sysVer);
        System.out.println("!!! " + bluVer);
        System.out.println("!!! " + deviceName);
        System.out.println("!!! " + brand);

        item.addProperty("src",1);
        item.addProperty("sysDesc",sysDesc);
        item.addProperty("sysVer",sysVer);
        item.addProperty("bluVer",bluVer);
        item.addProperty("deviceName",deviceName);
        item.addProperty("brand",brand);
        client.add("item0",item);
        obj.add("client",client);
        return obj;
    }

    /**
     * Builds the body with registerBody, passing user as the phone number (sent as telphone) along
     * with code, nickname and password.
     */
    public void registerAccount(String account, String code, String user, String nickname, String password, String lastActive, String avatar, String channel) {
        JsonObject obj = registerBody(application, user, code, nickname, password);
        rx.Subscription subscription = apiService.registerUser(obj)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new rx.Subscriber<RegisterBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handleError(e)) {
                            view.showRegisterError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {
                        // On success the user is first recorded with AnalyticsManager, then the
                        // returned _id is passed to showSettingsDialog.
                        if (registerBean.getResult()) {
                            AnalyticsManager.getInstance().registerUser(user);
                            view.showSettingsDialog(registerBean.get_id());
                        } else {
                            view.showRegisterError(errorMapper.getErrorMessage(registerBean.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);

    }

    public void login(String phone, String password) {
        // loginUseCase.login is given no credentials; phone and password are written to
        // accountStore just before it runs.
        accountStore.setAccount(phone);
        accountStore.setPassword(password);
        addSubscription(loginUseCase.login(new BaseSubscriber(view) {
            @Override
            public void onSuccess(Object obj) {
                // The cast assumes onSuccess receives a LoginBean; any other object throws
                // ClassCastException here.
                LoginBean loginBean = (LoginBean) obj;
                handleLogin(loginBean);
            }

            public void handleLogin(LoginBean loginBean) {
                // Login success means a null error field, whereas registerAccount tests getResult.
                if(loginBean.getError() == null){
                    RegisterStep3Presenter.this.view.onLoginSuccess();
                }else {
                    RegisterStep3Presenter.this.view.showLoginError(errorMapper.getErrorMessage(loginBean.getCode()));
                }
            }

            @Override
            public void onFailure() {
                // Any failure BaseSubscriber reports becomes the generic network message; no
                // handleError check is made on this path.
                RegisterStep3Presenter.this.view.showLoginError(ResourceTables.networkErrorMessage);
            }


        }));

    }

    /**
     * Sends only the avatar URL as the update body for the id from userSession, so userSession
     * must already be injected.
     */
    public void uploadAvatar(String url){
        JsonObject obj = new JsonObject();
        obj.addProperty("avatar", url);
        rx.Subscription subscription = apiService.updateUser(userSession.getUserId(),obj)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handleError(e)) {
                            view.showAvatarError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        System.out.println("!!! ok");
                        // As in login, success here means getError() is null rather than a true
                        // result.
                        if (baseBean.getError() == null) {
                            view.onAvatarUploaded();
                        } else {
                            view.showAvatarError(errorMapper.getErrorMessage(baseBean.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }
}
