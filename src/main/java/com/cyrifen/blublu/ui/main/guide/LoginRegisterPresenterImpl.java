package com.cyrifen.blublu.ui.main.guide;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.util.SharedPrefs;

/**
 * Presenter of the welcome screen. The screen itself only routes to register or login, so nothing
 * here is called beyond attach and detach.
 */
public class LoginRegisterPresenterImpl extends BasePresenter<LoginRegisterContract.LoginRegisterView> {
    /**
     * Set by LoginRegisterPresenterImpl_MembersInjector after construction.
     */
    SharedPrefs prefs;

    public LoginRegisterPresenterImpl(ApiClient http, ErrorMessageMapper errorMapper) {
    }
}
