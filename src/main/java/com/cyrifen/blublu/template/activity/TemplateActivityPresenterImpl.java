/*
 * Presenter for the template screen; the API service is its only state.
 */
package com.cyrifen.blublu.template.activity;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class TemplateActivityPresenterImpl extends BasePresenter<TemplateActivityView> {
    private ApiService apiService;

    /**
     * Only the service from getApi is kept, not the client; a null client throws
     * NullPointerException here.
     */
    public TemplateActivityPresenterImpl(ApiClient apiClient) {
        this.apiService = apiClient.getApi();
    }
}
