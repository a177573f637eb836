/*
 * Screen that lists the user's contact labels. On every resume it asks the presenter for contacts,
 * and showFriendsInfo passes the friends to the adapter and then asks for labels, so counts are
 * worked out against current friends when showLabels fills the list. A pull in either direction
 * reloads the labels. A tap opens the label's details, and a long press asks for confirmation and
 * then deletes the label, reloading the list on success. Two event-bus events close the screen.
 */
package com.cyrifen.blublu.ui.contact.label;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.ToastUtils;
import com.telviza.widget.pullrefresh.PtrClassicFrameLayout;
import com.telviza.widget.pullrefresh.PtrFrameLayout;
import com.telviza.widget.pullrefresh.PullRefreshHandler;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.telviza.widget.recyclerview.listener.OnItemLongClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.PushTokenEvent;
import com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsNewActivity;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.widget.ListDividerDecoration;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelListNewActivity extends TestBaseActivity<LabelListPresenter> implements LabelListContract.View2 {
    /**
     * Package-private so the members injector can set it directly.
     */
    PhoneContactManager contacts;
    @BindView(R.id.label_list)
    RecyclerView label_list;
    @BindView(R.id.label_layout)
    PtrClassicFrameLayout label_layout;
    @BindView(R.id.label_layout_no_data)
    LinearLayout labelNoneLayout;
    @BindView(R.id.label_layout_no_data_btn)
    PressTranslateButton labelNoDataBtn;

    private LabelListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        label_list.setLayoutManager(new LinearLayoutManager(this));
        label_list.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        // Starts with no labels; the real list arrives through showLabels.
        adapter = new LabelListAdapter(this, new ArrayList<LabelBean>());
        label_list.setAdapter(adapter);
        // Refresh and load-more both reload the whole label list, with no paging.
        label_layout.setPtrHandler(new PullRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                presenter.loadLabels();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                presenter.loadLabels();
            }

        });
        label_layout.setForceBackWhenComplete(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                LabelBean bean = (LabelBean) data;
                Intent intent = new Intent();
                intent.putExtra(LabelBean.LABLE, bean);
                intent.setClass(getApplicationContext(), LabelDetailsNewActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, Object adapterLabel) {
                final LabelBean bean = (LabelBean) adapterLabel;
                // The label is deleted, by its id, only from the confirming button's listener.
                showTwoButtonDialog(getString(R.string.label_delete_hit), "", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteLabel(bean.get_id());
                    }
                });
            }
        });
    }

    /**
     * Either of these events closes the screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFastChatLabelEvent(PushTokenEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallChatEvent(ConversationEvent event) {
        finish();
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    @OnClick({R.id.lable_list_back, R.id.lable_list_new_lable, R.id.label_layout_no_data_btn})
    public void onClick(View v) {
        // Both add-label buttons share one path, and back simply finishes.
        switch (v.getId()) {
            case R.id.lable_list_new_lable:
            case R.id.label_layout_no_data_btn:
                openNewLabel();
                break;
            case R.id.lable_list_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume brings back labels changed on the details screen.
        loadData();
    }

    @Override
    protected void loadData() {
        // Loading contacts first makes sure the adapter has friends before the labels arrive,
        // because showFriendsInfo is what starts loadLabels.
        presenter.loadContacts(contacts);
    }

    private void openNewLabel() {
        // At most 15 labels: with 15 already listed, a new one is refused and the limit message is
        // shown instead.
        if (adapter.getData().size() >= 15) {
            requestSystemPermission(R.string.label_name_max_limit);
            return;
        }
        Intent intent = new Intent();
        // A blank bean with no id, no name and no members is sent in place of an existing label.
        LabelBean bean = new LabelBean("", "", new ArrayList<String>());
        intent.putExtra(LabelBean.LABLE, bean);
        intent.setClass(this, LabelDetailsNewActivity.class);
        startActivity(intent);
    }

    @Override
    public void showFriendsInfo(List<LabelFriendsInfo> friends) {
        // The friends have to be set before loadLabels, because the counts are only worked out
        // when showLabels calls setData.
        adapter.setFriends(friends);
        presenter.loadLabels();
    }

    @Override
    public void showSettingsDialog(final String message) {
        showMessage3(message);
    }

    @Override
    public void showLabels(List<LabelBean> labelBeanList) {
        // Ends the pull-refresh indicator on both success and error.
        label_layout.refreshComplete();
        adapter.setData(labelBeanList);
        updateEmptyState();
    }

    @Override
    public void showLoadError(String message) {
        label_layout.refreshComplete();
        showMessage3(message);
    }

    @Override
    public void onDeleteSuccess(String labelId) {
        ToastUtils.showToast(this, "删除成功", Toast.LENGTH_LONG);
        // The list is reloaded from the repository instead of removing the row locally.
        presenter.loadLabels();
    }

    @Override
    public void onDeleteError(String message) {
        showMessage3(message);
    }


    private void updateEmptyState() {
        // The empty view is only made INVISIBLE when data exists, but the list is made GONE when
        // empty.
        if (adapter.getData().size() > 0) {
            labelNoneLayout.setVisibility(View.INVISIBLE);
            label_layout.setVisibility(View.VISIBLE);
        } else {
            labelNoneLayout.setVisibility(View.VISIBLE);
            label_layout.setVisibility(View.GONE);
        }
    }

}
