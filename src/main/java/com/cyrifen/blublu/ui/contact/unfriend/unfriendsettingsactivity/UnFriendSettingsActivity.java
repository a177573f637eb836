/*
 * Shows the settings for one friend: a toggle that puts the friend's relation secret flag at 1 or
 * 0, and a row that opens the report screen. A toggle calls
 * UnFriendSettingsPresenter.setFriendSecret. The presenter answers through onSecretUpdated on
 * success, which stores the new value in friendDetails, or through showSettingsDialog on failure,
 * which resets the toggle from that stored value. friendDetails is read from the launching Intent
 * in initView and handed back as the activity result when the screen finishes, so the caller sees
 * every change the server confirmed.
 */
package com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.ToastUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.ReportBean;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.togglebutton.OnToggleListener;
import com.cyrifen.blublu.togglebutton.ToggleButton;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.settings.report.ReportActivity;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class UnFriendSettingsActivity extends TestBaseActivity<UnFriendSettingsPresenter>
        implements UnFriendSettingsContract.UnFriendSettingsContractView {

    @Inject
    CacheManager cacheManager;
    @Inject
    PhoneContactManager contactManager;
    /**
     * Friend record from the launching Intent. Its relation's secret value is the last state the
     * server confirmed, because only onSecretUpdated writes it.
     */
    private FriendDetailsBean friendDetails;
    private boolean pendingSecret = false;

    @BindView(R.id.friend_details_black_toggle)
    ToggleButton friendDetailsBlackToggle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_friend_settings;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar,
                getResources().getString(R.string.unfriend_details_settings));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleColor(R.color.baseBlue);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);

        setupBlackToggle();
    }

    private void setupBlackToggle() {
        // The launching Intent must carry this extra with a relation. Every later use of
        // friendDetails, including the report row and finish, depends on this assignment.
        friendDetails = (FriendDetailsBean) getIntent().getSerializableExtra("friendDetailsBean");
        // A secret of 1 shows the toggle on; any other value shows it off.
        boolean isBlackList = friendDetails.getRelation().getSecret() == 1;
        // The state is set before the listener is attached, so restoring the saved value never
        // sends a request.
        friendDetailsBlackToggle.setToggleState(isBlackList);
        friendDetailsBlackToggle.setToggleListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean open) {
                pendingSecret = open;
                // Each toggle sends one request while the toggle already shows the new state. On
                // failure, showSettingsDialog sets it back to the confirmed state.
                presenter.setFriendSecret(friendDetails.get_id(), open);
            }
        });
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_details_report:
                Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                // The report payload carries the friend's id, nickname and avatar; the last
                // argument, 3, is passed as is.
                ReportBean reportBean = new ReportBean(
                        friendDetails.get_id(),
                        friendDetails.getNickname(),
                        friendDetails.getAvatar(),
                        3
                );
                intent.putExtra(ReportActivity.REPORT_BEAN_EXTRA, reportBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSecretUpdated(boolean isBlack) {
        // The toast picks one of two phrases by isBlack.
        ToastUtils.showToast(this, "把TA" + (isBlack ? "关到" : "移出") + "小黑屋啦 >_<");
        // The value is stored only after the server accepts it, so showSettingsDialog and finish
        // both read the confirmed state.
        friendDetails.getRelation().setSecret(isBlack ? 1 : 0);
        // Refreshes the contact manager's friend data and posts UnreadRefreshEvent for any
        // EventBus subscribers.
        contactManager.refreshFriends();
        EventBus.getDefault().post(new UnreadRefreshEvent());
    }

    /**
     * Failure path. It sets the toggle back to the last state the server confirmed.
     */
    @Override
    public void showSettingsDialog(String message) {
        showMessage(message);
        friendDetailsBlackToggle.setToggleState(friendDetails.getRelation().getSecret() == 1);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Runs on every finish, so the caller always gets friendDetails under "userInfo" with
        // result code 101, whether or not anything changed.
        data.putExtra("userInfo", friendDetails);
        setResult(101, data);
        super.finish();
    }

}
