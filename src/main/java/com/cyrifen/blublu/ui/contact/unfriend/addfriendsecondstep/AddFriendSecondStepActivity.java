/*
 * Second step of adding a friend: it shows the user's labels as a checkable list and a remark
 * field, sends the request, then records it locally and assigns the chosen labels. Intent extras
 * supply the target id, greeting, nickname, avatar and source. Startup syncs phone contacts
 * through the presenter, and its label-friends callback triggers a label load that fills the
 * adapter. Confirm sends the request. The result callback writes the invite record and then
 * submits the checked labels, and the retry dialog resubmits them.
 */
package com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.widget.recyclerview.listener.OnItemPositionClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.db.FriendInviteContent;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.friends.Fri_id;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.HistoryRefreshEvent;
import com.cyrifen.blublu.event.TypingEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.ListDividerDecoration;
import com.cyrifen.blublu.widget.dialog.EditDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AddFriendSecondStepActivity extends TestBaseActivity<AddFriendSecondStepPresenter>
        implements AddFriendSecondStepContract.View2 {
    private String nickName;
    private String avatar;

    CacheManager cacheManager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend_second_step;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initViews must run first because it creates labelAdapter, which later presenter
        // callbacks such as showLabelFriends and showLabels write into.
        initViews();
        // contactManager is set by member injection, so injection has to have happened before this
        // point.
        presenter.syncPhoneContacts(contactManager);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }


    /**
     * fid stays null when the intent has no fid extra, and that value is then used for the
     * request, the invite record and the label update.
     */
    private String fid = null,message;
    private String sourceId = "0";

    private void initViews() {
        fid = getIntent().getStringExtra("fid");
        message = getIntent().getStringExtra("message");
        nickName = getIntent().getStringExtra("nickName");
        avatar = getIntent().getStringExtra("avatar");


        try {
            sourceId = getIntent().getStringExtra("sourceId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing extra yields null, so the source falls back to "0", the same value the field
        // starts with.
        if (sourceId == null) {
            sourceId = "0";
        }
        labelAdapter = new LabelSelectAdapter(this, new ArrayList<>());
        // The create-group header row is added before any labels arrive, which is why the click
        // handler treats position 0 as that header.
        labelAdapter.addNewGroupHeader(fid);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setHasFixedSize(true);
        groupList.setAdapter(labelAdapter);
        groupList.addItemDecoration(new ListDividerDecoration(this, LinearLayout.VERTICAL));

        labelAdapter.setOnItemPositionClickListener(new OnItemPositionClickListener() {
            @Override
            public void onItemPositionClick(View view, Object data, int position) {
                // position 0 is the "create group" header, the labels follow it
                if(position==0) {

                    // Fifteen labels is the cap: with 15 or more existing labels, tapping the
                    // header only shows the limit toast and no dialog opens.
                    if (labelAdapter.getLabels().size() >= 15) {
                        ToastUtils.showToastRes(getApplicationContext(), R.string.label_name_max_limit);

                    } else {

                        labelDialog = new EditDialog(AddFriendSecondStepActivity.this)
                                .build()
                                .setTitle(getResources().getString(R.string.create_group_name))
                                .setCancelable(false)
                                .setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        labelDialog.dismiss();

                                    }
                                }).setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String newLabelName = labelDialog.getInput();
                                        // An empty entry leaves the dialog open, so the user must
                                        // type a name or cancel.
                                        if (newLabelName != null && newLabelName.length() > 0) {
                                            presenter.deleteLabel(newLabelName);
                                            labelDialog.dismiss();
                                        }

                                    }
                                });
                        labelDialog.setMessage(getString(R.string.label_name_hint_note));
                        labelDialog.show();
                        labelDialog.limitInputLength(28);

                    }
                }else{
                    // Adapter positions are shifted by the header, so tapping position 3 toggles
                    // label index 2.
                    labelAdapter.toggleLabelChecked(position-1);
                }
            }
        });
        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel icon is visible only while the remark contains non-blank text.
                if (!StringUtils.isBlank(s.toString())) {
                    // drop the character just typed once the remark is over the limit
                    if (StringUtils.getDisplayWidth(s.toString()) > maxRemarkLength) {
                        // Deleting from the Editable fires this watcher again, so an over-long
                        // paste is trimmed one character before the cursor at a time until the
                        // display width is back within 32.
                        int selStartPos = remarkEditText.getSelectionStart();
                        remarkEditText.getText().delete(selStartPos - 1, selStartPos);
                    }
                    add_friend_edit_remark_cancel.setVisibility(View.VISIBLE);
                } else {
                    add_friend_edit_remark_cancel.setVisibility(View.INVISIBLE);
                }

            }
        });
    }


   @BindView(R.id.add_friend_edit_remark_cancel)
   IconFont add_friend_edit_remark_cancel;

    @BindView(R.id.add_friend_edit_remark)
    EditText remarkEditText;
   @BindView(R.id.add_friend_group_list)
    RecyclerView groupList;

    private LabelSelectAdapter labelAdapter;
    private EditDialog labelDialog;

    /**
     * Compared against StringUtils.getDisplayWidth of the remark, not its raw character count.
     */
    private int maxRemarkLength = 32;

    BlubluDbManager labelDao;
    PhoneContactManager contactManager;
    @OnClick
    void click(View v) {

        switch (v.getId()) {
            case R.id.add_friend_back:
                finish();
                break;
            case R.id.add_friend_confirm:

                Fri_id friid = new Fri_id();
                friid.set_id(fid);
                friid.setNickname(nickName);
                friid.setAvatar(avatar);
                // The request carries the remark as typed. Labels are not sent here; they are sent
                // after the result arrives, through onAddFriendResult.
                presenter.sendFriendRequest(fid, message, remarkEditText.getText().toString(), sourceId, friid);
                HashMap<String,String> map = new HashMap<>();
                AnalyticsSessionRecorder.getInstance().onEvent(this,"send_friendreqest",map);
                break;

            case R.id.add_friend_edit_remark_cancel:
                // Clearing the text triggers the watcher, which hides this cancel icon again.
                remarkEditText.setText("");
                remarkEditText.requestFocus();
                break;


        }
    }

    @Override
    public void showLabelFriends(List<LabelFriendsInfo> labelFriends) {
        labelAdapter.setLabelFriendsInfo(labelFriends);

        // Labels are loaded only after the label-friends data is in the adapter, so the two lists
        // arrive in that order.
        presenter.loadLabels();
    }
    @Override
    public void showSettingsDialog(String msg) {
        showMessage3(msg);
    }

    @Override
    public void showLabels(List<LabelBean> labels) {
        labelAdapter.setLabels(labels);
    }


    private void submitLabels(){
        List<LabelBean> labels = new ArrayList<>();

        // Only checked labels are sent; if none are checked, an empty list is still passed to
        // updateLabelFriends.
        for (LabelBean labelBean : labelAdapter.getLabels()) {
            if (labelBean.isChecked()) {
                labels.add(labelBean);
            }
        }
        presenter.updateLabelFriends(fid, labels);
    }

    @Override
    public void showRequestError(String msg) {
                showMessage3(msg);
    }

    @Override
    public void clearLabelCache() {
        // Calls enableCache on the "cache_label" key first and only then reloads the labels, so
        // the reload runs after that cache change.
        cacheManager.enableCache("cache_label");

        presenter.loadLabels();
    }
    @Override
    public void showNetworkError(String msg) {
        showMessage3(msg);
    }

    @Override
    public void onAddFriendResult(boolean result,String message){
        ToastUtils.showToast(this,message);
        saveFriendRecord(result);
        submitLabels();

    }

    @Override
    public void showDataError(String msg) {
        showMessage3(msg);
    }

    @Override
    public void onAddFriendSucceeded() {
        EventBus.getDefault().post(new TypingEvent());

        this.finishFromBack();
    }

    @Override
    public void showRetryDialog(String nickName) {
        // The nickname is prefixed to a fixed message, and the supplied listener resubmits the
        // same checked labels through submitLabels.
        showTwoButtonDialog(nickName + "\n设置分组信息失败,再试一次吧." ,"","",null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitLabels();
            }
        });
    }

    /**
     * Reuses the stored invite for fid if one exists, otherwise creates one seeded with the id and
     * names; either way, remark, status, priority and time are overwritten. Status is 2 when
     * accepted and 3 otherwise, so result=false stores status 3 and writes no content row. Only
     * accepted requests also store the greeting as a FriendInviteContent, and a
     * HistoryRefreshEvent is posted after the writes.
     */
    private void saveFriendRecord(boolean accepted) {
        FriendInvite invite = labelDao.getFriendInvite(fid);
        if (invite == null) {
            invite = new FriendInvite();
            invite.setInviteCode(fid);
            invite.setInviteeName(nickName);
            invite.setInviterName(avatar);
        }
        invite.setRemark(sourceId);
        invite.setStatus(accepted ? 2 : 3);
        invite.setPriority(1);
        invite.setCreateTime(new Date());
        labelDao.saveFriendInvite(invite);
        if (accepted) {
            FriendInviteContent content = new FriendInviteContent();
            content.setInviteCode(fid);
            content.setText(message);
            content.setSentAt(new Date());
            labelDao.saveFriendInviteContent(content);
        }
        EventBus.getDefault().post(new HistoryRefreshEvent());
    }
}
