package com.cyrifen.blublu.template.activity;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class TemplateActivityPresenterImpl extends BasePresenter<TemplateActivityView> {
    private ApiService dependencies;

    public TemplateActivityPresenterImpl(ApiClient dependencies) {
        // Keeps only the API service taken from the client, not the client itself.
        this.dependencies = dependencies.getApi();
    }
}
