/*
 * Sends the edited job to the server and reports the outcome to the view. saveJob wraps the text
 * as {"jobs":{"c": job}} and calls updateUser with the injected profile's user id. It shows the
 * loader and registers the subscription through addSubscription. onNext decides between success
 * and a mapped error message, and both onCompleted and onError hide the loader.
 */
package com.cyrifen.blublu.ui.pcenter.details.job;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;

import javax.inject.Inject;

import rx.Subscription;

public class PCenterJobPresenter extends BasePresenter<PCenterJobContract.View2> implements PCenterJobContract.Presenter {

    /**
     * Set by field injection after the constructor has run, so the constructor must not use it.
     */
    @Inject
    ChatUserProfile userProfile;

    private ApiService apiService;
    private ErrorMessageMapper errorMessages;

    public PCenterJobPresenter(ApiClient apiClient, ErrorMessageMapper errorMessages) {
        this.apiService = apiClient.getApi();
        this.errorMessages = errorMessages;
    }

    public void saveJob(final String job) {
        JsonObject j = new JsonObject();
        j.addProperty("c", job);

        JsonObject body = new JsonObject();
        body.add("jobs", j);

        // job is final so that onNext can pass the same text to showSettingsDialog.
        Subscription subscription = apiService.updateUser(userProfile.getUserId(), body).compose(RxSchedulers.ioToMain()).subscribe(new rx.Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // The generic network message is shown only when handleError returns true;
                // otherwise the error ends with just the loader hidden.
                if (handleError(e)) {
                    view.showError(ResourceTables.networkErrorMessage);
                }
            }

            @Override
            public void onNext(BaseBean resultBean) {
                // A response with no error object counts as success; an error is turned into text
                // from its code by ErrorMessageMapper.
                if (resultBean.getError() == null) {
                    view.showSettingsDialog(job);
                } else {
                    view.showError(errorMessages.getMessage(resultBean.getCode()));
                }

            }
        });

        // The loader is shown only after the request has been subscribed.
        view.showLoading();
        addSubscription(subscription);
    }
}
