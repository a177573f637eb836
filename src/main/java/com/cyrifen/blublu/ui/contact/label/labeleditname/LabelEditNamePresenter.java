/*
 * Renames a label. saveLabelName sends the new name for the session user's label, shows loading,
 * and on the reply either re-enables the "cache_label" cache and tells the view, or shows a mapped
 * or network error. It depends on session and cacheManager, which the members injector sets after
 * the constructor, so calling it before injection throws a NullPointerException.
 */
package com.cyrifen.blublu.ui.contact.label.labeleditname;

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

/**
 * Renames a label on the server (PATCH users/{uid}/rows/{label_id} with {"name": name}), like the
 * label details screen does when it saves an existing label.
 */
public class LabelEditNamePresenter extends BasePresenter<LabelEditNameContract.LabelEditNameView>
        implements LabelEditNameContract.Presenter {

    /**
     * Set by member injection after construction.
     */
    ChatUserProfile session;
    /**
     * Also set after construction, by LabelEditNamePresenter_MembersInjector, and read only after
     * a successful save.
     */
    CacheManager cacheManager;

    /**
     * Taken from the ApiClient once, in the constructor.
     */
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public LabelEditNamePresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }

    /**
     * labelName is final because the subscriber reads it to report the saved name. labelId is
     * passed to updateUserRow as its own argument, apart from the body.
     */
    public void saveLabelName(String labelId, final String labelName) {
        JsonObject body = new JsonObject();
        body.addProperty("name", labelName);
        Subscription subscription = apiService.updateUserRow(session.getUserId(), labelId, body)
                .compose(RxSchedulers.<BaseBean>ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onCompleted, so loading has to be
                        // hidden here as well.
                        view.hideLoading();
                        if (handleError(e)) {
                            view.showErrorMessage(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // Success is judged by a null getError(), not by getResult().
                        if (result.getError() == null) {
                            // The label list is cached: the next load fetches it again.
                            cacheManager.enableCache("cache_label");
                            view.onLabelNameSaved(labelName);
                        } else {
                            view.showErrorMessage(errorMapper.getErrorMessage(result.getCode()));
                        }
                    }
                });
        // Shown after subscribing; each callback path then calls hideLoading.
        view.showLoading();
        addSubscription(subscription);
    }
}
