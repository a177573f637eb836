/*
 * Presenter for CameraPreviewNewView; the constructor keeps only the ApiClient's service, while
 * imClient, database and application are set afterwards by
 * CameraPreviewNewPresenterMembersInjector.
 */
package com.cyrifen.blublu.ui.camera;

import android.app.Application;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.function.im.messaging.ImManager;

public class CameraPreviewNewPresenter extends BasePresenter<CameraPreviewNewView> implements CameraPreviewNewPresenterContract {
    /**
     * Package-private so the members injector can write these three fields; they are still null
     * inside the constructor.
     */
    ImManager imClient;
    BlubluDbManager database;
    Application application;

    private ApiService apiService;

    public CameraPreviewNewPresenter(ApiClient apiClient, ErrorMessageMapper messageMapper) {
        apiService = apiClient.getApi();
    }
}
