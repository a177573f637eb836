/*
 * Presenter for CameraPreviewView that only obtains the API service from the ApiClient when it is
 * constructed.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class CameraPreviewPresenter extends BasePresenter<CameraPreviewView> implements CameraPreviewPresenterContract {

    private ApiService apiService;

    public CameraPreviewPresenter(ApiClient apiClient, ErrorMessageMapper messageMapper) {
        apiService = apiClient.getApi();
    }

}
