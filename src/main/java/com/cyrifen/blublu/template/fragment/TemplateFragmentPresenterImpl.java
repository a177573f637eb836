/*
 * Presenter for the template fragment; the API service is its only state.
 */
package com.cyrifen.blublu.template.fragment;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class TemplateFragmentPresenterImpl extends BasePresenter<TemplateFragmentView> {
    private ApiService apiService;

    /**
     * Only the service from getApi is kept, not the client; a null client throws
     * NullPointerException here.
     */
    public TemplateFragmentPresenterImpl(ApiClient apiClient) {
        this.apiService = apiClient.getApi();
    }
}
