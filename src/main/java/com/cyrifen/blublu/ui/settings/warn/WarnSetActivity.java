/*
 * Screen for the three reminder switches. initView styles the toolbar and, for each ToggleButton,
 * sets its state from SharedPrefs with true as the default and installs a listener that writes
 * every change straight back under the same key. The toggles come from the view binding and prefs
 * from injectDependencies, and both must be in place before initView, since bindSwitch uses them.
 */
package com.cyrifen.blublu.ui.settings.warn;

import android.os.Bundle;

import butterknife.BindView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.togglebutton.OnToggleListener;
import com.cyrifen.blublu.togglebutton.ToggleButton;
import com.cyrifen.blublu.util.SharedPrefs;

/**
 * Reminder settings: new-message alerts, their sound and their vibration. Each switch is saved at
 * once under the key BluService reads when a message arrives (all on until changed).
 */
public class WarnSetActivity extends TestBaseActivity<WarnSetPresenter> {

    @BindView(R.id.warn_set_msg_toggle)
    ToggleButton warn_set_msg_toggle;
    @BindView(R.id.warn_set_voice_toggle)
    ToggleButton warn_set_voice_toggle;
    @BindView(R.id.warn_set_shake_toggle)
    ToggleButton warn_set_shake_toggle;

    /**
     * Set by WarnSetActivity_MembersInjector.
     */
    SharedPrefs prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn_set;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.settings_warn_set));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarBackground(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);
        // These key strings are what is stored, so renaming one leaves the old value behind and
        // the switch starts on again.
        bindSwitch(warn_set_msg_toggle, "WARN_MSG_BTN");
        bindSwitch(warn_set_voice_toggle, "WARN_VOICE_BTN");
        bindSwitch(warn_set_shake_toggle, "WARN_SHAKE_BTN");
    }

    private void bindSwitch(ToggleButton toggle, final String key) {
        toggle.setToggleState(prefs.getBoolean(key, true));
        toggle.setToggleListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                // Each change is stored at once, with no save step, so leaving the screen by any
                // route keeps it.
                prefs.putBoolean(key, on);
            }
        });
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }
}
