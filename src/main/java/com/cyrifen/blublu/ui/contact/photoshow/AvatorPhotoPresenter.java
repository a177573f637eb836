/*
 * Presenter for AvatorPhotoActivity. At construction it takes the ApiService from the given
 * ApiClient and keeps the ErrorMessageMapper. It declares no methods of its own.
 */
package com.cyrifen.blublu.ui.contact.photoshow;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class AvatorPhotoPresenter extends BasePresenter<AvatorPhotoView> implements AvatorPhotoContract {

    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public AvatorPhotoPresenter(ApiClient api, ErrorMessageMapper errorMapper) {
        this.apiService = api.getApi();
        this.errorMapper = errorMapper;
    }
}
