package com.cyrifen.blublu.ui.settings.warn;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * The reminder switches are kept on the device, so this presenter makes no request; it holds the
 * API service and the error mapper like the other settings presenters.
 */
public class WarnSetPresenter extends BasePresenter<BaseView> {

    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public WarnSetPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }
}
