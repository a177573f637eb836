package com.cyrifen.blublu;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * Presenter of the status bar test screen. It only keeps what its factory hands it.
 */
public class StatusBarPresenter extends BasePresenter<BaseView> {
    private ApiService apiService;
    private ErrorMessageMapper errorMessages;

    public StatusBarPresenter(ApiClient apiClient, ErrorMessageMapper errorMessages) {
        this.apiService = apiClient.getApi();
        this.errorMessages = errorMessages;
    }
}
