/*
 * Lets the user edit the remark kept for a friend, saves it through the presenter, and returns the
 * updated friend to the calling screen. The FriendDetailsBean arrives in the "userInfo" intent
 * extra and prefills the input. When saving succeeds, the bean is changed in place and sent back
 * under the same key. A save starts from the save button, the toolbar save item or the Enter key.
 * Leaving through back, toolbar home or onNavigateBack goes through confirmExit, which asks before
 * a changed remark is dropped. The presenter answers through showSettingsDialog on success or
 * showError on failure.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class FriendDetailsRemarkActivity extends TestBaseActivity<FriendDetailsRemarkPresenter> implements FriendDetailsRemarkContract.View2 {
    @BindView(R.id.friend_details_remark_edit)
    EditText friend_details_remark_edit;
    @BindView(R.id.btn_save)
    PressTranslateButton btnSave;
    /**
     * Limits StringUtils.getDisplayWidth of the input, not its character count. afterTextChanged
     * trims text that goes past it.
     */
    private int maxLength = 32;

    @BindView(R.id.friend_details_remark_edit_cancel)
    IconFont friend_details_remark_edit_cancel;

    CacheManager cacheManager;
    /**
     * After a successful save, showSettingsDialog asks it to refreshFriends.
     */
    PhoneContactManager contactManager;
    /**
     * Comes from the caller and goes back with the new remark. setupRemarkInput and confirmExit
     * call getRelation().getRemark() on it directly, so the relation must be present.
     */
    private FriendDetailsBean friendDetails;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_details_remark;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.friend_details_remark_title));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitleColor(R.color.baseBlue);
        setToolbarBackground(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);
        setupRemarkInput();
    }

    private void setupRemarkInput() {
        // The caller must put a FriendDetailsBean under "userInfo". Every later use of
        // friendDetails in this class depends on this line.
        friendDetails = (FriendDetailsBean) getIntent().getSerializableExtra("userInfo");
        // The watcher is added before the setText below, so the prefilled remark also goes through
        // it. An existing remark shows the cancel icon, and an overlong one is trimmed.
        friend_details_remark_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
               // Moving the cursor to the end makes the deletion below always remove the last
               // character.
               friend_details_remark_edit.setSelection(s.toString().length());
                if (!StringUtils.isBlank(s.toString())) {
                    // Each deletion changes the text and enters afterTextChanged again, so
                    // characters drop off the end one at a time until the display width is at most
                    // 32. Example: pasted text of width 35 loses trailing characters until its
                    // width is 32 or less.
                    if (StringUtils.getDisplayWidth(s.toString()) > maxLength) {
                        int index = friend_details_remark_edit.getSelectionStart();
                        friend_details_remark_edit.getText().delete(index - 1, index);
                    }
                    friend_details_remark_edit_cancel.setVisibility(View.VISIBLE);
                } else {
                    friend_details_remark_edit_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });

        // A remark that StringUtils.isBlank rejects is shown as an empty field.
        friend_details_remark_edit.setText(StringUtils.isBlank(friendDetails.getRelation().getRemark()) ? "" : friendDetails.getRelation().getRemark());
        friend_details_remark_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Only the ACTION_DOWN of Enter saves, so one key press sends one request.
                // Returning true keeps the EditText from handling Enter itself.
                if (KeyEvent.KEYCODE_ENTER == keyCode
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imf = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imf.isActive()) {
                        imf.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String remark = friend_details_remark_edit.getText().toString().trim();
                    // Sends the same trimmed text as saveRemark(), so leading and trailing spaces
                    // never reach the server.
                    presenter.saveRemark(friendDetails.get_id(),remark);
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                b = false;
                // Home runs the same unsaved-change check as the back key, and b stays false.
                confirmExit();
                break;
            case R.id.menu_friend_details_remark_save:
                saveRemark();
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, and repeats from a held key go to the
        // superclass. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.friend_details_remark_edit_cancel, R.id.btn_save})
    void click(View view) {
        switch (view.getId()) {
            case R.id.friend_details_remark_edit_cancel:
                // Clearing the text makes afterTextChanged hide the cancel icon. Focus comes back
                // so the user can type at once.
                friend_details_remark_edit.setText("");
                friend_details_remark_edit.requestFocus();
                break;
            case R.id.btn_save:
                saveRemark();
                break;
            default:
                break;
        }
    }

    public void confirmExit() {
        // There are three cases. If the stored and typed remarks are both blank, the screen closes
        // at once. If the typed text differs from the stored remark, a dialog offers to save. If
        // they are equal, the screen closes. The comparison is not trimmed. Example: stored "Tom"
        // and typed "Tom " opens the dialog, and stored null with typed "" closes.
        if (StringUtils.isBlank(friendDetails.getRelation().getRemark()) && StringUtils.isBlank(friend_details_remark_edit.getText().toString())) {
            finish();
        } else if (!friend_details_remark_edit.getText().toString().equals(friendDetails.getRelation().getRemark())) {
            new AlertDialogBuilder(this).init()
                    .setCancelable(true)
                    .setMsg(getString(R.string.me_edit_interest_notyet_save))
                    .setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm only starts the save. The screen closes when the presenter
                            // reports success through showSettingsDialog.
                            saveRemark();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_permission_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    @Override
    protected void onNavigateBack() {
        confirmExit();
    }

    /**
     * 保存备注
     */
    private void saveRemark() {
        String remark = friend_details_remark_edit.getText().toString().trim();
        presenter.saveRemark(friendDetails.get_id(), remark);

    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSettingsDialog(String remark) {
        // Updates the caller's bean in place with the remark that was sent, before it goes back in
        // the result.
        friendDetails.getRelation().setRemark(remark);
        Intent intent = new Intent();
        intent.putExtra("userInfo", friendDetails);
        // Returns result code 1, not RESULT_OK (which is -1), with the updated bean under
        // "userInfo".
        setResult(1, intent);
        hideKeyboard();
        contactManager.refreshFriends();
        // Posts on the default EventBus so that subscribers to UnreadRefreshEvent can react to the
        // changed remark.
        org.greenrobot.eventbus.EventBus.getDefault().post(new UnreadRefreshEvent());
        finish();
    }

    @Override
    public void showError(String errorMessage) {
        showMessage3(errorMessage);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(friend_details_remark_edit.getWindowToken(), 0);
    }
}
