/*
 * Presenter for the template activity. It is built by TemplateIMActivityPresenter_Factory, and its
 * constructor pulls the API service out of the supplied ApiClient once and keeps it in a field.
 */
package com.cyrifen.blublu.template.im_activity;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class TemplateIMActivityPresenter extends BasePresenter<TemplateIMActivityView> implements TemplateIMActivityComponent{
    private ApiService apiService;

    public TemplateIMActivityPresenter(ApiClient apiClient) {
        this.apiService = apiClient.getApi();
    }
}
