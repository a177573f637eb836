/*
 * Screen where the user picks friends for a label. It starts from the chosen ids passed in the
 * intent, shows friends that the presenter gets from the phone contact manager, and returns the
 * picked friends. The activity's selectedIds is the same list object the adapter edits, so the
 * finish count and the returned result come from one list. The adapter is built on the empty
 * friendsList; showFriends refills that same list and pushes it back through setData. Tapping
 * finish puts the picked friends under the same extra key and closes with RESULT_OK.
 */
package com.cyrifen.blublu.ui.contact.label.labelchoosefriends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.ToastUtils;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.ui.contact.label.LabelSelectListener;
import com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsNewActivity;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 标签页添加标签好友
 */
public class LabelChooseFriendsNewActivity extends TestBaseActivity<LabelChooseFriendsPresenter>
        implements LabelChooseFriendsContract.View2 {
    @BindView(R.id.label_choose_friends_list)
    ViewPagerRecyclerView label_choose_friends_list;
    @BindView(R.id.label_choose_friends_list_fast_scroll)
    RecyclerAlphaBar alphaBar;
    @BindView(R.id.label_choose_friends_finish)
    TextView label_choose_friends_finish;

    @Inject
    PhoneContactManager phoneContactHelper;

    private LabelChooseFriendsAdapter adapter;
    private StickyRecyclerHeadersDecoration stickyDecoration;
    /**
     * Zero means not measured yet; the pre-draw listener fills it in.
     */
    private int alphaBarHeight = 0;
    private ArrayList<LabelFriendsInfo> friendsList = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    private int maxSelectCount = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_choose_friends;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The starting intent must carry this list; its size is read on the next line.
        selectedIds = (List<String>) getIntent().getSerializableExtra(LabelDetailsNewActivity.CHOOSE_LIST_EXTRA);
        setToolbarTitle(getString(R.string.label_choose_friends_finish, selectedIds.size()));
        initViews();
        loadData();
    }

    private void initViews() {
        label_choose_friends_finish.setText(String.format(getString(R.string.label_choose_friends_finish), selectedIds.size()));
        alphaBar.bindHintView(this, R.id.label_choose_friends_list_fast_position);
        alphaBar.setListView(label_choose_friends_list);
        alphaBar.setVisibility(View.VISIBLE);
        // Runs before every draw but passes the height to the bar only while alphaBarHeight is
        // still zero; returning true lets the draw go on.
        alphaBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int measuredHeight = alphaBar.getMeasuredHeight();
                if (alphaBarHeight == 0) {
                    alphaBarHeight = measuredHeight;
                    alphaBar.setHight(measuredHeight);
                }
                return true;
            }
        });

        // Built on the still-empty friendsList, so setData returns early and the sections are
        // built later, in showFriends.
        adapter = new LabelChooseFriendsAdapter(this, friendsList, alphaBar);
        adapter.setData(friendsList, selectedIds);
        adapter.setSelectListener(new LabelSelectListener() {
            @Override
            public void onItemChanged(boolean isFull, int count) {
                // isFull means one more pick past 99 was refused, so a toast reports the limit and
                // the count text stays as it was.
                if (isFull) {
                    ToastUtils.showToast(getApplicationContext(),
                            String.format(getString(R.string.label_choose_friends_max_hint), 99));
                } else {
                    label_choose_friends_finish.setText(String.format(getString(R.string.label_choose_friends_finish), count));
                }
            }
        });
        // The decoration reads header ids and header views from the adapter.
        stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
        label_choose_friends_list.setLayoutManager(new LinearLayoutManager(this));
        label_choose_friends_list.addItemDecoration(stickyDecoration);
        label_choose_friends_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                System.out.println("!!! in activity's itemclick");
                adapter.toggleSelection((LabelFriendsInfo) item);
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.loadPhoneContacts(phoneContactHelper);
    }

    @Override
    public void showFriends(List<LabelFriendsInfo> friends) {
        friendsList.clear();
        friendsList.addAll(friends);
        // setData sorts again and rebuilds the sections. The list then redraws, and the decoration
        // drops its cached headers so the letters match the new data.
        adapter.setData(friendsList, selectedIds);
        adapter.notifyDataSetChanged();
        stickyDecoration.invalidateHeaders();
    }

    @Override
    public void showSettingsDialog(String message) {
        showMessage3(message);
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.label_choose_friends_back, R.id.label_choose_friends_finish})
    void click(View v){
        switch (v.getId()){
            case R.id.label_choose_friends_back:
                finishFromBack();
                break;
            case R.id.label_choose_friends_finish:
                Intent data = new Intent();
                // getSelectedFriends returns an ArrayList, which is Serializable, so it fits in
                // the extra.
                data.putExtra(LabelDetailsNewActivity.CHOOSE_LIST_EXTRA, adapter.getSelectedFriends());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
