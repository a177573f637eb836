/*
 * Sends the new bluid to the server and reports the outcome to the view. The constructor takes the
 * API service and the error mapper. session and cacheManager are filled in afterwards by member
 * injection, so they cannot be used inside the constructor. submitBluid subscribes to updateUser,
 * shows loading and registers the subscription with the base presenter.
 */
package com.cyrifen.blublu.ui.pcenter.modifybluid;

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

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

/**
 * @ClassName: ModifyBluidPresenter
 */
public class ModifyBluidPresenter extends BasePresenter<ModifyBluidContract.ModifyView> implements ModifyBluidContract.ModifyPresenter {
    private ApiService apiService;
    @Inject
    ChatUserProfile session;
    @Inject
    CacheManager cacheManager;

    private ErrorMessageMapper errorMessages;
    @Inject
    public ModifyBluidPresenter(ApiClient apiClient, ErrorMessageMapper errorMessages) {
        this.apiService = apiClient.getApi();
        this.errorMessages = errorMessages;
    }

    public void submitBluid(String bluid){
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("bluid",bluid);
        Subscription subscription = apiService.updateUser(
                session.getUserId(),
                paramMap
        ).compose(RxSchedulers.<BaseBean>ioToMain()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // The network error message is shown only when handleError returns true; otherwise
                // the call only hides loading.
                if(handleError(e)){
                    view.showSettingsDialog(ResourceTables.networkErrorMessage);
                }
            }

            @Override
            public void onNext(BaseBean userProfile) {
                // A response with no error counts as success, and the user-info cache is enabled
                // before the view is told. An error code is turned into text by
                // ErrorMessageMapper.
                if (userProfile.getError() == null) {
                    cacheManager.enableCache("cache_user_info");
                    view.onModifySuccess();
                } else {
                    view.showSettingsDialog(errorMessages.getErrorMessage(userProfile.getCode()));
                }
            }
        });
        view.showLoading();
        addSubscription(subscription);
    }

}
