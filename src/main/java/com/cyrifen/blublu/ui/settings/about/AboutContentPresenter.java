/*
 * Presenter for the About screen. It holds an ApiService taken once from ApiClient at
 * construction, plus an error mapper. userProfile is set by field injection after the constructor
 * returns, so it must not be read inside the constructor.
 */
package com.cyrifen.blublu.ui.settings.about;

import javax.inject.Inject;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class AboutContentPresenter extends BasePresenter<AboutContentView> implements AboutContentActivityComponent{

    @Inject ChatUserProfile userProfile;
    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    @Inject
    public AboutContentPresenter(ApiClient apiClient,ErrorMessageMapper errorMapper){
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }
}
