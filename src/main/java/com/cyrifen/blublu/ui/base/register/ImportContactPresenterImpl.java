/*
 * Presenter for ImportContactView. At construction it only takes the ApiService from the given
 * ApiClient, and it defines no further behaviour.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class ImportContactPresenterImpl extends BasePresenter<ImportContactView> implements ImportContactPresenter {
    private ApiService apiService;

    public ImportContactPresenterImpl(ApiClient http) {
        apiService = http.getApi();
    }

}
