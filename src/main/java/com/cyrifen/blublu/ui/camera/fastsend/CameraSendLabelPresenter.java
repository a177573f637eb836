/*
 * Holds an API service and an error message mapper taken at construction for the label view; it
 * declares no loading methods of its own.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class CameraSendLabelPresenter extends BasePresenter<CameraSendLabelView> implements CameraSendLabelPresenterContract {

    private ApiService labelApi;

    private ErrorMessageMapper errorMessageMapper;

    public CameraSendLabelPresenter(ApiClient apiClient, ErrorMessageMapper errorMessageMapper) {
        labelApi = apiClient.getApi();
        this.errorMessageMapper = errorMessageMapper;
    }

}
