/*
 * Loads the record of the user whose id userProfile holds, once per privacy flag, through
 * apiService.getUser. Each load shows the loading indicator and subscribes through the ioToMain
 * transformer. A record without an error has one privacy field turned into a boolean, nonzero
 * meaning true, for the matching View2 setter. A record carrying an error becomes text from
 * errorMapper by its code. A transport failure goes to handleError, and a message is shown only
 * when that returns true. The activity's setters call the next load, so the three loads run as a
 * chain.
 */
package com.cyrifen.blublu.ui.settings;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.util.RxSchedulers;

import rx.Subscriber;
import rx.Subscription;

public class SettingsPresenterImpl extends BasePresenter<SettingsContract.View2>
        implements SettingsContract.Presenter {

    /**
     * Taken once from the client at construction and reused by every request.
     */
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    /**
     * Package-private so SettingsPresenterImpl_MembersInjector can set it; it stays null between
     * construction and that injection.
     */
    ChatUserProfile userProfile;

    public SettingsPresenterImpl(ApiClient apiClient,
                                 ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }

    public void loadAddVerify() {
        // The user id is read when the request starts, so userProfile has to be injected by then.
        Subscription subscription = apiService.getUser(userProfile.getUserId())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<FriendDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // When handleError returns false, no message is shown, and since no setter
                        // is called the activity's chain stops without notice.
                        if (handleError(e)){
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(FriendDetailsBean dataBean) {
                        // A non-null error skips the privacy data, shows the mapped message and,
                        // with no setter called, ends the activity's chain.
                        if (dataBean.getError() == null) {
                            // Example: getAddVerify() 0 gives false, while 1 or any other nonzero
                            // value gives true.
                            view.setAddVerify(dataBean.getPrivacy().getAddVerify() != 0);
                        } else {
                            view.showSettingsDialog(errorMapper.getErrorMessage(dataBean.getCode()));
                        }
                    }
                });
        // showLoading is called after subscribe returns; the indicator is hidden again by
        // onCompleted or onError.
        view.showLoading();
        addSubscription(subscription);
    }

    public void loadSearchTel() {
        // Same request and handling as loadAddVerify, but reads getSeachTel() and reports through
        // the phone-search callbacks.
        Subscription subscription = apiService.getUser(userProfile.getUserId())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<FriendDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (handleError(e)) {
                            view.showSearchTelError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(FriendDetailsBean dataBean) {
                        if (dataBean.getError() == null) {
                            view.setSearchTel(dataBean.getPrivacy().getSeachTel() != 0);
                        } else {
                            view.showSearchTelError(errorMapper.getErrorMessage(dataBean.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }

    public void loadSearchNum() {
        // Same request again, reading getSeachNum(); its success is the last step, after which the
        // activity opens the privacy screen.
        Subscription subscription = apiService.getUser(userProfile.getUserId())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<FriendDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (handleError(e)) {
                            view.showSearchNumError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(FriendDetailsBean dataBean) {
                        if (dataBean.getError() == null) {
                            view.setSearchNum(dataBean.getPrivacy().getSeachNum() != 0);
                        } else {
                            view.showSearchNumError(errorMapper.getErrorMessage(dataBean.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }
}
