/*
 * Presenter for the template fragment. It is built by TemplateIMFragmentPresenter_Factory, and its
 * constructor takes the API service from the given ApiClient once and keeps it in a field.
 */
package com.cyrifen.blublu.template.im_fragment;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class TemplateIMFragmentPresenter extends BasePresenter<TemplateIMFragmentView> implements TemplateIMFragmentComponent {
    private ApiService apiService;

    public TemplateIMFragmentPresenter(ApiClient apiClient) {
        this.apiService = apiClient.getApi();
    }
}
