/*
 * Shows three privacy switches and a link to the blacklist screen. The starting switch states come
 * from boolean intent extras. After that, each flip calls one presenter method (setSearchByPhone,
 * setSearchById or setAddFriendVerify), which sends the change to the server. When a
 * ConversationEvent is delivered, the screen closes.
 */
package com.cyrifen.blublu.ui.settings.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.togglebutton.OnToggleListener;
import com.cyrifen.blublu.togglebutton.ToggleButton;
import com.cyrifen.blublu.ui.settings.blacklist.BlackListActivity;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentContract.PrivateSetContentContractView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateSetContentActivity extends TestBaseActivity<PrivateSetContentPresenter> implements PrivateSetContentContractView {

	@BindView(R.id.private_set_search_me_by_phone)
	ToggleButton private_search_me_by_phone;
	@BindView(R.id.private_set_search_me_by_id)
	ToggleButton private_search_me_by_id;
	@BindView(R.id.private_set_add_friend_validate)
	ToggleButton private_add_friend_validate;

	/**
	 * These true defaults are replaced in initPrivacySettings by intent extras before any switch
	 * is set from them.
	 */
	private boolean searchMeByPhone = true;
	private boolean searchMeById = true;
	private boolean addFriendValidate = true;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_private_set_content;
	}

	@Override
	protected ToolbarConfig getToolbarConfig() {
		return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.settings_private_set));
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setToolbarBackground(R.color.baseBlue);
		setToolbarTitleColor(R.color.white);
		setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);
		initPrivacySettings();
	}

	private void initPrivacySettings() {
		// The extras "phone", "usernum" and "friend" default to false, so a caller that omits one
		// shows that switch off.
		searchMeByPhone = getIntent().getBooleanExtra("phone",false);
		searchMeById = getIntent().getBooleanExtra("usernum",false);
		addFriendValidate = getIntent().getBooleanExtra("friend",false);
		private_add_friend_validate.setToggleState(addFriendValidate);
		private_search_me_by_phone.setToggleState(searchMeByPhone);
		private_search_me_by_id.setToggleState(searchMeById);
		// Listeners are attached only after the three states above are applied, so restoring the
		// saved states cannot reach the presenter; only later flips send an update.
		private_search_me_by_phone.setToggleListener(new OnToggleListener() {
			@Override
			public void onToggle(boolean on) {
				presenter.setSearchByPhone(on);
			}
		});
		private_search_me_by_id.setToggleListener(new OnToggleListener() {
			@Override
			public void onToggle(boolean on) {
				presenter.setSearchById(on);
			}
		});
		private_add_friend_validate.setToggleListener(new OnToggleListener() {
			@Override
			public void onToggle(boolean on) {
				presenter.setAddFriendVerify(on);
			}
		});
	}


	@Override
	protected void inject() {
		getActivityComponent().inject(this);
	}

	/**
	 * The binding routes only the blacklist row here; it opens BlackListActivity from the
	 * application context.
	 */
	@OnClick(R.id.private_set_my_blacklist)
	void click(View view) {
		switch (view.getId()) {
			case R.id.private_set_my_blacklist:
				startActivity(new Intent(getApplicationContext(), BlackListActivity.class));
				break;
		}
	}

	@Override
	public void showPrivacyError(String errorMessage) {
	}

	@Override
	public void showSettingsDialog(String errorMessage) {
	}

	@Override
	public void onPrivacySaved() {
	}
	@Override
	public void onSearchByIdSaved() {
	}
	/**
	 * Any ConversationEvent delivered on the main thread closes this screen, whatever the event
	 * carries.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCallChatEvent(ConversationEvent conversationEvent) {
		finish();
	}
}
