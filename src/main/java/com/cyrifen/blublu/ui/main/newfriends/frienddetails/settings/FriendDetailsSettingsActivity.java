/*
 * Shows the settings screen for one friend, built from the FriendDetailsBean passed in under the
 * "userInfo" extra. Two toggles send the birthday-reminder and blacklist changes to the presenter.
 * Clicks open the remark and label screens for a result, open the report screen, or ask before
 * deleting. Presenter callbacks update the bean and the local store, then post EventBus refresh
 * events. The bean is the state every path shares: toggles change it, onActivityResult replaces
 * it, and leaving through finishFromBack hands it back to the caller under "userInfo" with result
 * code 1.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.ReportBean;
import com.cyrifen.blublu.event.FileEvent;
import com.cyrifen.blublu.event.HistoryRefreshEvent;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.togglebutton.OnToggleListener;
import com.cyrifen.blublu.togglebutton.ToggleButton;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.FriendDetailSetLableActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks.FriendDetailsRemarkActivity;
import com.cyrifen.blublu.ui.settings.report.ReportActivity;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

/**
 * 好友详情设置（备注、标签、生日提醒、黑名单、举报、删除）
 */
public class FriendDetailsSettingsActivity extends TestBaseActivity<FriendDetailsSettingsPresenter> implements
        FriendDetailsSettingsContract.View {
    /**
     * initViews dereferences this at once, so the starting intent must carry a "userInfo" bean
     * whose relation is non-null.
     */
    private FriendDetailsBean friendDetails;
    /**
     * Differs from labelRequestCode (101) so the two child screens can be told apart;
     * onActivityResult still takes the returned bean whichever code came back.
     */
    private int remarkRequestCode = 1;
    /**
     * The bound view fields are set by FriendDetailsSettingsActivity_ViewBinding and are null
     * again after unbind.
     */
    @BindView(R.id.friend_details_remark)
    TextView friend_details_remark;
    @BindView(R.id.friend_details_birthday_toggle)
    ToggleButton friend_details_birthday_toggle;
    @BindView(R.id.friend_details_black_toggle)
    ToggleButton friend_details_black_toggle;
    @BindView(R.id.settings_recommend_to_friend)
    LinearLayout settings_recommend_to_friend;

    CacheManager cacheManager;
    /**
     * Asked to refresh the friend list after a blacklist change or a delete.
     */
    PhoneContactManager contactSyncer;
    /**
     * Stores the FriendInvite row that records a deleted friend.
     */
    BlubluDbManager contactDao;
    private int labelRequestCode = 101;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_friend_details_settings;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.friend_settings_title));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setToolbarColor(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);

        // Runs after the toolbar styling, so the bean is read only once the layout is in place.
        initViews();
    }

    private void initViews() {
        friendDetails = (FriendDetailsBean) getIntent().getSerializableExtra("userInfo");
        // A blank remark becomes "", so the check below leaves the remark view untouched instead
        // of showing whitespace.
        String remark = StringUtils.isBlank(friendDetails.getRelation().getRemark()) ? "" : friendDetails.getRelation().getRemark();
        // Only secret == 1 counts as blacklisted; any other value shows the toggle off, matching
        // the 1/0 written in onSecretUpdated.
        boolean isBlack = friendDetails.getRelation().getSecret() == 1;
        System.out.println("!!!!!!    settings,isBlack0=" + isBlack);
        String userLabels = "";
        boolean isBirthdayToggleOn = friendDetails.isBirthdayReminder();
        if (!StringUtils.isBlank(friendDetails.getLabelName())) {
            userLabels = friendDetails.getLabelName();
        }
        if (!StringUtils.isBlank(remark)) {
            friend_details_remark.setText(remark);
        }

        // Both states are set before the listeners are attached below, so these initial values
        // cannot reach the presenter.
        friend_details_birthday_toggle.setToggleState(isBirthdayToggleOn);

        friend_details_black_toggle.setToggleState(isBlack);

        friend_details_birthday_toggle.setToggleListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                // The bean changes at once, not on the server reply, so it goes back to the caller
                // with the new value even if the request later fails.
                presenter.saveBirthdayReminder(friendDetails.get_id(), on);
                friendDetails.setIsBirthdayReminder(on);
            }
        });
        friend_details_black_toggle.setToggleListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                // Unlike the birthday toggle, the bean is changed only in onSecretUpdated after
                // success; on failure showSettingsDialog puts the toggle back from the bean.
                presenter.updateSecret(friendDetails.get_id(), on);
            }
        });

    }


    /**
     * One handler for every bound click, dispatched on view id; an id with no case does nothing.
     */
    @OnClick({R.id.settings_recommend_to_friend, R.id.friend_details_remark_layout, R.id.settings_common_set,
            R.id.friend_details_report, R.id.friend_details_setting_delete})
    void click(View v) {
        switch (v.getId()) {
            // The child screen gets the current bean and is expected to return an edited one under
            // "userInfo", which onActivityResult takes over.
            case R.id.friend_details_remark_layout:
                Intent intent = new Intent();
                intent.putExtra("userInfo", friendDetails);
                intent.setClass(FriendDetailsSettingsActivity.this, FriendDetailsRemarkActivity.class);
                startActivityForResult(intent, remarkRequestCode);
                break;
            case R.id.settings_common_set:
                Intent intent1 = new Intent(this, FriendDetailSetLableActivity.class);
                intent1.putExtra("userInfo", friendDetails);
                startActivityForResult(intent1, labelRequestCode);
                break;

            case R.id.friend_details_report:
                Intent report = new Intent(this, ReportActivity.class);
                // The name shown prefers the remark and falls back to the nickname; for example, a
                // remark of "" or null with nickname "Ann" reports "Ann".
                String remake = friendDetails.getRelation().getRemark();
                String nickName = StringUtils.isBlank(remake) ? friendDetails.getNickname() : remake;

                ReportBean reportBean = new ReportBean(friendDetails.get_id(), nickName, friendDetails.getAvatar(), 1);
                report.putExtra(ReportActivity.REPORT_BEAN_EXTRA, reportBean);
                startActivity(report);
                // Slides the report screen in from the bottom with no exit animation for this
                // screen.
                overridePendingTransition(R.anim.move_bottom_in, 0);
                break;
            case R.id.friend_details_setting_delete:
                String r = friendDetails.getRelation().getRemark();

                // The same remark-or-nickname choice fills the %s-style placeholder in the
                // confirmation text.
                r = StringUtils.isBlank(r) ? friendDetails.getNickname() : r;
                new AlertDialogBuilder(FriendDetailsSettingsActivity.this).init()
                        .setCancelable(true)
                        .setMsg(String.format(getString(R.string.friend_delete_ask), r))
                        .setNegativeButton(getString(R.string.forget_it), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setPositiveButton(getString(R.string.label_delete_sure), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deletion runs only after the user confirms; the outcome
                                        // comes back through onDeleteSucceeded or showError.
                                        presenter.deleteFriend(friendDetails.get_id());
                                    }
                                }
                        )
                        .show();
                break;
        }
    }

    /**
     * Attaches the possibly edited bean before the base class finishes, so the caller sees remark,
     * label and toggle changes.
     */
    @Override
    protected void finishFromBack() {
        //向上传递结果
        Intent intent = new Intent();
        intent.putExtra("userInfo", friendDetails);
        // Result code 1 is the same value onActivityResult checks for the child screens.
        setResult(1, intent);
        super.finishFromBack();
    }

    /**
     * Any non-null data replaces the bean, whatever the request or result code. The returned bean
     * must have a relation, or the setText line throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收资料编辑页面传来的结果
        if (data != null) {
            friendDetails = (FriendDetailsBean) data.getSerializableExtra("userInfo");
            friend_details_remark.setText(friendDetails.getRelation().getRemark());

            System.out.println("!!!!!    setting-remark=" + friendDetails.getRelation().getRemark());
            // 使用intent返回数据
            if (requestCode == remarkRequestCode && resultCode == 1) {
            } else if (requestCode == labelRequestCode && resultCode == 1) {
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按键时先带上结果
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the result first, so it is already in place when the default back handling
            // closes the screen.
            finishFromBack();
        }
        // Only the back key attaches the result before the default key handling runs.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands this activity to the activity component for injection of presenter and the manager
     * fields.
     */
    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    /**
     * Runs only after the server accepted the blacklist change. The bean is updated here, and the
     * friend list and unread counts are refreshed so other screens pick it up.
     */
    @Override
    public void onSecretUpdated(boolean isSecret) {
        friendDetails.getRelation().setSecret(isSecret ? 1 : 0);
        contactSyncer.refreshFriends();
        EventBus.getDefault().post(new UnreadRefreshEvent());
    }

    @Override
    public void showSettingsDialog(String errorString) {
        // Only a failed blacklist update comes here; the bean still holds the old state.
        friend_details_black_toggle.setToggleState(friendDetails.getRelation().getSecret() == 1);
        showMessage(errorString);
    }

    /**
     * Records the removed friend locally, clears that friend's invite contents, posts refresh
     * events and closes the screen.
     */
    @Override
    public void onDeleteSucceeded() {
        ToastUtils.showToast(this, "删除成功");
        String userId = friendDetails.get_id();

        // Looked up by the friend's id; an existing row keeps its stored names and only has the
        // fields below overwritten.
        FriendInvite friendInvite = contactDao.getFriendInvite(userId);

        // With no row stored, a fresh one is keyed by the friend's id, so the save below writes a
        // new record.
        if (friendInvite == null) {
            friendInvite = new FriendInvite();
            friendInvite.setInviteCode(userId);
            friendInvite.setInviteeName(friendDetails.getUserNum());
            friendInvite.setInviterName(friendDetails.getAvatar());
        }
        // The same reset values are written whether the row was found or newly built.
        friendInvite.setRemark("0");
        friendInvite.setStatus(0);
        friendInvite.setPriority(1);
        friendInvite.setCreateTime(new Date());
        // Save and content delete share one try: a failed save skips the delete, and the exception
        // is only printed, so the events and finish below still run.
        try {
            contactDao.saveFriendInvite(friendInvite);
            contactDao.deleteFriendInviteContents(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted after the database writes, so listeners reload a store that already holds the
        // change.
        EventBus.getDefault().post(new HistoryRefreshEvent());

        contactSyncer.refreshFriends();

        EventBus.getDefault().post(new FileEvent());
        EventBus.getDefault().post(new UnreadRefreshEvent());
        // finish() is called directly, so the "userInfo" result that finishFromBack attaches is
        // not set.
        finish();
    }


    /**
     * Used for delete and birthday-reminder failures; unlike showSettingsDialog it leaves the
     * toggles alone.
     */
    @Override
    public void showError(String errorMessage) {
        showMessage(errorMessage);
    }
}
