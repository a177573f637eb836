/*
 * Lists blocked users from PhoneContactManager and lets the user search them, open a profile,
 * report one or take one off the list. onInit sets up the views and then calls loadData. loadData
 * either shows the list at once, or registers this activity as a contact listener and starts
 * whichever network load, local load or match is still needed. onMatchFinished and onRefreshed
 * both end in showFriends. filteredFriends is the same list object the adapter holds, so changes
 * to it are what the adapter shows, while allFriends keeps the whole list that searches filter. A
 * long-press stores selectedIndex, and removeFriend later reads it to drop that row.
 */
package com.cyrifen.blublu.ui.settings.blacklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.telviza.widget.recyclerview.listener.OnItemLongClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.ReportBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.settings.report.ReportActivity;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.dialog.HeadPicDialog;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows phoneContactManager.getBlackList() with an alphabet bar and an in-page search. The search
 * toggles the adapter between a copy of allFriends and a filtered subset.
 */
public class BlackListActivity
        extends TestBaseActivity<BlacklistPresenter>
        implements OnItemClickListener, OnItemLongClickListener,
        PhoneContactManager.ContactListener, BlackListContract.View2 {

    @BindView(R.id.black_list_fast_scroll)
    RecyclerAlphaBar alphaBar;
    /**
     * Cached height of the alpha bar. 0 means it has not been measured yet, so the pre-draw
     * listener keeps checking until it reads a non-zero height.
     */
    private int alphaBarHeight = 0;
    @BindView(R.id.black_list_listview)
    ViewPagerRecyclerView black_list_listview;
    @BindView(R.id.contact_search_edit)
    EditText contact_search_edit;
    @BindView(R.id.layout_layout_no_data)
    LinearLayout layout_layout_no_data;
    private BlackListAdapter adapter;
    @BindView(R.id.search_no_data)
    RelativeLayout search_no_data;
    /**
     * Index into filteredFriends of the row last long-pressed. removeFriend reads it, so it must
     * still point at that row when the removal callback arrives.
     */
    private int selectedIndex;
    /**
     * True while the search box is open. afterTextChanged ignores edits while it is false, and the
     * back button and back key use it to leave search instead of closing.
     */
    private boolean searching;
    /**
     * Rows being shown. The adapter holds and sorts this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<LabelFriendsInfo> filteredFriends = new ArrayList<>();
    /**
     * Full blacklist from the last showFriends call. Searches filter from it, and leaving search
     * copies it back into filteredFriends.
     */
    private List<LabelFriendsInfo> allFriends = new ArrayList<>();
    /**
     * Last trimmed keyword given to filterFriends, kept so showFriends can re-filter new data
     * while a search is open.
     */
    private String searchKeyword = "";
    /**
     * Upper bound on StringUtils.getDisplayWidth of the search text; longer input is cut back in
     * afterTextChanged.
     */
    private final int maxSearchLength = 32;
    @Inject
    BlubluDbManager dbHelper;
    @Inject
    PhoneContactManager phoneContactManager;
    @Inject
    SharedPrefs prefs;
    @Inject
    CacheManager cacheHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initViews();
        loadData();
    }

    private void initViews() {
        // Passes the bar's first non-zero measured height to setHight once. The listener stays
        // registered and returns true, so every frame still draws.
        alphaBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //获取之前最小高度
                int current = alphaBar.getMeasuredHeight();
                if (alphaBarHeight == 0) {//先缓存最小高度
                    alphaBarHeight = current;
                    alphaBar.setHight(alphaBarHeight);
                }
                return true;
            }
        });

        alphaBar.bindHintView(this, R.id.black_list_fast_position);
        alphaBar.setListView(black_list_listview);
        // The adapter receives filteredFriends itself, so later clears and adds on that list
        // change the adapter's rows directly.
        adapter = new BlackListAdapter(this, filteredFriends, alphaBar);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemClickListener(this);
        black_list_listview.setAdapter(adapter);
        black_list_listview.setLayoutManager(new LinearLayoutManager(this));
        // Sticky headers group rows by the adapter's getHeaderId, giving one header per first
        // letter.
        black_list_listview.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        contact_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletes the character before the cursor when the display width passes 32. The
                // delete fires afterTextChanged again, so input is trimmed one character at a time
                // until it fits.
                if (StringUtils.getDisplayWidth(s.toString()) > maxSearchLength) {
                    int pos = contact_search_edit.getSelectionStart();
                    Editable text = contact_search_edit.getText();
                    text.delete(pos - 1, pos);
                } else {
                    // Edits outside search mode are ignored, including the setText("") made just
                    // before entering search.
                    if (!searching) return;
                    // Blank text leaves filteredFriends empty, so refreshViews hides the list and
                    // the alpha bar, while search_no_data keeps its previous state.
                    filteredFriends.clear();
                    if (!StringUtils.isBlank(s.toString()))
                        filterFriends(s.toString().trim());
                    refreshViews();
                }
            }
        });
        contact_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {
                // Consumes editor actions that carry an Enter key event, so Enter does nothing.
                // Actions without an event return false and get the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // When the manager reports a pending match, the blacklist is shown at once. Otherwise this
        // activity registers under its simple class name and waits for onMatchFinished.
        if (phoneContactManager.isMatchPending()) {
            onMatchFinished();
        } else {
            String tag = this.getClass().getSimpleName();
            phoneContactManager.addListener(tag, this);
            // With both network friends and local contacts loaded, only the match is left.
            // Otherwise each missing load is started unless it is already running; the local one
            // waits for the contacts permission (see onContactsAllowed).
            if (phoneContactManager.isNetworkLoaded() && phoneContactManager.isLocalLoaded()) {
                phoneContactManager.matchContacts();
            } else {
                if (!phoneContactManager.isLoadingNetwork()) {
                    phoneContactManager.loadNetworkFriends();
                }
                if (!phoneContactManager.isLoadingLocalContacts()) {
                    requestContactsPermission();
                }
            }
        }
    }

    @Override
    protected void onContactsAllowed() {
        super.onContactsAllowed();
        // Local contacts load only after the permission is granted. onLocalContactsLoaded does
        // nothing here, so the list appears when onMatchFinished arrives.
        phoneContactManager.loadLocalContacts();
    }

    /**
     * Appends every entry of allFriends whose bluid, seqid, display name, nickname or phone
     * contains key, matched case-sensitively. Both callers clear filteredFriends first. An empty
     * key matches every entry, so showFriends during a search with no keyword shows all rows.
     */
    private void filterFriends(String key) {
        searchKeyword = key;
        for (LabelFriendsInfo f : allFriends) {
            if (f.getFri_id().getBluid().contains(key) || f.getFri_id().getSeqid().contains(key)
                    || f.getDisplayName().contains(key) || f.getFri_id().getNickname().contains(key)
                    || f.getPhoneNum().contains(key))
                filteredFriends.add(f);
        }
        search_no_data.setVisibility(filteredFriends.size() == 0 ? View.VISIBLE : View.GONE);
        refreshViews();
    }

    /**
     * Pushes filteredFriends to the adapter only when it has rows; setData re-sorts it and
     * rebuilds the sections. With no rows, the list and alpha bar are hidden instead. The no-data
     * layout depends on allFriends, so an empty search result never shows it.
     */
    private void refreshViews() {
        System.out.println("!!! size:" + filteredFriends.size());
        boolean has = filteredFriends.size() > 0;
        if (has) {
            adapter.setData(filteredFriends);
            adapter.notifyDataSetChanged();
        }
        alphaBar.setVisibility(has ? View.VISIBLE : View.GONE);
        black_list_listview.setVisibility(has ? View.VISIBLE : View.GONE);
        layout_layout_no_data.setVisibility(allFriends.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void injectComponent() {
        getComponent().inject(this);
    }

    /**
     * Back leaves search when it is open, otherwise closes the screen. Search opens or closes the
     * search box: opening clears the rows and text, closing restores all rows and hides the
     * keyboard.
     */
    @OnClick({R.id.black_list_back, R.id.black_list_search})
    void click(View v) {
        switch (v.getId()) {
            case R.id.black_list_back://返回
                if (searching) {
                    exitSearchMode();
                } else finish();
                break;
            case R.id.black_list_search://搜索
                filteredFriends.clear();
                final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (!searching) {
                    contact_search_edit.setText("");
                    // The keyboard request waits 200 ms so it runs after the search box is made
                    // visible a few lines below.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            imm.showSoftInput(contact_search_edit, 0);
                        }
                    }, 200);
                } else {
                    filteredFriends.addAll(allFriends);
                    search_no_data.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(contact_search_edit.getWindowToken(), 0);
                }
                // The flag flips only after both branches, which read its old value.
                searching = !searching;
                contact_search_edit.setVisibility(searching ? View.VISIBLE : View.GONE);
                refreshViews();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //调起软键盘
        if (searching && contact_search_edit.getVisibility() == View.VISIBLE) {
            // Shows the keyboard 200 ms after returning to the screen with search open; the timer
            // cancels itself after its single run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(contact_search_edit, 0);
                    timer.cancel();
                }
            }, 200);
        }
    }

    @Override
    public void showFriends(List<LabelFriendsInfo> friendsInfoList) {
        // Replaces allFriends with the given list object and rebuilds filteredFriends: the whole
        // list outside search, or the last keyword's matches inside it.
        allFriends.clear();
        filteredFriends.clear();
        allFriends = friendsInfoList;
        if (!searching) {
            filteredFriends.addAll(allFriends);
            refreshViews();
        } else filterFriends(searchKeyword);
    }

    @Override
    public void onItemLongClick(View view, Object o) {
        final LabelFriendsInfo friend = (LabelFriendsInfo) o;
        // Finds the row by id in filteredFriends, the adapter's list, so removeFriend can drop the
        // same row later. If no id matches, selectedIndex keeps its previous value.
        for (int i = 0; i < filteredFriends.size(); i++) {
            if (filteredFriends.get(i).getId().equals(friend.getId())) {
                selectedIndex = i;
                break;
            }
        }
        String name = friend.getFri_id().getNickname();
        // The positive button opens the report screen, and the negative button asks the presenter
        // to block this user by id.
        new HeadPicDialog(this).init()
                .setTitle(getResources().getString(R.string.blacklist_failed_chuli) + name)
                .setHeadPic(friend.getFri_id().getAvatar()).setPositiveButton(getResources().getString(R.string.blacklist_failed_jubao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportFriend(friend);
            }
        }).setNegativeButton(getResources().getString(R.string.blacklist_failed_remove), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.blockUser(friend.getId());
            }
        }).show();
    }

    @Override
    public void onItemClick(View view, Object o) {
        LabelFriendsInfo friend = (LabelFriendsInfo) o;
        boolean isFriend = friend.getState() == 3;
        Intent intent = new Intent();
        //对方是好友，进入好友详情，否则进入陌生人详情
        if (isFriend) {
            intent.setClass(this, FriendDetails2Activity.class);
        } else {
            intent.setClass(this, UnFriendDetailsActivity.class);
            //标记来源
            intent.putExtra("sourceId", "8");
        }
        // Both target screens read the user id from the "fid" extra.
        intent.putExtra("fid", friend.getId());
        startActivity(intent);
    }

    @Override
    public void showError(String error) {
        // The error text itself is not shown; a permission request is made with the
        // blacklist_failed string instead.
        requestSystemPermission(R.string.blacklist_failed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouldReloadContactsEvent(UnreadRefreshEvent event) {
        // removeFriend posts this event, so a removal here also triggers a reload whenever this
        // activity is registered on the bus.
        presenter.requestContacts(phoneContactManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallChatEvent(ConversationEvent event) {//发起聊天-finish
        finish();
    }

    private void reportFriend(LabelFriendsInfo friend) {
        Intent intent = new Intent(this, ReportActivity.class);
        ReportBean reportBean = new ReportBean(friend.getId(), friend.getDisplayName(), friend.getFri_id().getAvatar(), 1);
        intent.putExtra(ReportActivity.REPORT_BEAN_EXTRA, reportBean);
        startActivity(intent);
    }

    @Override
    public void removeFriend() {
        // Relies on selectedIndex from the last long-press. While searching, filteredFriends holds
        // only matches, so the entry is also taken out of allFriends; otherwise it would come back
        // when search closes.
        ToastUtils.showToast(this, "移除成功");
        LabelFriendsInfo friend = filteredFriends.get(selectedIndex);
        if (searching) allFriends.remove(friend);
        filteredFriends.remove(selectedIndex);
        // Resets secret to 0 on the manager's entry for this id, calls enableCache for
        // "cache_friends", refreshes friends and posts UnreadRefreshEvent.
        phoneContactManager.getFriendById(friend.getId()).setSecret(0);
        refreshViews();
        cacheHelper.enableCache("cache_friends");
        phoneContactManager.refreshFriends();
        EventBus.getDefault().post(new UnreadRefreshEvent());
    }

    @Override
    public void showMessage(String msg) {
        // Shows the message through the base showMessage3 and also as a toast.
        showMessage3(msg);
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRefreshed() {
        // A refresh ends the same way as a finished match: the listener is removed and the
        // blacklist is read again.
        onMatchFinished();
    }

    @Override
    public void showSettingsDialog(String s) {

    }

    @Override
    public void onLocalContactsLoaded() {
    }

    @Override
    public void onMatchFinished() {
        // Removes the listener under the same tag loadData registered it with, then shows the
        // manager's current blacklist.
        String tag = this.getClass().getSimpleName();
        phoneContactManager.removeListener(tag);
        showFriends(phoneContactManager.getBlackList());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while searching only leaves search and returns false; any other key goes to the
        // base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && searching) {
            exitSearchMode();
        } else return super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * Runs only while searching is true, since both callers check it, so the final toggle sets it
     * back to false.
     */
    private void exitSearchMode() {
        filteredFriends.clear();
        filteredFriends.addAll(allFriends);
        contact_search_edit.setVisibility(View.GONE);
        refreshViews();
        search_no_data.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contact_search_edit.getWindowToken(), 0);
        searching = !searching;
    }
}
