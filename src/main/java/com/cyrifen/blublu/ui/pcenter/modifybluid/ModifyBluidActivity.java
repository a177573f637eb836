/*
 * Screen for editing the user's bluid: an edit text prefilled from the "sqeid" intent extra, a
 * cancel icon and a prompt line. A TextWatcher enforces the width limit while the user types. The
 * done button checks the minimum width and a leading digit, then a confirm dialog hands the text
 * to ModifyBluidPresenter.submitBluid. The presenter answers through one of two callbacks.
 * onModifySuccess returns the text to the caller as the "bluid" result extra and finishes;
 * showSettingsDialog displays an error message. onLeave hides the soft keyboard before the base
 * class runs its own leave step.
 */
package com.cyrifen.blublu.ui.pcenter.modifybluid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyBluidActivity extends TestBaseActivity<ModifyBluidPresenter> implements ModifyBluidContract.ModifyView{

    @BindView(R.id.me_modify_bluid_edittext)
    EditText edittext;
    @BindView(R.id.me_modify_bluid_edittext_cancel)
    IconFont me_modify_bluid_edittext_cancel;
    @BindView(R.id.me_modify_bluid_textview_prompt)
    TextView me_modify_bluid_textview_prompt;
    /**
     * Upper bound on StringUtils.getDisplayWidth, enforced by the watcher on each edit. minLength
     * below is checked only when done is pressed. The toast text in onClick states the same 6-20
     * range, so it has to change along with these values.
     */
    private int maxLength = 20;
    private int minLength = 6;

    /**
     * Initial value put into the edit text by setupEditText. initData reads it from the intent
     * before calling setupEditText.
     */
    private String sqeId = "";
    //控制是否超标
    private boolean maxReached = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_bluid;
    }


    @Override
    protected ToolbarConfig getToolbarConfig() {
        boolean showNavigation = true;
        boolean showMenuIcon = true;
        String titleIn = getResources().getString(R.string.me_modify_bluid_title);
        return new ToolbarConfig(showNavigation, showMenuIcon, toolbar, titleIn);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setToolbarBackgroundColor(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_blue);
        sqeId = getIntent().getStringExtra("sqeid");
        setupEditText();
    }

    private void setupEditText(){
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every change is rechecked here, including changes made by this method's own delete
            // and by setText in setupEditText. maxReached stays true after a trimming delete, so
            // the re-entered call can tell a trimmed text from a typed one. If the trimmed text
            // measures exactly maxLength, the over-limit prompt shows. Any other non-blank text
            // clears the flag, restores the tip and shows the cancel icon. Example: a keystroke
            // takes the width to 21 and one character is removed; if the width is now 20, the
            // prompt reads me_modify_bluid_out.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s.toString())) {
                    if (StringUtils.getDisplayWidth(s.toString()) > maxLength || StringUtils.containsWideChar(s.toString())) {
                        // Removes the one character before the cursor, taken as the one just
                        // typed, or the last character when the cursor is at the start. The
                        // delete re-enters this watcher, which checks the shortened text again.
                        int removeIndex = edittext.getSelectionStart();
                        if (removeIndex <= 0) {
                            removeIndex = s.length();
                        }
                        maxReached = true;
                        edittext.getText().delete(removeIndex - 1, removeIndex);
                    } else {
                        if(maxReached && StringUtils.getDisplayWidth(s.toString()) == maxLength){
                            me_modify_bluid_textview_prompt.setText(R.string.me_modify_bluid_out);
                        }else {
                            maxReached = false;
                            me_modify_bluid_textview_prompt.setText(R.string.me_modify_bluid_tip);
                            me_modify_bluid_edittext_cancel.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // Blank text hides the cancel icon and leaves the prompt as it was.
                    me_modify_bluid_edittext_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The watcher is attached before this call, so the prefilled value goes through the same
        // trimming and sets the cancel icon and prompt.
        edittext.setText(StringUtils.isBlank(sqeId)?"" :sqeId);
        //设置光标为文本末尾
        edittext.setSelection(edittext.getText().toString().length());
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * The analytics event carries an empty property map. The edit text's current content becomes
     * the "bluid" result extra for the calling activity.
     */
    @Override
    public void onModifySuccess() {
        //统计埋点
        HashMap<String, String> properties = new HashMap<>();
        AnalyticsSessionRecorder.getInstance().onEvent(this, "modify_bluid", properties);
        Intent i = new Intent();
        i.putExtra("bluid", edittext.getText().toString());
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Receives presenter error text, either a mapped server error or the network error message,
     * and shows it through the base activity's showMessage3.
     */
    @Override
    public void showSettingsDialog(String message) {
        this.showMessage3(message);
    }

    /**
     * Cancel empties the text, which makes the watcher hide the cancel icon, and then resets the
     * prompt. Done rejects, with a toast, a text narrower than minLength or one whose first
     * character is a digit 0-9. Otherwise it asks for confirmation and shows the new value in the
     * dialog message.
     */
    @OnClick({R.id.me_modify_bluid_edittext_cancel, R.id.btn_done})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_modify_bluid_edittext_cancel:
                edittext.setText("");
                me_modify_bluid_textview_prompt.setText(R.string.me_modify_bluid_tip);
                edittext.requestFocus();
                break;
            case R.id.btn_done:
                String bluid = edittext.getText().toString();
                int len = StringUtils.getDisplayWidth(bluid);
                if(len < minLength){
                    ToastUtils.showToast(this,"长度限制在6-20位",Toast.LENGTH_SHORT);
                    return;
                }
                String firstStr = bluid.substring(0, 1);
                Pattern p = Pattern.compile("[0-9]");
                Matcher m = p.matcher(firstStr);
                if(m.matches()){
                    ToastUtils.showToast(this,"需要以字母开头哦",Toast.LENGTH_SHORT);
                    return;
                }
                new AlertDialogBuilder(this)
                        .init()
                        .setTitle(getResources().getString(R.string.me_modify_bluid_dialog_title))
                        .setMsg(getString(R.string.me_modify_bluid_dialog_msg)+bluid)
                        .setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The text is read when confirm is pressed, not when done was
                                // pressed.
                                presenter.submitBluid(edittext.getText().toString());
                            }
                        })
                        .show();
                break;
            default:
                break;
        }

    }
    /**
     * 隐藏软键盘
     */
    @Override
    protected void onLeave()
    {
        InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is skipped when the input method is not active. The base onLeave
        // runs in both cases.
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(edittext.getApplicationWindowToken(), 0);
        }
        super.onLeave();
    }
}
