/*
 * Saves a new avatar URL on the current user's profile and reports the outcome to the view.
 * submitAvatar builds a JSON body and calls updateUser with the user id from userManager. It
 * subscribes through RxSchedulers.ioToMain and tracks the subscription with addSubscription. A
 * response with a null error enables the "cache_user_info" cache key and passes the URL to the
 * view; otherwise the view gets an error message.
 */
package com.cyrifen.blublu.ui.pcenter.avatar;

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

public class PCenterAvatarPresenter extends BasePresenter<PCenterAvatarContract.View2>
        implements PCenterAvatarContract.Presenter{

    private ApiService apiService;
    private ErrorMessageMapper errorMapper;


    @Inject
    ChatUserProfile userManager;

    @Inject
    CacheManager cacheManager;

    public PCenterAvatarPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        // The API service is fetched once here and reused for every submission.
        apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }

    public void submitAvatar(final String avatar) {
        JsonObject json = new JsonObject();
        // The request body is a single property, for example {"avatar": "<url>"}.
        json.addProperty("avatar", avatar);

        Subscription subscription = apiService.updateUser(userManager.getUserId(), json).compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The generic network message is shown only when handleError returns true.
                        if (handleError(e)) {
                            view.showError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        System.out.println("!!! ok");
                        // A null error marks success; any other response maps its code to a
                        // message through errorMapper.
                        if (baseBean.getError() == null) {
                            cacheManager.enableCache("cache_user_info");
                            view.showSettingsDialog(avatar);

                        } else {
                            view.showError(errorMapper.getErrorMessage(baseBean.getCode()));
                        }
                    }
                });

        // The loading state starts after subscribing and is cleared in onCompleted or onError.
        view.showLoading();
        addSubscription(subscription);
    }


}
