/*
 * Presenter for the photo-taking screen; it keeps only the API service obtained from the ApiClient
 * it is built with.
 */
package com.cyrifen.blublu.ui.main.camera;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class CameraTakePresenter extends BasePresenter<CameraTakeView> implements CameraTakeContract {

    private ApiService apiService;

    public CameraTakePresenter(ApiClient apiClient) {
        this.apiService = apiClient.getApi();
    }
}
