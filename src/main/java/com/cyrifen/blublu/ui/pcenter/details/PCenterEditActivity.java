/*
 * Edits the current user's profile: nickname, birthday, sex, looking-for choice, address, job and
 * school. A FriendDetailsBean arrives in the "userinfo" extra, is drawn into the views by
 * refreshProfileFields, and is updated in place as each edit succeeds; finishWithResult hands the
 * same bean back under "userinfo". Birthday, sex and looking-for changes go to the presenter at
 * once and come back through the View2 callbacks. Address, job and school are picked in child
 * activities and read in onActivityResult. The nickname is sent only on save, and leaving with a
 * changed nickname asks for confirmation first.
 */
package com.cyrifen.blublu.ui.pcenter.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.base.listener.BirthdayPickedListener;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.constants.ProfileLabels;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.util.ConstellationUtil;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.entity.AddressBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.ui.pcenter.details.address.PcenterAddressActivity;
import com.cyrifen.blublu.ui.pcenter.details.job.PCenterJobActivity;
import com.cyrifen.blublu.ui.pcenter.details.school.PCentSchoolActivity;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.blublu.widget.dialog.BirthdayPickerDialog;
import com.cyrifen.blublu.widget.dialog.SexDialog;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class PCenterEditActivity extends TestBaseActivity<PCenterEditPresenter> implements PCenterEditContract.View2 {

    /**
     * Request codes for the three child pickers; onActivityResult tells the results apart by these
     * values, so they must stay distinct.
     */
    public static int ADDRESS_REQUEST_CODE = 520;
    public static int JOB_REQUEST_CODE = 521;
    public static int SCHOOL_REQUEST_CODE = 522;
    private final int requestCodeBase = 213;


    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.img_nickname_clear)
    ImageView imgNicknameClear;
    @BindView(R.id.tv_chose_brithday)
    TextView tvChoseBrithday;
    @BindView(R.id.tv_chose_sex)
    TextView tvChoseSex;
    @BindView(R.id.tv_chose_love)
    TextView tvChoseLove;
    @BindView(R.id.tv_chose_address)
    TextView tvChoseAddress;
    @BindView(R.id.tv_chose_job)
    TextView tvChoseJob;
    @BindView(R.id.tv_chose_school)
    TextView tvChoseSchool;
    @BindView(R.id.btn_save)
    PressTranslateButton btnSave;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    /**
     * Created on the first non-blank birthday and reused on later refreshes.
     */
    private ConstellationUtil birthdayFormatter;
    /**
     * Kept so onBirthdaySaved can cancel the dialog that started the save; a new dialog is made on
     * each birthday tap.
     */
    private BirthdayPickerDialog birthdayDialog;
    /**
     * One dialog shared by the sex and looking-for pickers, created on first use;
     * handlePermissionDenied and onSexualSaved dismiss it.
     */
    private SexDialog sexDialog;
    /**
     * The profile being edited; every successful edit is written into it so finishWithResult
     * returns the latest values.
     */
    private FriendDetailsBean userDetails;

    /**
     * Package-private so the members injector can assign these two fields; they stay null until
     * injectDependencies has run.
     */
    SharedPrefs preferences;
    ChatUserProfile accountManager;

    /**
     * Upper bound on StringUtils.getDisplayWidth of the nickname, enforced by the text watcher
     * below.
     */
    private int maxNicknameBytes  = 32;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pcenter_edit;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true,
                toolbar,
                getResources().getString(R.string.first_open_edit_detial));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarBackgroundColor(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);
        initNicknameField();
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * Expects the "userinfo" extra to hold a FriendDetailsBean, since its nickname is read without
     * a null check. A blank nickname leaves the field empty, and the cursor is placed at the end
     * so typing continues after the existing name.
     */
    private void initNicknameField() {
        userDetails = (FriendDetailsBean) this.getIntent().getSerializableExtra("userinfo");
        if (!StringUtils.isBlank(userDetails.getNickname())) {
            etNickname.setText(userDetails.getNickname());
            etNickname.setSelection(etNickname.getText().length());
        }
        refreshProfileFields();
        // Attached after the initial setText, so a stored nickname over the limit is shown in
        // full; only later edits are trimmed.
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text is never trimmed. When the width is over maxNicknameBytes, the one
                // character before the cursor is removed; that delete fires afterTextChanged
                // again, so trimming repeats one character at a time until the width is at most 32
                // or the cursor reaches the start.
                if (!StringUtils.isBlank(s.toString())) {
                    if (StringUtils.getDisplayWidth(s.toString()) > maxNicknameBytes) {
                        int selectionStart = etNickname.getSelectionStart();
                        if (selectionStart > 0) {
                            etNickname.getText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        });
    }

    /**
     * Redraws every profile view from userDetails; it runs at start, after each child result and
     * after each saved edit. getJobs, getAddress, getSchools and getItem0 must return objects,
     * since their results are used directly.
     */
    private void refreshProfileFields() {
        // With a blank birthday the birthday view keeps whatever text it already shows.
        if (!StringUtils.isBlank(userDetails.getBirthday())) {
            if (birthdayFormatter == null) {
                birthdayFormatter = new ConstellationUtil();
            }
            tvChoseBrithday.setText(birthdayFormatter.getConstellationFromBirthday(userDetails.getBirthday()));
        }
        // A blank job or address shows the me_detials_chose placeholder, while a blank school
        // leaves the previous school text in place.
        if (!StringUtils.isBlank(userDetails.getJobs().getC()))
            tvChoseJob.setText(userDetails.getJobs().getC());
        else
            tvChoseJob.setText(R.string.me_detials_chose);
        if (!StringUtils.isBlank(userDetails.getAddress().toString()))
            tvChoseAddress.setText(userDetails.getAddress().toString());
        else
            tvChoseAddress.setText(R.string.me_detials_chose);
        if (!StringUtils.isBlank(userDetails.getSchools().getItem0().getSchool())) {
            tvChoseSchool.setText(userDetails.getSchools().getItem0().getSchool());
        }

        // Sex is stored as a string; any value that won't parse falls back to index 0, including
        // null, for which parseInt throws NumberFormatException. Example: "1" shows
        // genderNames[1], "x" shows genderNames[0].
        int sexIndex = 0;
        try {
            sexIndex = Integer.parseInt(userDetails.getSex());
        } catch (NumberFormatException ex) {
            System.out.println("!!! 性别不对");
        }

        tvChoseSex.setText(ProfileLabels.genderNames[sexIndex]);

        // Same fallback for the looking-for value, which indexes lookingForOptions.
        int sexualIndex = 0;
        try {
            sexualIndex = Integer.parseInt(userDetails.getSexual());
        } catch (NumberFormatException ex) {
            System.out.println("!!! 性取向不对");
        }

        tvChoseLove.setText(ProfileLabels.lookingForOptions[sexualIndex]);
    }

    /**
     * One handler for all eight bound click targets, chosen by view id.
     */
    @OnClick({R.id.img_nickname_clear, R.id.tv_chose_brithday, R.id.tv_chose_sex,
            R.id.tv_chose_love, R.id.tv_chose_address, R.id.tv_chose_job, R.id.tv_chose_school, R.id.btn_save})
    public void click(View view) {
        // A fresh bundle for each click; only the three picker cases use it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_nickname_clear:
                etNickname.setText("");
                break;
            case R.id.btn_save:
                // Trimmed before the check, so a name of only spaces counts as blank. An unchanged
                // name closes without a request, and a new name is sent so the activity closes
                // later in showSettingsDialog.
                String nickname = etNickname.getText().toString().trim();
                if (!StringUtils.isBlank(nickname)) {
                    if (nickname.equals(userDetails.getNickname()))
                        this.finishWithResult();
                    else
                        presenter.updateNickname(nickname);
                } else showMessage3(getString(R.string.err_no_username));

                break;
            case R.id.tv_chose_brithday:
                // The dialog opens at the stored birthday and constellation. A pick goes to the
                // presenter, and the views change only in onBirthdaySaved once the server accepts
                // it.
                birthdayDialog = new BirthdayPickerDialog(this);
                birthdayDialog.showWithDate(userDetails.getBirthday(), userDetails.getConstellation());
                birthdayDialog.setListener(new BirthdayPickedListener() {
                    @Override
                    public void onPicked(final String birthday, final String constellation) {
                        presenter.updateBirthday(birthday, constellation);
                    }
                });
                break;
            case R.id.tv_chose_sex:
                if (sexDialog == null) {
                    sexDialog = new SexDialog(this);
                }
                // TYPE_SEX picks which option set the shared dialog shows; the chosen value goes
                // straight to the presenter.
                sexDialog.showWithType(SexDialog.TYPE_SEX, new ChoiceListener() {
                    @Override
                    public void onChoice(int value) {
                        presenter.updateSex(value);
                    }
                });
                break;
            case R.id.tv_chose_love:
                if (sexDialog == null) {
                    sexDialog = new SexDialog(this);
                }
                // The same dialog with TYPE_NEED; its choice updates the looking-for value.
                sexDialog.showWithType(SexDialog.TYPE_NEED, new ChoiceListener() {
                    @Override
                    public void onChoice(int value) {
                        presenter.updateSexual(value);
                    }
                });
                break;
            case R.id.tv_chose_address:
                // Each picker gets the whole profile as "bean" and answers in onActivityResult
                // under its own request code. The intent variable declared here is reused by the
                // job and school cases, because switch cases share one scope.
                Intent intent = new Intent(this, PcenterAddressActivity.class);
                bundle.putSerializable("bean", userDetails);
                intent.putExtras(bundle);
                startActivityForResult(intent, ADDRESS_REQUEST_CODE);
                break;
            case R.id.tv_chose_job:
                intent = new Intent(this, PCenterJobActivity.class);
                bundle.putSerializable("bean", userDetails);
                intent.putExtras(bundle);
                startActivityForResult(intent, JOB_REQUEST_CODE);
                break;
            case R.id.tv_chose_school:
                intent = new Intent(this, PCentSchoolActivity.class);
                bundle.putSerializable("bean", userDetails);
                intent.putExtras(bundle);
                startActivityForResult(intent, SCHOOL_REQUEST_CODE);
                break;

        }
    }

    /**
     * Toolbar home and back both run the discard check, then hide the keyboard.
     */
    @Override
    protected void finishFromHome() {
        this.confirmDiscardChanges();
        this.hideKeyboard();
    }

    @Override
    protected void finishFromBack() {
        System.out.println("!!!!! back");
        this.confirmDiscardChanges();
        this.hideKeyboard();
    }

    /**
     * Only the nickname is compared, with a null stored name treated as empty; changes to other
     * fields never trigger the prompt. The text isn't trimmed here, so a stored "Amy" and a typed
     * "Amy " ask for confirmation even though save treats them as equal.
     */
    private void confirmDiscardChanges() {
        String savedNickname = userDetails.getNickname() == null ? "" : userDetails.getNickname();
        if (savedNickname.equals(etNickname.getText().toString())) {
            finishWithResult();
        } else {
            System.out.println("!!!! aaa");
            // The negative button leaves and returns the profile without the typed nickname. The
            // positive button's listener does nothing, so the user stays on the page.
            new AlertDialogBuilder(PCenterEditActivity.this)
                    .init().setTitle("确定离开吗?")
                    .setMsg("离开后您所做的修改都将放弃了哟.")
                    .setCancelable(true)
                    .setNegativeButton("离开", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishWithResult();
                        }
                    }).setPositiveButton("还是算了吧...", new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                }
            }).show();
        }
    }

    /**
     * Acts only on RESULT_OK and expects data to carry a "result" extra: an AddressBean for the
     * address, a String for job and school. Each result is written into userDetails before its
     * view, so finishWithResult returns it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            InputMethodManager manager = ((InputMethodManager) this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE));

            // Hides any soft keyboard tied to the nickname field's window.
            manager.hideSoftInputFromWindow(etNickname.getWindowToken(), 0);

            if (requestCode == ADDRESS_REQUEST_CODE) {
                AddressBean bean = (AddressBean) data.getSerializableExtra("result");
                System.out.println("!!! in  the setting list page , the address is :" + bean.toString());
                userDetails.setAddress(bean);
                tvChoseAddress.setText(bean.toString());

            } else if (requestCode == JOB_REQUEST_CODE) {
                String jobName = data.getStringExtra("result");
                userDetails.getJobs().setC(jobName);
                tvChoseJob.setText(jobName);
            } else if (requestCode == SCHOOL_REQUEST_CODE) {
                String schoolName = data.getStringExtra("result");
                userDetails.getSchools().getItem0().setSchool(schoolName);
                tvChoseSchool.setText(schoolName);
            }
            // Redraws everything, which also swaps a blank job or address for the placeholder; a
            // job result of "" first sets empty text, then shows me_detials_chose.
            refreshProfileFields();
        }
    }

    @Override
    public void onBackPressed() {
        confirmDiscardChanges();
    }

    /**
     * Consumes the first back key event and sends it to the discard check; repeat events from a
     * held key fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            confirmDiscardChanges();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the edited bean under the same "userinfo" key it arrived under, always with
     * RESULT_OK.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("userinfo", userDetails);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideKeyboard() {
        ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etNickname.getWindowToken(), 0);
    }

    /**
     * Called by the presenter after the nickname update succeeds; it stores the sent name and
     * closes the screen.
     */
    @Override
    public void showSettingsDialog(String nickname) {
        userDetails.setNickname(nickname);
        finishWithResult();

    }

    @Override
    public void onNicknameError(String msg) {
        showMessage3(msg);
    }

    /**
     * Runs only after the server accepted the birthday. It closes the dialog opened in click,
     * stores both values and redraws the constellation text.
     */
    @Override
    public void onBirthdaySaved(String brithday, String constellation) {
        birthdayDialog.cancel();
        userDetails.setBirthday(brithday);
        userDetails.setConstellation(constellation);
        this.refreshProfileFields();
    }

    @Override
    public void onBirthdayError(String msg) {
        showMessage3(msg);
    }

    /**
     * Presenter callback for a successful sex update. The int is stored as a string so
     * refreshProfileFields can parse it back, and a flag is saved under the user id followed by
     * "hasChangeSex"; a user id of 42 gives the key "42hasChangeSex".
     */
    @Override
    public void handlePermissionDenied(int sexValue) {
        sexDialog.dismiss();
        userDetails.setSex("" + sexValue);

        preferences.putBoolean(accountManager.getUserId() + "hasChangeSex", true);
        refreshProfileFields();
    }

    /**
     * Sex and looking-for errors appear as short toasts, unlike the showMessage3 used for nickname
     * and birthday errors.
     */
    @Override
    public void onSexError(String msg) {
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Presenter callback for a successful looking-for update; the value is stored as a string for
     * refreshProfileFields.
     */
    @Override
    public void onSexualSaved(int sexualValue) {
        sexDialog.dismiss();
        userDetails.setSexual("" + sexualValue);
        refreshProfileFields();
    }

    @Override
    public void onSexualError(String msg) {
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
    }
}
