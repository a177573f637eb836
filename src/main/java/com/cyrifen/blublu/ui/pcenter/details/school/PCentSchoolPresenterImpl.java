/*
 * Submits a school choice for the current user to the API, with audit set to 0 (approve) or 1
 * (reject). Each method nests the city, region and school into a JSON body, calls updateUser with
 * the injected profile's user id, and turns the result into one of the view's callbacks.
 * userProfile arrives through field injection after construction, so neither method may run before
 * that. Both methods show loading and register their subscription with the base presenter.
 */
package com.cyrifen.blublu.ui.pcenter.details.school;

import com.google.gson.JsonObject;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.util.RxSchedulers;

/**
 *认证学校
 */
public class PCentSchoolPresenterImpl extends BasePresenter<PCentSchoolContract.PCentSchoolView> implements
        PCentSchoolContract.PCentSchoolPresenter {
    /**
     * Fetched once from the ApiClient in the constructor and reused for every request.
     */
    private ApiService apiService;
    private ErrorMessageMapper errorResolver;
    /**
     * Left package-private so PCentSchoolPresenterMembersInjector can assign it; until it does,
     * any submit fails with a NullPointerException on getUserId.
     */
    ChatUserProfile userProfile;

    public PCentSchoolPresenterImpl(ApiClient apiClient,
                                    ErrorMessageMapper errorResolver) {
        this.apiService = apiClient.getApi();
        this.errorResolver = errorResolver;
    }


    /**
     * 以 audit=0 提交学校
     */
    public void approveSchool(final String schoolName, String city, String region) {
        // Builds the body {"schools":{"item0":{"city":c,"region":r,"school":name,"audit":0}}};
        // item0 is the only entry.
        JsonObject citem0 = new JsonObject();
        citem0.addProperty("city", city);
        citem0.addProperty("region", region);
        citem0.addProperty("school", schoolName);
        citem0.addProperty("audit", 0);

        JsonObject citem0s = new JsonObject();
        citem0s.add("item0", citem0);
        JsonObject school = new JsonObject();
        school.add("schools", citem0s);

        // The chain only runs once subscribed; the resulting Subscription is kept so it can be
        // added to the base presenter.
        rx.Subscription subscription = apiService.updateUser(userProfile.getUserId(), school)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The generic network message is shown only when handleError returns true;
                        // otherwise the view gets no error callback.
                        if (handleError(e)) {
                            view.onApproveError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // A null error means success, and the dialog receives the submitted name;
                        // otherwise the response code is mapped to a message.
                        if (result.getError() == null) {
                            view.showSettingsDialog(schoolName);
                        } else {
                            view.onApproveError(errorResolver.getErrorMessage(result.getCode()));
                        }
                    }
                });
        // Loading is hidden again in onCompleted or onError.
        view.showLoading();
        // The subscription is passed to BasePresenter.addSubscription instead of being held here.
        addSubscription(subscription);
    }

    /**
     * 以 audit=1 提交学校
     */
    public void rejectSchool(final String schoolName, String city, String region) {
        // Same body as approveSchool except audit is 1, e.g.
        // {"schools":{"item0":{"city":c,"region":r,"school":name,"audit":1}}}.
        JsonObject citem0 = new JsonObject();
        citem0.addProperty("city", city);
        citem0.addProperty("region", region);
        citem0.addProperty("school", schoolName);
        citem0.addProperty("audit", 1);

        JsonObject citem0s = new JsonObject();
        citem0s.add("item0", citem0);
        JsonObject school = new JsonObject();
        school.add("schools", citem0s);

        rx.Subscription subscription = apiService.updateUser(userProfile.getUserId(), school)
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
                            view.onRejectError(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        if (result.getError() == null) {
                            // Success passes the school name, not a server message, to
                            // onRejectSuccess.
                            view.onRejectSuccess(schoolName);
                        } else {
                            view.onRejectError(errorResolver.getErrorMessage(result.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }

}
