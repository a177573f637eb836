/*
 * Lets the user choose which labels a friend belongs to, create new labels and save the choice. On
 * start it reads the friend from the intent, builds the label list and asks the presenter to load
 * contacts. The presenter answers through showFriendLabels, which hands membership info to the
 * adapter and then requests the label list, which arrives in showLabels. Creating a label reloads
 * the list through onDeleteSuccess. Saving sends the checked labels to the presenter, and
 * onSaveSuccess posts a TypingEvent and closes the screen. The fields prefs, cacheManager and
 * contactHelper are filled by the members injector.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.ToastUtils;
import com.telviza.widget.recyclerview.listener.OnItemPositionClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.TypingEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep.LabelSelectAdapter;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.ListDividerDecoration;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.blublu.widget.dialog.EditDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FriendDetailSetLableActivity extends TestBaseActivity<FriendDetailSetLablePresenter> implements FriendDetailSetLableContract.View {
    @BindView(R.id.friend_setting_group_list)
    RecyclerView groupList;
    @BindView(R.id.friend_setting_group_edit_remark)
    EditText remarkEditText;
    SharedPrefs prefs;
    CacheManager cacheManager;
    PhoneContactManager contactHelper;
    private LabelSelectAdapter labelAdapter;
    EditDialog inputDialog;
    /**
     * The friend passed under the "userInfo" extra. Its id keys both the adapter header and the
     * save request.
     */
    FriendDetailsBean friendDetails;
    private String[] labelNames = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail_set_group;
    }

    @Override
    protected void injectComponent() {
        getComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        presenter.loadContacts(contactHelper);
    }

    private void initViews() {
        // getSerializableExtra returns null when the extra is missing, so the next line would then
        // throw. An extra of another type fails the cast here.
        friendDetails = (FriendDetailsBean) getIntent().getSerializableExtra("userInfo");
        remarkEditText.setText(friendDetails.getRelation().getRemark());
        // The adapter starts empty. The header added next takes position 0, which is why the click
        // listener treats 0 as "new label" and shifts every other position down by one.
        labelAdapter = new LabelSelectAdapter(this, new ArrayList<>());
        labelAdapter.addNewGroupHeader(friendDetails.get_id());
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setHasFixedSize(true);
        groupList.setAdapter(labelAdapter);
        groupList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        labelAdapter.setOnItemPositionClickListener(new OnItemPositionClickListener() {
            @Override
            public void onItemPositionClick(View view, Object o, int position) {
                // For example, a tap on position 3 toggles label index 2, and a tap on position 0
                // opens the create dialog.
                if (position == 0) {
                    // Caps the count at 15 labels. With 15 labels already present, a toast is
                    // shown instead of the dialog.
                    if (labelAdapter.getLabels().size() >= 15) {
                        ToastUtils.showToast(getApplicationContext(), R.string.label_name_max_limit);
                        return;
                    }
                    inputDialog = new EditDialog(FriendDetailSetLableActivity.this).build().setTitle(getResources().getString(R.string.create_group_name)).
                            setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inputDialog.dismiss();
                                }
                            }).setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String input = inputDialog.getInput();
                            // A null or empty name leaves the dialog open, so the user can type
                            // again or cancel.
                            if (input != null && input.length() > 0) {
                                // deleteLabel creates the label in the presenter. Its success path
                                // calls onDeleteSuccess, which reloads the list so the new label
                                // appears.
                                presenter.deleteLabel(input);
                                inputDialog.dismiss();
                            }
                        }
                    });
                    inputDialog.setMessage(getString(R.string.label_name_hint_note));
                    inputDialog.show();
                    // Names are limited to 28 characters, and the limit is set once the dialog is
                    // showing.
                    inputDialog.limitInputLength(28);
                } else {
                    labelAdapter.toggleLabelChecked(position - 1);
                }
            }
        });
    }

    @OnClick({R.id.frienddetails_set_lable_back, R.id.frienddetails_set_lable_confirm})
    void click(View v) {
        switch (v.getId()) {
            case R.id.frienddetails_set_lable_back:
                // If no checked labels are reported for this friend, the screen closes at once.
                // Otherwise the user is asked whether to save first.
                if (labelAdapter.getCheckedLabelCopies(friendDetails.get_id()).size() != 0) {
                    showLeaveDialog();
                } else {
                    finish();
                }
                break;
            case R.id.frienddetails_set_lable_confirm:
                saveLabels();
                break;
        }
    }

    private void showLeaveDialog() {
        new AlertDialogBuilder(this)
                .init()
                .setCancelable(true)
                .setTitle(getString(R.string.sure_leave))
                .setMsg(getString(R.string.label_save_tip_content))
                .setPositiveButton(getString(R.string.label_save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveLabels();
                    }
                })
                .setNegativeButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();

    }

    @Override
    public void showFriendLabels(List<LabelFriendsInfo> friendLabels) {
        labelAdapter.setLabelFriendsInfo(friendLabels);
        // Label loading is chained here, so labels are fetched only after the friend membership
        // info is in the adapter.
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

    @Override
    public void showAddError(String msg) {
        showMessage3(msg);
    }

    @Override
    public void onDeleteSuccess() {
        // After a label is created, the "cache_label" key is enabled on the cache manager and the
        // list is fetched again.
        cacheManager.enableCache("cache_label");
        presenter.loadLabels();
    }

    @Override
    public void showDeleteError(String msg) {
        showMessage3(msg);
    }

    @Override
    public void onSaveSuccess() {
        // Other EventBus subscribers are told through a TypingEvent before the screen closes.
        EventBus.getDefault().post(new TypingEvent());
        cacheManager.enableCache("cache_label");
        finishFromBack();
    }

    @Override
    public void showSaveError(String msg) {
        // The retry listener runs saveLabels again with the checks as they are now. The other
        // listener is null.
        showTwoButtonDialog(msg + "\n" + "设置分组信息失败,再试一次吧.", "", "",null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLabels();
            }
        });
    }

    /**
     * Collects only checked labels. For example, A checked, B unchecked and C checked sends [A,
     * C]. With nothing checked, an empty list is still sent.
     */
    private void saveLabels() {
        List<LabelBean> labels = new ArrayList<>();
        for (LabelBean label : labelAdapter.getLabels()) {
            if (label.isChecked()) {
                labels.add(label);
            }
        }
        presenter.saveLabels(friendDetails.get_id(), labels);
    }
}
