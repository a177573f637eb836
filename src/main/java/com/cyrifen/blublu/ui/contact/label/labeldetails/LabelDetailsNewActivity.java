/*
 * Shows one label for editing: its name in an EditText and its members in a four-column grid
 * driven by LabelDetailsAdapter. The label arrives as a serializable intent extra. The first
 * showFriends keeps only the label's friends found in the loaded list. Later loads, after the
 * chooser returns or a reload event, keep those in selectedFriendIds. Save creates or updates
 * depending on whether the label has an id. Delete confirms first and then calls the presenter.
 * Back and up navigation compare the grid and the name against the label before offering to save.
 * Presenter results come back through the View2 methods, which toast or finish.
 */
package com.cyrifen.blublu.ui.contact.label.labeldetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.NetworkUtil;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.widget.recyclerview.animator.ListItemAnimator;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.ui.contact.label.labelchoosefriends.LabelChooseFriendsNewActivity;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.main.conversation.ConversationLayoutManager;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 标签详情页
 */
public class LabelDetailsNewActivity extends TestBaseActivity<LabelDetailsPresenter>
        implements LabelDetailsContract.View2 {

    @BindView(R.id.label_details_list)
    RecyclerView label_details_list;
    @BindView(R.id.label_details_name)
    EditText label_details_name;
    @BindView(R.id.label_details_name_cancel)
    IconFont label_details_name_cancel;

    PhoneContactManager contactLoader;

    /**
     * One key for both directions: it sends the current id list to the chooser and reads back the
     * chosen LabelFriendsInfo list.
     */
    public static String CHOOSE_LIST_EXTRA = "CHOOSELIST";
    private LabelBean label;
    private LabelDetailsAdapter adapter;

    private int requestCode = 111;

    /**
     * A limit on StringUtils.getDisplayWidth, not on character count.
     */
    private int maxNameLength = 28;
    /**
     * The ids that the next non-first showFriends keeps; refilled from the chooser result or from
     * the grid before each reload.
     */
    private List<String> selectedFriendIds = new ArrayList<>();

    /**
     * Switches showFriends between seeding from the label and filtering by selectedFriendIds.
     */
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_details;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, R.menu.menu_label_details_activity, getString(R.string.label_details));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarColor(R.color.baseBlue);
        setTitleTextColor(R.color.white);
        setBackIcon(R.drawable.base_toolbar_back_blue);
        // The extra must be present, because its friend ids are read on the next line.
        label = (LabelBean) getIntent().getSerializableExtra(LabelBean.LABLE);
        selectedFriendIds.addAll(label.getFris());
        initViews();
    }

    private void initViews() {
        label_details_list.setItemAnimator(new ListItemAnimator());
        label_details_list.setLayoutManager(new ConversationLayoutManager(this, 4));
        // Starts empty; it is filled when loadContacts leads to showFriends.
        adapter = new LabelDetailsAdapter(this, new ArrayList<>());
        label_details_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                LabelFriendsInfo friendsInfo = (LabelFriendsInfo) item;
                // Type 3 toggles edit mode. Type 2 opens the chooser only outside edit mode.
                // Anything else is a real friend.
                if (friendsInfo.getType() == 3) {
                    adapter.toggleEditMode();
                } else if (friendsInfo.getType() == 2) {
                    if (!adapter.isEditMode()) {
                        openChooseFriends();
                    }
                } else {
                    //点击了好友
                    openFriendDetails(friendsInfo.getFri_id().get_id(),
                            friendsInfo.getRemark(),
                            friendsInfo.getSecret());
                }
            }
        });
        adapter.setItemDeleteListener(new ChoiceListener() {
            @Override
            public void onChoice(int checkCount) {
                // The index is ignored; the title is rebuilt from the adapter's size after
                // removal, so 5 members become 4 after a delete.
                setToolbarTitle(getResources().getString(R.string.label_details) + adapter.getData().size() + "人");
            }
        });
        label_details_name.setText(label.getName());
        label_details_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s.toString())) {
                    // Removes one character before the cursor. That edit fires afterTextChanged
                    // again, so an over-long or invalid paste is trimmed one character at a time
                    // until it passes.
                    if (StringUtils.getDisplayWidth(s.toString()) > maxNameLength
                            || StringUtils.containsInvalidChar(s.toString())) {
                        // 光标停留位置
                        int tempSelections = label_details_name.getSelectionStart();
                        // 从已输入的字符串中删除一位，以适应新的字符串
                        label_details_name.getText().delete(tempSelections - 1, tempSelections);
                    }
                    // The clear icon tracks whether the text is non-blank.
                    label_details_name_cancel.setVisibility(View.VISIBLE);
                } else {
                    label_details_name_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Fills the grid through the presenter, which ends in showFriends.
        presenter.loadContacts(contactLoader);
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @OnClick({
            R.id.label_details_name_cancel,
            R.id.label_details_delete
    })
    void click(View v) {
        switch (v.getId()) {
            case R.id.label_details_name_cancel:
                // Clearing the text re-runs the watcher, which hides the clear icon.
                label_details_name.setText("");
                label_details_name.requestFocus();
                break;
            case R.id.label_details_delete:
                if (!NetworkUtil.isNetworkConnected(this)) {
                    showNetworkError();
                    break;
                }
                // A blank id means the label was never saved on the server, so confirming only
                // closes the screen and makes no request.
                if (StringUtils.isBlank(label.get_id())) {
                    new AlertDialogBuilder(this)
                            .init()
                            .setTitle(getResources().getString(R.string.label_delete_tip_title))
                            .setMsg(getResources().getString(R.string.label_delete_new_tip))
                            .setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                    return;
                }
                // A saved label needs a server delete; onDeleteSuccess closes the screen when it
                // succeeds.
                new AlertDialogBuilder(this)
                        .init()
                        .setTitle(" ")
                        .setMsg(getResources().getString(R.string.label_delete_old_tip))
                        .setNegativeButton(getResources().getString(R.string.label_delete_no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.label_delete_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.deleteLabel(label.get_id());
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The save menu item needs a connection; offline it only shows the network error.
            case R.id.label_list_details_activity:
                if (!NetworkUtil.isNetworkConnected(this)) {
                    showNetworkError();
                    break;
                }
                saveLabel();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline, it closes without prompting. Otherwise it closes directly when members and name
     * both match the label, and asks otherwise. In the prompt, cancel discards the changes and
     * save calls saveLabel, which closes only through onLabelClosed on success.
     */
    private void confirmExit() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            finish();
            return;
        }
        if (!hasUnsavedChanges()
                && label.getName().equals(label_details_name.getText().toString())) {
            finish();
        } else {
            new AlertDialogBuilder(this)
                    .init()
                    .setTitle(" ")
                    .setMsg(getResources().getString(R.string.label_save_tip_content))
                    .setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.label_save), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveLabel();
                        }
                    }).show();
        }
    }

    @Override
    protected void onNavigateBack() {
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it always goes through the unsaved-changes check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The comparison is order-sensitive: [a, b] against [b, a] counts as changed, as does any size
     * difference. The first showFriends rewrites label.getFris() in display order, so an untouched
     * grid compares equal.
     */
    private boolean hasUnsavedChanges() {
        List<String> selectedIds = adapter.getFriendIds();
        if (selectedIds.size() == label.getFris().size()) {
            for (int i = 0; i < selectedIds.size(); i++) {
                if (!selectedIds.get(i).equals(label.getFris().get(i))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    //点击好友
    private void openFriendDetails(String fid, String remark, int secret) {
        Intent intent = new Intent(this, FriendDetails2Activity.class);
        intent.putExtra("fid", fid);
        startActivity(intent);
    }

    //点击加号
    private void openChooseFriends() {
        Intent intent = new Intent();
        // The cast holds because getFriendIds builds an ArrayList.
        intent.putExtra(CHOOSE_LIST_EXTRA, (ArrayList<String>) adapter.getFriendIds());
        intent.setClass(LabelDetailsNewActivity.this, LabelChooseFriendsNewActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCode && resultCode == Activity.RESULT_OK) {
            // The chooser's returned friends become the new selection by id; the grid and title
            // update when loadContacts reaches showFriends.
            selectedFriendIds.clear();
            List<LabelFriendsInfo> newSeletedSeletedList = (List<LabelFriendsInfo>) data.getSerializableExtra(CHOOSE_LIST_EXTRA);
            for (LabelFriendsInfo friendsInfo : newSeletedSeletedList) {
                selectedFriendIds.add(friendsInfo.getFri_id().get_id());
            }
            presenter.loadContacts(contactLoader);
        }
    }

    /**
     * 重新载入好友列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouldReloadContactsEvent(UnreadRefreshEvent event) {
        // Keeps the current on-screen membership, including unsaved deletions, so the reload does
        // not bring removed friends back.
        selectedFriendIds.clear();
        selectedFriendIds.addAll(adapter.getFriendIds());
        presenter.loadContacts(contactLoader);
    }

    @Override
    public void showFriends(List<LabelFriendsInfo> registeredFriends) {
        List<LabelFriendsInfo> newFriendsList = new ArrayList<>();
        // On first load, label.getFris() is narrowed to the ids actually found, in loaded-list
        // order. Ids with no matching friend drop out, and the baseline matches what the grid
        // shows.
        if (isFirstLoad) {//如果是第一次载入本页面
            List<String> fris = new ArrayList<>();
            for (LabelFriendsInfo friendsInfo : registeredFriends) {
                if (label.getFris().contains(friendsInfo.getFri_id().get_id())) {
                    fris.add(friendsInfo.getFri_id().get_id());
                    newFriendsList.add(friendsInfo);
                }
            }
            label.setFris(fris);
            isFirstLoad = false;
        } else {//重新获取好友列表更新显示
            // Order follows registeredFriends, not the order of selection.
            for (LabelFriendsInfo friendsInfo : registeredFriends) {
                if (selectedFriendIds.contains(friendsInfo.getFri_id().get_id())) {
                    newFriendsList.add(friendsInfo);
                }
            }
        }
        refreshFriendList(newFriendsList);
    }

    /**
     * 刷新好友显示
     */
    private void refreshFriendList(List<LabelFriendsInfo> userList) {
        adapter.setData(userList);
        adapter.notifyDataSetChanged();
        // The title is the label-details string followed by the member count and a suffix.
        setToolbarTitle(getResources().getString(R.string.label_details) + userList.size() + "人");
    }

    /**
     * 保存标签
     */
    private void saveLabel() {
        String name = label_details_name.getText().toString();
        // Rejects empty and whitespace-only names; "   " trims to blank and only shows a toast.
        if (name.length() == 0 || StringUtils.isBlank(name.trim())) {
            ToastUtils.showToast(LabelDetailsNewActivity.this, getResources().getString(R.string.label_input_name));
            return;
        }
        // Keeps the label's id and takes the members from the grid as currently shown.
        LabelBean newLabel = new LabelBean(name, label.get_id(), adapter.getFriendIds());
        // Both branches close the screen through onLabelClosed when they succeed.
        if (StringUtils.isBlank(label.get_id())) {//如果是新标签
            presenter.createLabel(newLabel);
        } else {
            presenter.updateLabel(newLabel);
        }
    }

    @Override
    public void showMessage(String info) {
        showToast(info);
    }

    @Override
    public void onDeleteSuccess(String id) {
        // Toasts for a long duration before closing.
        ToastUtils.showToast(LabelDetailsNewActivity.this, "删除成功", Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void showSaveError(String error) {
        showToast(error);
    }

    @Override
    public void onLabelClosed() {
        finish();
    }

    @Override
    public void showErrorToast(String error) {
        ToastUtils.showToast(LabelDetailsNewActivity.this, error);
    }

    /**
     * Any ConversationEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallChatEvent(ConversationEvent event) {
        finish();
    }


}
