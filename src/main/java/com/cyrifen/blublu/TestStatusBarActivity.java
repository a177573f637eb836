package com.cyrifen.blublu;

import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;

/**
 * Status bar test screen: an empty page with the base toolbar (the base class sets up the status
 * bar); its presenter is filled by the activity component.
 */
public class TestStatusBarActivity extends TestBaseActivity<StatusBarPresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_blu;
    }

    @Override
    protected void attachPresenter() {
        getActivityComponent().inject(this);
    }
}
