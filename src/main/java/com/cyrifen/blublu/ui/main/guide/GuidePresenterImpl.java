package com.cyrifen.blublu.ui.main.guide;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.dimvp.mvp.BaseView;

/**
 * Presenter of the guide screen. The guide loads nothing, so only attach and detach are used.
 */
public class GuidePresenterImpl extends BasePresenter<BaseView> {

    public GuidePresenterImpl(ApiClient http, ErrorMessageMapper errorMapper) {
    }
}
