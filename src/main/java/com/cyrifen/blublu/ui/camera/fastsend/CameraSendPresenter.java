/*
 * Keeps the API service obtained from the client at construction for the camera-send view; it
 * declares no other behaviour.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class CameraSendPresenter extends BasePresenter<CameraSendView> implements CameraSendPresenterContract {

    private ApiService labelApi;

    public CameraSendPresenter(ApiClient apiClient, ErrorMessageMapper errorMessageMapper) {
        labelApi = apiClient.getApi();
    }

}
