/*
 * Presenter for the description screen. It holds an ApiService obtained once from ApiClient and an
 * error mapper, both set by the injected constructor, and it has no field-injected members.
 */
package com.cyrifen.blublu.ui.settings.about.description;

import javax.inject.Inject;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class DescriptionPresenter extends BasePresenter<DescriptionView> implements DescriptionActivityComponent{

    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    @Inject
    public DescriptionPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper){
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }
}
