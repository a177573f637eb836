/*
 * Presenter for the provision screen; it only keeps the API service and the error mapper it
 * receives at construction and sends no requests itself. Its view is attached through
 * BasePresenter.
 */
package com.cyrifen.blublu.ui.settings.about.provision;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class ProvisionPresenterImpl extends BasePresenter<ProvisionView> implements ProvisionPresenter{

    private ApiService apiService;
    private ErrorMessageMapper errorMessageProvider;


    public ProvisionPresenterImpl(ApiClient apiClient,
                                 ErrorMessageMapper errorMessageProvider) {

        // getApi is called once, so the presenter keeps the service it got at construction time.
        this.apiService = apiClient.getApi();
        this.errorMessageProvider = errorMessageProvider;
    }
}
