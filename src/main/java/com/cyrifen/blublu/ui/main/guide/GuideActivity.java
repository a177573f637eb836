package com.cyrifen.blublu.ui.main.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.util.SharedPrefs;

/**
 * 新手引导页. BluMainNewActivity opens it while no one is logged in and "IS_NEWBIE_GUIDE_OPEN" is
 * not yet set. Its button marks the guide as seen and leads to the welcome screen.
 */
public class GuideActivity extends TestBaseActivity<GuidePresenterImpl> {
    /**
     * Set by GuideActivity_MembersInjector.
     */
    SharedPrefs prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.putBoolean("IS_NEWBIE_GUIDE_OPEN", true);
                startActivity(new Intent(GuideActivity.this, LoginRegisterActivity.class));
                finish();
            }
        });
    }
}
