/*
 * Lists the friend invites stored in the local database and lets the user accept them one at a
 * time or all at once, or clear them. On every onResume, after each successful accept and on
 * several EventBus events, loadData asks NewFriendsPresenter to read the invites and hand them
 * back through showFriends. Accepts go through presenter.addFriends, and on server success the
 * presenter calls onAddFriendSuccess, which tells other screens and reloads. Tapping a row opens a
 * details screen chosen by the invite's status, while a row's button is routed to onChoice.
 */
package com.cyrifen.blublu.ui.main.newfriends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.NetworkUtil;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.friends.Fri_id;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.FriendIdEvent;
import com.cyrifen.blublu.event.FriendListEvent;
import com.cyrifen.blublu.event.GroupEvent;
import com.cyrifen.blublu.event.HistoryRefreshEvent;
import com.cyrifen.blublu.event.ProfileEvent;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.newfriends.adapter.NewFriendsAdapter;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.widget.ListDividerDecoration;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFriendsActivity extends TestBaseActivity<NewFriendsPresenter>
    implements ChoiceListener, NewFriendsContract.View2 {
  /**
   * These three views are assigned by NewFriendsActivity_ViewBinding and set to null again by its
   * unbind.
   */
  @BindView(R.id.new_friend_list) RecyclerView new_friend_list;
  @BindView(R.id.new_friends_clear) PressTranslateButton btnClear;
  @BindView(R.id.layout_nodate) LinearLayout layout_nodate;

  private NewFriendsAdapter adapter;

  /**
   * Both are set by NewFriendsActivity_MembersInjector rather than in this class, so they must be
   * injected before showFriends or onAddFriendSuccess runs.
   */
  PhoneContactManager contactManager;
  BlubluDbManager friendDao;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_new_friends;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    initRecyclerView();
  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    new_friend_list.setLayoutManager(layoutManager);
    new_friend_list.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
    List<FriendInvite> friends = new ArrayList<>();
    // The adapter starts with an empty list, and rows appear only when showFriends calls setData.
    adapter = new NewFriendsAdapter(this.getApplicationContext(), friends);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, Object data) {
        FriendInvite fi = (FriendInvite) data;
        Intent intent = new Intent();
        // Status 3 opens FriendDetails2Activity and every other status opens
        // UnFriendDetailsActivity; both get the invite code under the "fid" extra.
        if (fi.getStatus() == 3) {
          intent.setClass(NewFriendsActivity.this, FriendDetails2Activity.class);
        } else {
          intent.setClass(NewFriendsActivity.this, UnFriendDetailsActivity.class);
        }
        intent.putExtra("fid", fi.getInviteCode());
        startActivity(intent);
      }
    });
    new_friend_list.setAdapter(adapter);
    adapter.setOnItemButtonClickListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This reloads on every resume, so changes made in a details screen started from here show up
    // when the user comes back.
    this.loadData();
  }

  @Override
  protected void loadData() {
    super.loadData();
    // presenter.loadFriends reads the database synchronously and calls showFriends before it
    // returns.
    presenter.loadFriends();
  }

  @OnClick({R.id.new_friend_back, R.id.new_friend_agreeall, R.id.new_friends_clear})
  void click(View view) {
    switch (view.getId()) {
      case R.id.new_friend_back:
        this.finish();
        break;
      case R.id.new_friend_agreeall:
        // Agree-all does nothing while the empty-state layout is shown, that is, when the last
        // showFriends got no rows.
        if (layout_nodate.getVisibility() != View.VISIBLE) {
          if (!NetworkUtil.isNetworkAvailable(NewFriendsActivity.this)) {
            showNetworkError();
            return;
          }
          // Only status-1 invites created less than a week ago are sent; older ones can be resent
          // one at a time through onChoice.
          presenter.addFriends(collectPendingIds(adapter.getData(), false));
        }
        break;
      case R.id.new_friends_clear:
        if (!NetworkUtil.isNetworkAvailable(NewFriendsActivity.this)) {
          showNetworkError();
          return;
        }
        // show dialog
        new AlertDialogBuilder(this)
            .init()
            .setCancelable(true)
            .setTitle("真的吗?")
            .setMsg(getString(R.string.new_friends_clear_sure))
            .setPositiveButton(
                getString(R.string.confirm),
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Unlike agree-all, the date check is off here, so every status-1 invite is
                    // collected; the presenter then clears the stored invites and closes the page.
                    presenter.clearFriendRequests(collectPendingIds(adapter.getData(), true));
                  }
                })
            .setNegativeButton(
                getString(R.string.dialog_cancel),
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // cancel
                  }
                })
            .show();
        break;
    }
  }

  @Override
  protected void injectComponent() {
    getActivityComponent().inject(this);
  }

  @Override
  public void showFriends(List<FriendInvite> friends) {
    // A null list counts as empty. On empty input only the visibility changes: the list becomes
    // INVISIBLE and the adapter keeps its earlier rows.
    boolean hasData = friends != null && friends.size() > 0;
    layout_nodate.setVisibility(hasData ? View.GONE : View.VISIBLE);
    btnClear.setVisibility(hasData ? View.VISIBLE : View.GONE);
    new_friend_list.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
    if (hasData) {
      adapter.setData(friends);
      // The ids returned by markFriendInvitesNotified are recorded as read in the adapter, and
      // HistoryRefreshEvent is posted after every non-empty load, not only when something changed.
      adapter.addReadIds(friendDao.markFriendInvitesNotified(friends));
      EventBus.getDefault().post(new HistoryRefreshEvent());
      adapter.notifyDataSetChanged();
      System.out.println("!!! 有数据:" + adapter.getItemCount());
    }
  }

  @Override
  public void showSettingsDialog(String errorMessage) {
    showMessage3(errorMessage);
  }

  @Override
  public void onAddFriendSuccess(List<String> friendIds) {
    ToastUtils.showToast(getApplicationContext(), R.string.add_friend_success);
    // 更新界面。
    adapter.removeReadIds(friendIds);
    // The Fri_id list is built from the rows still in the adapter, before loadData at the end
    // replaces them, keeping only invites whose code is in friendIds; rows A, B and C with
    // friendIds [A, C] post two entries.
    List<FriendInvite> fiList = adapter.getData();
    List<Fri_id> fiids = new ArrayList<>();
    for (FriendInvite fi : fiList) {
      if (friendIds.contains(fi.getInviteCode())) {
        fiids.add(new Fri_id(fi));
      }
    }
    EventBus.getDefault().post(new FriendListEvent(fiids, false));
    // The friend list event goes out first, then contacts refresh and UnreadRefreshEvent is
    // posted, and last this page reloads from the database, which the presenter has already
    // updated.
    contactManager.refreshFriends();
    EventBus.getDefault().post(new UnreadRefreshEvent());
    loadData();
  }

  @Override
  public void closePage() {
    finish();
  }

  @Override
  public void showErrorMessage(String text) {
    showMessage3(text);
  }

  @Override
  public void onChoice(final int position) {
    // position indexes the adapter's current data, so it has to match the rows on screen.
    final FriendInvite friendInvite = adapter.getData().get(position);
    List<FriendInvite> condFriendInviteList = new ArrayList<>();
    condFriendInviteList.add(friendInvite);
    // 加好友的功能，只处理pending时间小于一周的好友请求
    if (friendInvite.getStatus() == 1) {
      // Wrapping the single invite lets collectPendingIds apply the same one-week rule as
      // agree-all; an empty result means the invite is a week old or older.
      List<String> ids = collectPendingIds(condFriendInviteList, false);
      if (ids.size() == 0) {
        // 提醒用户“太久了，重新发送吧”。
        new AlertDialogBuilder(this)
            .init()
            .setCancelable(true)
            .setTitle(" ")
            .setMsg(getString(R.string.new_friends_too_later))
            .setPositiveButton(
                "发送申请",
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    Intent i = new Intent(NewFriendsActivity.this, UnFriendDetailsActivity.class);
                    i.putExtra("fid", friendInvite.getInviteCode());
                    i.putExtra("sourceId", "6");
                    startActivity(i);
                  }
                })
            .setNegativeButton(
                "取消",
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // cancel
                  }
                })
            .show();
      } else {
        presenter.addFriends(ids);
      }
    } else {
      // Invites with any other status skip the server call and open UnFriendDetailsActivity with
      // directAdd set.
      Intent intent = new Intent();
      intent.setClass(this, UnFriendDetailsActivity.class);
      intent.putExtra("fid", friendInvite.getInviteCode());
      intent.putExtra("directAdd", true);
      startActivity(intent);
    }
  }

  /**
   * Each handler runs on the main thread because it touches views through loadData or finish.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShouldReloadContactsEvent(UnreadRefreshEvent event) {
    loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCallChatEvent(ConversationEvent cfe) {
    this.finish();
  }

  /**
   * Priority 100 makes EventBus deliver these events to this handler before lower-priority
   * subscribers in the same thread mode; each of the three only reloads the list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
  public void onFriendInviteEvent(ProfileEvent fi) {
    loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
  public void onFriendAgreeEvent(FriendIdEvent fia) {
    loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
  public void onFriendDelEvent(GroupEvent gie) {
    loadData();
  }

  /**
   * Returns the invite codes of status-1 invites in list order, skipping the age test when
   * doNotCheckDate is true; duplicate invites give duplicate codes, and an empty list gives an
   * empty result.
   */
  private List<String> collectPendingIds(List<FriendInvite> list, boolean doNotCheckDate) {
    List<String> ids = new ArrayList<>();
    for (FriendInvite friendInvite : list) {
      if (friendInvite.getStatus() == 1) {
        if (doNotCheckDate || isWithinWeek(friendInvite.getCreateTime())) {
          ids.add(friendInvite.getInviteCode());
        }
      }
    }
    return ids;
  }

  private boolean isWithinWeek(Date date) {
    // The limit is 1000*60*60*24*7 = 604,800,000 ms, which fits in an int. An invite created 8
    // days ago is 691,200,000 ms old and fails, one created 6 days ago passes, and a future
    // creation time gives a negative age and passes.
    return System.currentTimeMillis() - date.getTime() < 1000 * 60 * 60 * 24 * 7;
  }
}
