/*
 * Shows a contacts screen with a friends tab and a groups tab above a sticky-header list. The list
 * header (search bar, labels row and a second copy of the tab pair) is inflated in initViews,
 * separately from the layout bound through @BindView. A load needs four things at once: the
 * fragment is marked visible, the list is marked stale in needReload, the network is up and the
 * user id is not blank. When all hold, the current tab is rerun after a short delay. The friends
 * tab asks the presenter to fetch, and the presenter answers through showLabelFriends, which fills
 * the adapter and clears needReload. Logout and unread-refresh events mark the list stale and
 * retry the load.
 */
package com.cyrifen.blublu.ui.main.other;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.NetworkUtil;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.event.LogoutEvent;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.entity.ContactBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.ui.contact.ContactFriendsAdapter;
import com.cyrifen.blublu.ui.contact.contactsearch.ContactSearchActivity;
import com.cyrifen.blublu.ui.contact.label.LabelListNewActivity;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Use the {@link BluOtherNewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BluOtherNewFragment extends TestBaseFragment<BluOtherPresenter> implements ContactFriendsContract.View2 {
  private String param1;
  private String param2;

  /**
   * Set to the host in onAttach and cleared in onDetach, so the fragment keeps no reference to a
   * detached host.
   */
  private BluOtherNewFragment.OnFragmentListener listener;
  /**
   * Gate for loadContacts: it stays false until setUserVisible(true), so onResume alone loads
   * nothing before then.
   */
  private boolean userVisible;
  private ContactFriendsAdapter adapter;
  @BindView(R.id.contact_friend_list)
  ViewPagerRecyclerView contact_friend_list;
  @BindView(R.id.contact_friend_list_fast_scroll)
  RecyclerAlphaBar alphaBar;
  @BindView(R.id.contact_friend_tab)
  LinearLayout contact_friend_tab;
  @BindView(R.id.contact_friend_friends)
  RelativeLayout contact_friend_friends;
  @BindView(R.id.contact_friend_tab1_arrow_parent)
  ImageView contact_friend_tab1_arrow_parent;
  @BindView(R.id.contact_friend_groups)
  RelativeLayout contact_friend_groups;
  @BindView(R.id.contact_friend_tab2_arrow_parent)
  ImageView contact_friend_tab2_arrow_parent;
  @BindView(R.id.blu_other)
  LinearLayout blu_other;
  private RelativeLayout searchLayout;
  @Inject
  SharedPrefs prefs;
  private LinearLayout labelsLayout;
  private ImageView tabOneArrow;
  private ImageView tabTwoArrow;
  private RelativeLayout friendsTab;
  private RelativeLayout groupsTab;
  /**
   * Decides which tab the delayed refresh in loadContacts reruns; showFriendsTab and showGroupsTab
   * set it.
   */
  private TabType currentTab = TabType.FRIENDS;
  private StickyRecyclerHeadersDecoration headersDecoration;
  /**
   * Zero means the alpha bar has not been measured yet; the pre-draw listener in initViews fills
   * it once.
   */
  private int headerHeight = 0;
  private List<LabelFriendsInfo> labelFriends = new ArrayList<>();
  /**
   * Its type is set to 1 for friends or 2 for groups whenever a tab is shown, and the matching
   * list is cleared on each switch.
   */
  private ContactBean contactBean = new ContactBean();
  public static String FAST_CHAT_KEY = "IS_FAST_CHAT";
  private int pageSize = 50;
  /**
   * True while the list is stale; initData, reloadFriends and both event handlers set it.
   * showLabelFriends clears it, so further visibility changes do not refetch until something marks
   * it again.
   */
  private boolean needReload = false;
  @Inject
  ChatUserProfile session;
  @Inject
  Application application;
  @Inject
  CacheManager cacheManager;
  @Inject
  PhoneContactManager phoneContactManager;



  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment BluOtherNewFragment.
   */
  public static BluOtherNewFragment newInstance(String param1, String param2) {
    // Arguments use the keys param1 and param2, the same keys initData reads back.
    BluOtherNewFragment fragment = new BluOtherNewFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putString("param2", param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_blu_other_new;
  }

  @Override
  protected void injectDependencies() {
    // Fills the @Inject fields, presenter included, from the component before they are used.
    getComponent().inject(this);
  }





  @Override
  protected void initData(Bundle bundle) {
    if (getArguments() != null) {
      param1 = getArguments().getString("param1");
      param2 = getArguments().getString("param2");
    }
    initViews();
    needReload = true;
  }



  @Override
  protected void loadContacts() {
    super.loadContacts();
    // All four conditions must hold. Example: after showLabelFriends has run, needReload is false,
    // so a second onResume does nothing until an event or reloadFriends sets it again.
    if (userVisible && needReload && NetworkUtil.isNetworkConnected(application) &&
        !StringUtils.isBlank(this.session.getUserId())) {
      // A no-argument Handler uses the calling thread's Looper. Callers here are lifecycle methods
      // and MAIN-mode subscribers, so the refresh runs on the main thread.
      Handler h = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
          super.handleMessage(msg);
          if (currentTab == TabType.FRIENDS) { //仅在朋友标签的情况下才会刷新好友列表
            showFriendsTab();
          } else { //仅在群组标签的情况下才会刷新群组列表
            showGroupsTab();
          }
        }
      };
      // The tab refresh runs 180 ms later, not inline. needReload is not cleared here, so two
      // calls made before the first message runs each post a refresh.
      h.sendEmptyMessageDelayed(0, 180);
    }
  }

  /**
   * Subscribed to LogoutEvent. It marks the list stale and retries, still under the visibility,
   * network and user-id checks, so with a blank user id nothing loads.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginedEvent(LogoutEvent event) {
    needReload = true;
    loadContacts();
  }

  private void initViews() {
    // The cast requires blu_other to sit in a RelativeLayout; a top margin equal to the status bar
    // height pushes the content below the bar.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) blu_other.getLayoutParams();
    lp.setMargins(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
    blu_other.setLayoutParams(lp);
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // Inflated with no parent, so it is not attached here; the adapter takes it through
    // setHeaderView.
    View header = inflater.inflate(R.layout.contact_friends_list_header, null);
    searchLayout = (RelativeLayout) header.findViewById(R.id.contact_friend_search);
    searchLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ContactSearchActivity.class);
        getActivity().startActivity(intent);
      }
    });
    labelsLayout = (LinearLayout) header.findViewById(R.id.contact_friend_labels);
    tabOneArrow = (ImageView) header.findViewById(R.id.contact_friend_tab1_arrow);
    tabTwoArrow = (ImageView) header.findViewById(R.id.contact_friend_tab2_arrow);
    friendsTab = (RelativeLayout) header.findViewById(R.id.contact_friend_friends);
    friendsTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showFriendsTab();
      }
    });
    groupsTab = (RelativeLayout) header.findViewById(R.id.contact_friend_groups);
    groupsTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showGroupsTab();
      }
    });
    labelsLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        openLabelList();
      }
    });
    alphaBar.setListView(contact_friend_list);

    // The adapter starts with an empty list; real rows arrive in showLabelFriends.
    adapter = new ContactFriendsAdapter(getActivity(), new ArrayList<LabelFriendsInfo>(), alphaBar);
    contact_friend_list.setHasHead(true);
    adapter.setHeaderView(header);
    adapter.setHeaderEnabled(true);

    View emptyView = inflater.inflate(R.layout.empty_layout, null);
    emptyView.setBackgroundColor(getResources().getColor(R.color.white));
    adapter.setEmptyView(emptyView);
    adapter.setEmptyEnabled(true);

    contact_friend_list.setAdapter(adapter);
    contact_friend_list.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Kept in a field because showLabelFriends must invalidate its cached headers after each data
    // change.
    headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
    contact_friend_list.addItemDecoration(headersDecoration);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View v, Object data) {
        // Clicks with null data are ignored; otherwise the item's id is passed to the details
        // screen under the extra key fid.
        if (data != null) {
          LabelFriendsInfo labelFriend = (LabelFriendsInfo) data;
          Intent intent = new Intent();
          intent.putExtra("fid", labelFriend.getId());
          intent.setClass(getActivity(), FriendDetails2Activity.class);
          getActivity().startActivity(intent);
        }
      }
    });
    final ViewTreeObserver treeObserver = alphaBar.getViewTreeObserver();
    // The first pre-draw that finds headerHeight at 0 stores the measured height and passes it to
    // alphaBar.setHight, and the next pre-draw removes the listener. Example: a first pass with h
    // = 1200 stores 1200, and the second pass removes the listener. If h is 0, the first branch
    // runs again each frame until a nonzero height appears. Returning true lets every frame draw.
    treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        int h = alphaBar.getMeasuredHeight();
        if (headerHeight == 0) {// 获取高度并且赋值给索引视图
          headerHeight = h;
          alphaBar.setHight(h);
        } else {
          // Removing a listener from an observer that is no longer alive throws
          // IllegalStateException, hence the check.
          if (treeObserver.isAlive()) {
            treeObserver.removeOnPreDrawListener(this);
          }
        }
        return true;
      }
    });
  }

  /**
   * Switches the tab for the fragment-layout copies. The header copies call
   * showFriendsTab or showGroupsTab directly.
   */
  @OnClick({R.id.contact_friend_friends, R.id.contact_friend_groups})
  void click(View view) {
    switch (view.getId()) {
      case R.id.contact_friend_friends:
        showFriendsTab();
        break;
      case R.id.contact_friend_groups:
        showGroupsTab();
        break;
      default:
        break;
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    // Returning to the screen reloads only if the fragment was marked visible, and loadContacts
    // still requires needReload.
    if (userVisible) {
      loadContacts();
    }
  }

  /**
   * Clears the shown list first. needReload must be set afterwards, because showLabelFriends
   * resets it to false.
   */
  public void reloadFriends() {
    showLabelFriends(new ArrayList<LabelFriendsInfo>());
    needReload = true;
  }

  /**
   * The only setter of userVisible; turning it on tries a load at once.
   */
  public void setUserVisible(boolean visible) {
    userVisible = visible;
    if (userVisible) {
      loadContacts();
    }
  }

  /**
   * Styles both the header tabs and the fragment-layout tabs so they agree, then asks the
   * presenter for friends. The list comes back through showLabelFriends, either at once or after
   * the contact manager finishes loading.
   */
  private void showFriendsTab() {
    currentTab = TabType.FRIENDS;
    contactBean.setType(1);
    tabOneArrow.setVisibility(View.VISIBLE);
    contact_friend_tab1_arrow_parent.setVisibility(View.VISIBLE);
    tabTwoArrow.setVisibility(View.INVISIBLE);
    contact_friend_tab2_arrow_parent.setVisibility(View.INVISIBLE);
    contact_friend_friends.setBackgroundResource(R.color.contact_tab_selected);
    friendsTab.setBackgroundResource(R.color.contact_tab_selected);
    contact_friend_groups.setBackgroundResource(R.color.contact_tab_unselect);
    groupsTab.setBackgroundResource(R.color.contact_tab_unselect);
    labelsLayout.setVisibility(View.VISIBLE);
    alphaBar.setVisibility(View.VISIBLE);
    contactBean.getContactFriendBeanList().clear();
    presenter.fetchContacts(phoneContactManager);
  }

  /**
   * Mirror of showFriendsTab for groups: it hides the labels row and the alpha bar, clears the
   * group list and calls loadGroups.
   */
  private void showGroupsTab() {
    currentTab = TabType.GROUPS;
    contactBean.setType(2);
    tabOneArrow.setVisibility(View.INVISIBLE);
    contact_friend_tab1_arrow_parent.setVisibility(View.INVISIBLE);
    tabTwoArrow.setVisibility(View.VISIBLE);
    contact_friend_tab2_arrow_parent.setVisibility(View.VISIBLE);
    contact_friend_friends.setBackgroundResource(R.color.contact_tab_unselect);
    friendsTab.setBackgroundResource(R.color.contact_tab_unselect);
    contact_friend_groups.setBackgroundResource(R.color.contact_tab_selected);
    groupsTab.setBackgroundResource(R.color.contact_tab_selected);
    labelsLayout.setVisibility(View.GONE);
    alphaBar.setVisibility(View.GONE);
    contactBean.getContactGroupBeanList().clear();
    presenter.loadGroups();
  }

  /**
   * Same handling as the logout event, for UnreadRefreshEvent.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShouldReloadContactsEvent(UnreadRefreshEvent event) {
    needReload = true;
    loadContacts();
  }

  private void openLabelList() {
    Intent intent = new Intent(getActivity(), LabelListNewActivity.class);
    getActivity().startActivity(intent);
  }

  /**
   * Replaces the shown list wholesale and clears needReload. The argument must not be null, since
   * its size is read. The alpha bar shows with its hint view bound only for a non-empty list; an
   * empty list hides it.
   */
  @Override
  public void showLabelFriends(List<LabelFriendsInfo> friendsInfos) {
    needReload = false;
    labelFriends.clear();
    labelFriends = friendsInfos;
    adapter.setData(labelFriends);
    adapter.notifyDataSetChanged();
    // The decoration caches sticky headers by position, so they must be dropped after the rows
    // change.
    headersDecoration.invalidateHeaders();
    hideLoading();
    if (labelFriends.size() > 0) {
      alphaBar.setVisibility(View.VISIBLE);
      alphaBar.bindHintView(getActivity(), R.id.contact_friend_list_fast_position);
    } else {
      alphaBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void showError(String error) {
    showMessage(error);
  }


  @Override
  public void onAttach(Context context) {
    // The host context must implement OnFragmentListener; any other host makes attach fail with a
    // RuntimeException.
    super.onAttach(context);
    if (context instanceof BluOtherNewFragment.OnFragmentListener) {
      listener = (BluOtherNewFragment.OnFragmentListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnBluOtherNewFragmentListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * Must be implemented by the activity that hosts this fragment.
   */
  public interface OnFragmentListener {
  }


  /**
   * Which tab is active; loadContacts reads it to choose the refresh.
   */
  enum TabType {FRIENDS, GROUPS}

}
