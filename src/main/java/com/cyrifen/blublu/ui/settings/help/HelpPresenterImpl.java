/*
 * Presenter for the help screen. It holds the API service taken from the ApiClient and an error
 * message mapper. The constructor is its only code, so the activity's WebView does all of the
 * screen's work.
 */
package com.cyrifen.blublu.ui.settings.help;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class HelpPresenterImpl extends BasePresenter<HelpView>
        implements HelpPresenter {


    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public HelpPresenterImpl(com.cyrifen.blublu.dimvp.api.ApiClient apiClient, ErrorMessageMapper errorMessageMapper) {
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMessageMapper;
    }
}
