package com.cyrifen.blublu.ui.settings.help;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class HelpPresenterImpl extends BasePresenter<HelpView>
        implements HelpPresenter {


    private ApiService presenterComponent;
    private ErrorMessageMapper errorMapper;

    public HelpPresenterImpl(com.cyrifen.blublu.dimvp.api.ApiClient appComponent, ErrorMessageMapper errorMessageMapper) {
        this.presenterComponent = appComponent.getApi();
        this.errorMapper = errorMessageMapper;
    }
}
