/*
 * Checks a report and sends it. submitReport turns the ReportBean into a JSON tree with Gson and
 * stops with a dialog when the content is missing or blank; otherwise it posts the tree through
 * the API service and shows loading. The reply drives the view: success calls onReportSent, a
 * server error code becomes a mapped message, and a failed request shows the network error message
 * when handleError allows it. The subscription is handed to the base presenter.
 */
package com.cyrifen.blublu.ui.settings.report;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.ReportBean;
import com.cyrifen.blublu.ui.settings.report.ReportContract.ReportContractPresenter;
import com.cyrifen.blublu.ui.settings.report.ReportContract.ReportContractView;
import com.cyrifen.blublu.util.RxSchedulers;

import rx.Subscriber;
import rx.Subscription;

/**
 * Posts a report to reports: the ReportBean as it is (reported id, name, avatar, type, the chosen
 * reason and the typed content). A report without typed content is not sent.
 */
public class ReportPresenter extends BasePresenter<ReportContractView> implements ReportContractPresenter {

    /**
     * Shown when content is absent or blank, and no request goes out then.
     */
    private static final String EMPTY_CONTENT_MESSAGE = "Please describe what happened.";

    /**
     * Set by ReportPresenter_MembersInjector after the constructor.
     */
    ChatUserProfile userSession;

    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public ReportPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }

    public void submitReport(ReportBean reportBean) {
        JsonObject json = new Gson().toJsonTree(reportBean).getAsJsonObject();
        // Gson leaves null fields out of the tree by default, so a null content gives no "content"
        // key and is caught by has(); content such as "   " is caught by isBlank.
        if (!json.has("content") || StringUtils.isBlank(json.get("content").getAsString())) {
            view.showSettingsDialog(EMPTY_CONTENT_MESSAGE);
            return;
        }
        Subscription subscription = apiService.reportContent(json)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // handleError comes from the base presenter, and the network error dialog
                        // shows only when it returns true.
                        if (handleError(e)) {
                            view.showSettingsDialog(ResourceTables.networkErrorMessage);
                        }
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // A reply with no error object counts as success; otherwise its code, not
                        // the error object, picks the message.
                        if (result.getError() == null) {
                            view.onReportSent();
                        } else {
                            view.showSettingsDialog(errorMapper.getErrorMessage(result.getCode()));
                        }
                    }
                });
        view.showLoading();
        addSubscription(subscription);
    }
}
