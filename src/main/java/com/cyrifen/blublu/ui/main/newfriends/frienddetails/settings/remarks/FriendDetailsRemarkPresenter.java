/*
 * Sends a friend's new remark to the server and reports the result to the view. saveRemark builds
 * a JSON body with a single "remark" property and calls updateUserFriend with the signed-in user's
 * id and the friend id. The call runs on the RxSchedulers.ioToMain schedulers, and the
 * subscription is registered with the base presenter. session must be injected before saveRemark
 * runs, because the constructor leaves it null.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;

import rx.Subscriber;
import rx.Subscription;

public class FriendDetailsRemarkPresenter extends BasePresenter<FriendDetailsRemarkContract.View2> implements FriendDetailsRemarkContract.Presenter {


    ChatUserProfile session;
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;


    public FriendDetailsRemarkPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }


    public void saveRemark(String friendId, final String remark) {
        JsonObject body = new JsonObject();
        body.addProperty("remark", remark);
        final Subscription subscription = apiService.updateUserFriend(session.getUserId(), friendId, body)
                .compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Loading is hidden on both completion and error. The network error
                        // message appears only when handleError returns true.
                        if (handleError(e))
                            view.showError(ResourceTables.networkErrorMessage);
                    }

                    @Override
                    public void onNext(BaseBean b) {
                        // A response whose error is null counts as success. Any other response has
                        // its code mapped to a message.
                        if (b.getError() == null) {
                            view.showSettingsDialog(remark);
                        } else {
                            view.showError(errorMapper.getErrorMessage(b.getCode()));
                        }
                    }

                });
        view.showLoading();
        addSubscription(subscription);

    }
}
