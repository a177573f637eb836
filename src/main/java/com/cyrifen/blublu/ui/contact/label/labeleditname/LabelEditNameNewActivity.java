/*
 * Edits a label's name: the id and current name arrive as LABEL_ID and LABEL_NAME intent extras,
 * input is capped at maxNameLength, and save is enabled only while the text is non-empty. Save
 * hands the id and text to the presenter. The presenter then calls onLabelNameSaved, which returns
 * the name as LABEL_NAME with RESULT_OK and finishes, or showErrorMessage, which toasts.
 */
package com.cyrifen.blublu.ui.contact.label.labeleditname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.widget.CleanEditText;
import com.cyrifen.blublu.widget.ShapeButton;

public class LabelEditNameNewActivity extends TestBaseActivity<LabelEditNamePresenter> implements LabelEditNameContract.LabelEditNameView {


    @BindView(R.id.lable_new_lable)
    ShapeButton saveBtn;

    @BindView(R.id.layout_edit_name)
    CleanEditText mLayoutEditName;

    /**
     * Passed to setLengthLimit as the cap on the name's length.
     */
    private int maxNameLength = 28;

    private String labelId = "";
    private String labelName = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_label_edit_name;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getStringExtra returns null when an extra is absent, which replaces the "" defaults.
        labelId = getIntent().getStringExtra("LABEL_ID");
        labelName = getIntent().getStringExtra("LABEL_NAME");
        setupNameInput();
    }


    private void setupNameInput() {
        mLayoutEditName.setLengthLimit(true, maxNameLength);
        mLayoutEditName.setInputChangeListener(editable -> {
            // Non-empty text gives an enabled, fully opaque button; empty text gives a disabled
            // button at alpha 0.3.
            saveBtn.setEnabled(editable.length() > 0);
            saveBtn.setAlpha(editable.length() > 0 ? 1.0F : 0.3F);
        });
        mLayoutEditName.setLabelNameLimit(true);
        mLayoutEditName.setText(labelName);
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.lable_back, R.id.lable_new_lable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lable_back:
                finish();
                break;
            case R.id.lable_new_lable:
                // No local check here; the presenter's reply decides between finishing and showing
                // an error.
                presenter.saveLabelName(labelId , mLayoutEditName.getText());
                break;
        }
    }

    @Override
    public void onLabelNameSaved(String labelName) {
        Intent result = new Intent();
        // Uses the same key the caller supplies on entry, so the caller reads the result back by
        // LABEL_NAME.
        result.putExtra("LABEL_NAME" , labelName);
        setResult(RESULT_OK , result);
        finish();
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }
}
