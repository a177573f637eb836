package com.cyrifen.blublu.template.activity;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;

/**
 * Template screen without IM: an empty page with the base toolbar, its presenter filled by the
 * activity component.
 */
public class TemplateActivity extends TestBaseActivity<TemplateActivityPresenterImpl> implements TemplateActivityView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_blu;
    }

    @Override
    protected void attachPresenter() {
        // Fills the presenter; the base class then hands this activity to it as its view.
        getActivityComponent().inject(this);
    }
}
