package com.cyrifen.blublu;

import android.os.Bundle;

import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;

/**
 * IM test screen, opened from the contact button of the older conversation view. An empty page
 * with the base toolbar; its presenter and cacheManager are filled by the activity component.
 */
public class IMTestActivity extends TestBaseActivity<IMTestPresenterImpl> implements IMTestView {
    /**
     * Set by IMTestActivityMembersInjector, so it cannot be private.
     */
    CacheManager cacheManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blu;
    }

    @Override
    protected void attachPresenter() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getPresenter().init();
    }
}
