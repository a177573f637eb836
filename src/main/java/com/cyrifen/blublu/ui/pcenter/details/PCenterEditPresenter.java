/*
 * Sends single-field profile updates for the current user and reports each outcome to the view.
 * Each public method builds a JsonObject with the changed field, calls apiService.updateUser with
 * the user id from accountManager, and subscribes through RxSchedulers.ioToMain(). A response with
 * no error enables the "cache_user_info" cache and calls the matching success callback; an error
 * response maps its code through errorMapper, and a failed call goes through handleError. Loading
 * is shown per request and hidden on completion or error.
 */
package com.cyrifen.blublu.ui.pcenter.details;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;

import rx.Subscriber;
import rx.Subscription;

public class PCenterEditPresenter extends BasePresenter<PCenterEditContract.View2> implements PCenterEditContract.Presenter {

    /**
     * Taken from the ApiClient once, in the constructor.
     */
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    /**
     * Package-private and set by the members injector after construction, so they are null until
     * then and every update method needs both.
     */
    CacheManager cacheManager;
    ChatUserProfile accountManager;

    public PCenterEditPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }

    /**
     * On success the view gets the same nickname that was sent, through showSettingsDialog.
     */
    public void updateNickname(final String nickname){
        JsonObject object = new JsonObject();
        object.addProperty("nickname", nickname);
        // The body holds only the changed field; the user id comes from accountManager.
        Subscription subscription = apiService.updateUser(accountManager.getUserId(),object)
                .compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // handleError decides whether the generic network message is shown to the
                        // view.
                        if (handleError(e)) {
                            view.onNicknameError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        // A response with no error counts as success: cache_user_info is enabled
                        // before the view is told. Otherwise the response code is mapped to a
                        // message.
                        if(response.getError() == null){
                            cacheManager.enableCache("cache_user_info");
                            view.showSettingsDialog(nickname);
                        }else {
                            view.onNicknameError(errorMapper.getErrorMessage(response.getCode()));
                        }

                    }
                });
        // Loading is shown after subscribe returns. onCompleted follows onNext, so hideLoading
        // runs after the view's success or error callback.
        view.showLoading();
        addSubscription(subscription);

    }

    /**
     * Sends birthday and constellation in one request and, on success, passes both back unchanged
     * for the view to store.
     */
    public void updateBirthday(final String birthday, final String constellation){
        JsonObject object = new JsonObject();
        object.addProperty("birthday", birthday);
        object.addProperty("constellation",constellation);
        Subscription subscription = apiService.updateUser(accountManager.getUserId(),object)
                .compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (handleError(e)) {
                            view.onBirthdayError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        if(response.getError() == null){
                            cacheManager.enableCache("cache_user_info");
                            view.onBirthdaySaved(birthday,constellation);
                        }else{
                            view.onBirthdayError(errorMapper.getErrorMessage(response.getCode()));
                        }

                    }
                });
        view.showLoading();
        addSubscription(subscription);

    }

    /**
     * sex is added as a JSON number; on success the view is told through handlePermissionDenied
     * with the same value.
     */
    public void updateSex(final int sex){
        JsonObject object = new JsonObject();
        object.addProperty("sex", sex);
        Subscription subscription = apiService.updateUser(accountManager.getUserId(),object)
                .compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (handleError(e)) {
                            view.onSexError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        if(response.getError() == null){
                            cacheManager.enableCache("cache_user_info");
                            view.handlePermissionDenied(sex);
                        }else
                            view.onSexError(errorMapper.getErrorMessage(response.getCode()));
                    }
                });
        view.showLoading();
        addSubscription(subscription);

    }

    /**
     * Same flow for the looking-for value under the "sexual" key, reporting through onSexualSaved
     * or onSexualError.
     */
    public void updateSexual(final int sexual){
        JsonObject object = new JsonObject();
        object.addProperty("sexual", sexual);
        Subscription subscription = apiService.updateUser(accountManager.getUserId(),object)
                .compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (handleError(e)) {
                            view.onSexualError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        if(response.getError() == null){
                            cacheManager.enableCache("cache_user_info");
                            view.onSexualSaved(sexual);
                        }else{
                            view.onSexualError(errorMapper.getErrorMessage(response.getCode()));
                        }

                    }
                });
        view.showLoading();
        addSubscription(subscription);

    }


}
