/*
 * Lets the user edit one job text and save it. initView reads the FriendDetailsBean passed under
 * the "bean" extra, fills the field from its jobs value, and installs a watcher that keeps the
 * text within a display width of 20. The done button passes the trimmed text to
 * PCenterJobPresenter.saveJob. On success the presenter calls showSettingsDialog, which returns
 * the text to the caller as the "result" extra with RESULT_OK and closes the screen; on failure
 * showError shows the message.
 */
package com.cyrifen.blublu.ui.pcenter.details.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class PCenterJobActivity extends TestBaseActivity<PCenterJobPresenter> implements PCenterJobContract.View2 {


    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.btn_done)
    PressTranslateButton btnDone;

    /**
     * Limit on StringUtils.getDisplayWidth of the text, not on its char count; the watcher checks
     * it after each edit.
     */
    private final int maxLength = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pcenter_job;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.friend_details_job));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleColor(R.color.baseBlue);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);

        initJobField();
    }

    private void initJobField() {
        // The launching Intent must carry a FriendDetailsBean under "bean" with a jobs object, or
        // this method throws before the watcher is installed.
        FriendDetailsBean serializableExtra = (FriendDetailsBean) getIntent().getSerializableExtra("bean");
        String job = serializableExtra.getJobs().getC();
        // The stored job is set before the watcher is added, so a stored value wider than the
        // limit is not trimmed.
        if (!StringUtils.isBlank(job)) {
            etJob.setText(job);
        }
        etJob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // drop the character just typed once the text is wider than allowed
                if (!StringUtils.isBlank(s.toString())) {
                    if (StringUtils.getDisplayWidth(s.toString()) > maxLength) {
                        int location = etJob.getSelectionStart();
                        // Only one char, the one before the cursor, is removed per pass, and the
                        // delete fires this watcher again, so a paste that overshoots is cut back
                        // one char at a time until the width fits.
                        etJob.getText().delete(location - 1, location);
                    }
                }

            }
        });
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    @OnClick({R.id.img_clear, R.id.btn_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear:
                etJob.setText("");
                break;
            case R.id.btn_done:
                // Starts as an empty string so saveJob still gets a value if reading the field
                // throws.
                String job = "";
                try {
                    job = etJob.getText().toString().trim();
                } catch (Exception ignore) {

                }
                // Surrounding whitespace is trimmed, and an empty string is still sent rather than
                // skipped.
                presenter.saveJob(job);
                break;
        }
    }

    @Override
    public void showSettingsDialog(String job) {
        Intent intent = new Intent();
        // Blank values come back to the caller as an empty string.
        intent.putExtra("result", StringUtils.isBlank(job) ? "" : job);
        setResult(Activity.RESULT_OK, intent);
        // The keyboard is hidden before finish so it does not stay open after this screen closes.
        hideKeyboard();
        finish();
    }

    @Override
    public void showError(String errorMessage) {
        showMessage(errorMessage);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etJob.getWindowToken(), 0);
    }

    @Override
    protected void onLeave() {
        // Hides the keyboard before the base class handles leaving.
        hideKeyboard();
        super.onLeave();
    }
}
