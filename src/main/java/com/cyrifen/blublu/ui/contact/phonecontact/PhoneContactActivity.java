/*
 * Lists the phone's contacts once hasPermission(3) passes, using a RecyclerView with sticky
 * headers, an alphabet bar and a search box. allContacts holds the full list from the injected
 * PhoneContactManager, and filteredContacts is the subset matching searchKeyword that the adapter
 * shows. The manager either already has the list or reports it later through ContactListener
 * callbacks and a paged match callback, and each path ends in showContacts or filterContacts.
 * Tapping a contact opens friend details or non-friend details, or asks for SMS permission and
 * then opens an SMS composer. EventBus events reload the list or close the screen.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.PhoneContactBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.dialog.ProgressDialog;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneContactActivity extends TestBaseActivity<PhoneContactPresenter>
    implements
        View.OnLayoutChangeListener,
        OnItemClickListener,
        PhoneContactView,
        OnContactActionListener,
        PhoneContactManager.ContactListener {
  @BindView(R.id.phone_contact_list_search_layout)
  RelativeLayout phone_contact_list_search_layout;

  @BindView(R.id.phone_contact_list_search_edit)
  EditText phone_contact_list_search_edit;

  @BindView(R.id.phone_contact_list_search_clear)
  IconFont phone_contact_list_search_clear;

  @BindView(R.id.phone_contact_list)
  ViewPagerRecyclerView phone_contact_list;

  @BindView(R.id.phone_contact_list_fast_scroll)
  RecyclerAlphaBar alphaBar;

  @BindView(R.id.layout_nopermisson)
  RelativeLayout layout_nopermisson;

  @BindView(R.id.btn_request_premisson)
  PressTranslateButton btn_request_premisson;

  /**
   * presenter, contactManager and cacheManager are set by PhoneContactActivityMembersInjector.
   * loadContacts and the manager callbacks read contactManager, so injection must finish before
   * they run.
   */
  PhoneContactPresenter presenter;

  PhoneContactManager contactManager;

  CacheManager cacheManager;

  private LinearLayoutManager layoutManager;
  private PhoneContactAdapter adapter;
  private StickyRecyclerHeadersDecoration headersDecoration;
  private ProgressDialog loadingDialog;
  /**
   * 0 means the alpha bar has not been measured yet. The pre-draw listener stores the measured
   * height the first time it sees this value at 0.
   */
  private int alphaBarHeight = 0;
  private boolean searchCollapsed = false;
  /**
   * allContacts is refilled by showContacts and overwritten in place by match pages.
   * filteredContacts is rebuilt from it by filterContacts.
   */
  private List<PhoneContactBean> allContacts = new ArrayList<>();
  private List<PhoneContactBean> filteredContacts = new ArrayList<>();
  /**
   * Limit on the search text as measured by StringUtils.getDisplayWidth, not by character count.
   */
  private int maxSearchLength = 32;
  private String searchKeyword = "";
  /**
   * Set on the first loadContacts call so that a later setupViews does not request again. Reload
   * events call loadContacts directly and so bypass this flag.
   */
  private boolean contactsRequested = false;

  /**
   * Holds the tapped contact between requestSmsPermission and onSmsPermissionGranted.
   */
  private PhoneContactBean pendingSmsBean = null;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_phone_contact;
  }

  @Override
  protected void initView(Bundle bundle) {
    setupViews();
  }

  private void setupViews() {
    // Without the permission only the no-permission layout shows, and the list, alpha bar and
    // search box are not set up. onContactsPermissionGranted runs setupViews again.
    boolean b = hasPermission(3);
    layout_nopermisson.setVisibility(b ? View.GONE : View.VISIBLE);
    if (!b)
      return;
    alphaBar.bindHintView(this, R.id.phone_contact_list_fast_position);
    alphaBar.setListView(phone_contact_list);
    alphaBar.setVisibility(View.VISIBLE);
    // The bar's height is known only after layout, so it is read just before drawing. Returning
    // true lets every draw go ahead. The listener stays registered but does nothing once a nonzero
    // height is stored.
    alphaBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        int measuredHeight = alphaBar.getMeasuredHeight();

        if (alphaBarHeight == 0) {
          alphaBarHeight = measuredHeight;
          alphaBar.setHight(alphaBarHeight);

          // If nothing is shown by the first draw the bar is hidden. filterContacts shows it again
          // once contacts match.
          if (filteredContacts.size() == 0) {
            alphaBar.setVisibility(View.GONE);
          }

        }
        return true;
      }
    });
    // The adapter is given filteredContacts, and filterContacts later passes that same list to
    // setData after refilling it.
    adapter = new PhoneContactAdapter(this, filteredContacts, alphaBar);
    adapter.setOnItemClickListener(this);
    adapter.setListener(this);
    phone_contact_list.setAdapter(adapter);
    layoutManager = new LinearLayoutManager(this);
    phone_contact_list.setLayoutManager(layoutManager);

    headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
    phone_contact_list.addItemDecoration(headersDecoration);
    phone_contact_list_search_edit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (!StringUtils.isBlank(editable.toString())) {
          // Over the width limit, the character just before the cursor is deleted. That edit fires
          // this watcher again with the shorter text, and the second pass does the filtering,
          // which is why this pass returns early.
          if (StringUtils.getDisplayWidth(editable.toString()) > maxSearchLength) {
            int selectionStart = phone_contact_list_search_edit.getSelectionStart();
            phone_contact_list_search_edit.getText().delete(selectionStart - 1, selectionStart);
            return;
          }

          if (!phone_contact_list_search_clear.isShown()) {
            phone_contact_list_search_clear.setVisibility(View.VISIBLE);
          }
        } else {
          if (phone_contact_list_search_clear.isShown()) {
            phone_contact_list_search_clear.setVisibility(View.GONE);
          }
        }
        if (adapter != null) {
          // Every change, including clearing the box, refilters from allContacts.
          searchKeyword = editable.toString();
          filterContacts();
        }
      }
    });

    if (!contactsRequested)
      loadContacts();
  }

  private void loadContacts() {
    contactsRequested = true;

    // When the manager reports isMatchPending, its current list is shown at once and no listener
    // or match callback is registered.
    if (contactManager.isMatchPending()) {
      showContacts(contactManager.getPhoneContacts());
    } else {
      String tag = getClass().getSimpleName();
      // onMatchFinished removes this listener using the same tag.
      contactManager.addListener(tag, this);
      contactManager.setMatchCallback(new PhoneContactManager.MatchResultCallback() {
        @Override
        public void onMatchPage(int startPos, int endPos, List<PhoneContactBean> newList) {
          try {
            // Each page overwrites allContacts entries starting at startPos; for example, startPos
            // 20 with three items sets indices 20, 21 and 22. An index past the list's end throws,
            // the exception is printed, and refiltering is skipped for that page, while entries
            // set before the failure stay.
            for (int i = 0; i < newList.size(); i++) {
              allContacts.set(startPos + i, newList.get(i));
            }
            filterContacts();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      // If both loads are running, only wait. Otherwise start the network load if idle; for local
      // contacts, show them if already loaded, ask for permission if not loading, or else wait.
      if (contactManager.isLoadingNetwork() && contactManager.isLoadingLocalContacts()) {
        showLoading2();
      } else {
        if (!contactManager.isLoadingNetwork())
          contactManager.loadNetworkFriends();
        if (contactManager.isLocalLoaded()) {
          showContacts(contactManager.getPhoneContacts());
        } else if (!contactManager.isLoadingLocalContacts()) {
          requestContactsPermission();
        } else {
          showLoading2();
        }
      }
    }
  }

  @Override
  protected void onContactsPermissionGranted() {
    setupViews();

    if (!contactManager.isLocalLoaded()) {
// 首次加载联系人时显示Loading提示框
      showLoading2();
// 加载本地联系人
      if (!contactManager.isLoadingLocalContacts()) {
        contactManager.loadLocalContacts();
      }
    }
  }

  private void showLoading2() {
    // A single dialog is created lazily and reused. Showing it is skipped when it is already up,
    // so repeated calls do not stack.
    if (loadingDialog == null)
      loadingDialog = new ProgressDialog(this);
    if (!loadingDialog.isShowing()) {
      loadingDialog.showWithHint(getString(R.string.phone_contact_loading));
    }
  }

  private void filterContacts() {
    // With no contacts yet it returns before clearing, leaving the shown list unchanged.
    if (allContacts.size() == 0)
      return;
    filteredContacts.clear();

    // A blank keyword keeps every contact. Otherwise a contact matches when the keyword is a
    // case-sensitive substring of its name, phone, seqid or bluid, or, if its userType is below 2,
    // its nickname. For example, keyword "an" matches the name "Dan" but not "DAN".
    if (StringUtils.isBlank(searchKeyword)) {
      filteredContacts.addAll(allContacts);
    } else {
      String keyword = searchKeyword;
      for (PhoneContactBean testBean : allContacts) {
        if (testBean.getContactName().contains(keyword) || testBean.getTelphone().contains(keyword)) {
          filteredContacts.add(testBean);
        } else if (testBean.getSeqid().contains(keyword) || testBean.getBluid().contains(keyword)) {
          filteredContacts.add(testBean);
        } else if (testBean.getUserType() < 2 && testBean.getNickname().contains(keyword)) {
          filteredContacts.add(testBean);
        }
      }
    }
    adapter.setData(filteredContacts);
    adapter.notifyDataSetChanged();
    // The decoration caches header views, so they are invalidated after the data changes;
    // otherwise stale section headers would stay.
    headersDecoration.invalidateHeaders();

    alphaBar.setVisibility(filteredContacts.size() == 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void injectComponent() {
    getActivityComponent().inject(this);
  }

  @Override
  public void onRefreshed() {
    this.onLabelsLoaded(contactManager.getFriendList(true));
  }

  public void onLabelsLoaded(List<LabelFriendsInfo> labelsList) {
  }

  public void showContacts(List<PhoneContactBean> contacts) {
    // The dialog is dismissed before the null check, so a null list still ends loading but keeps
    // the current contacts.
    if (loadingDialog != null && loadingDialog.isShowing())
      loadingDialog.dismiss();

    if (contacts == null)
      return;

    allContacts.clear();
    allContacts.addAll(contacts);
//当前页面 加载完成后，刷新UI
    if (allContacts.size() > 0) {
      filterContacts();
    } else {
      // An empty list skips filterContacts, so the previous list stays on screen, and a toast is
      // shown.
      ToastUtils.showToast(this, "没有联系人.");
    }
  }

  @Override
  public void showSettingsDialog(String msg) {
  }

  @Override
  public void onLocalContactsLoaded() {
    showContacts(contactManager.getPhoneContacts());
  }

  @Override
  public void onMatchFinished() {
    // Shows the final matched list, then drops the listener registered in loadContacts.
    showContacts(contactManager.getPhoneContacts());
    String tag = getClass().getSimpleName();
    contactManager.removeListener(tag);
  }

  @OnClick
  void click(View v) {
    switch (v.getId()) {
      case R.id.phone_contact_back://返回
        // Each press flips searchCollapsed. toggleSearch decides whether to show or hide the bar
        // by its current visibility, not by this flag.
        if (!searchCollapsed) {
          toggleSearch(true);
        } else {
          toggleSearch(false);
        }
        break;
      case R.id.phone_contact_finish://完成
        finish();
        break;
      case R.id.phone_contact_list_search_clear://清除
        // Setting empty text runs the watcher, which hides the clear icon and refilters to the
        // full list.
        phone_contact_list_search_edit.setText("");
        break;
      case R.id.btn_request_premisson:
        requestContactsPermission();
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    phone_contact_list.addOnLayoutChangeListener(this);
  }

  // 列表底部变化超过100（如软键盘弹起或隐藏）时隐藏或显示字母索引条
  @Override
  public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
    // i3 is the new bottom and i7 the old bottom, and zero values are ignored. For example, a
    // bottom going from 1800 to 1000 shrinks by 800, which is over 100, so the bar is hidden;
    // growing back by more than 100 shows it again.
    if (i7 != 0 && i3 != 0 && i7 - i3 > 100) {
      alphaBar.setVisibility(View.GONE);
    } else if (i7 != 0 && i3 != 0 && i3 - i7 > 100) {
      alphaBar.setVisibility(View.VISIBLE);
      alphaBar.invalidate();
    }
  }

  private void toggleSearch(boolean collapse) {
    searchCollapsed = collapse;
    // Hiding the bar clears the search text, which refilters to all contacts, and closes the soft
    // keyboard if the input method is active.
    if (phone_contact_list_search_layout.isShown()) {
      phone_contact_list_search_edit.setText("");
      phone_contact_list_search_layout.setVisibility(View.GONE);

      InputMethodManager imm = (InputMethodManager) phone_contact_list_search_edit.getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      boolean active = imm.isActive();
      if (active) {
        imm.hideSoftInputFromWindow(phone_contact_list_search_edit.getApplicationWindowToken(), 0);
      }
    } else {
      phone_contact_list_search_layout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onItemClick(View v, Object data) {
    handleContactClick((PhoneContactBean) data, false);
  }

  @Override
  public void onContactAction(PhoneContactBean contact) {
    handleContactClick(contact, true);
  }

  private void handleContactClick(PhoneContactBean data, boolean autoAddFriend) {
    PhoneContactBean bean = data;
    // userType 0 and 1 open a details screen with the contact's id as "fid". Type 1 also passes
    // autoAddFriend as "directAdd". Type 2 waits for SMS permission. Any other value does nothing.
    switch (bean.getUserType()) {
      case 0: { // 好友
        Intent intent = new Intent(this, FriendDetails2Activity.class);
        intent.putExtra("fid", bean.get_id());
        startActivity(intent);
      }
      break;
      case 1: { // 非好友
        Intent intent = new Intent(this, UnFriendDetailsActivity.class);
        intent.putExtra("fid", bean.get_id());
        intent.putExtra("sourceId", "3");
        intent.putExtra("directAdd", autoAddFriend);
        startActivity(intent);
        // Only the action-button path, where autoAddFriend is true, records an add_friend event,
        // with an empty parameter map.
        if (autoAddFriend) {
          HashMap<String, String> eventParamMap = new HashMap<>();
          AnalyticsSessionRecorder.getInstance().onEvent(this, "add_friend", eventParamMap);
        }
      }
      break;
      case 2: // 未注册，短信邀请
        pendingSmsBean = bean;
        requestSmsPermission(getString(R.string.dialog_permission_sms));
        break;
    }
  }

  @Override
  protected void onSmsPermissionGranted() {
    // Fills the invitation text with the pending contact's name. It then opens an ACTION_VIEW
    // smsto: intent for the contact's phone, with the text passed as sms_body.
    String content = getString(R.string.phone_contact_invite_sms_content, pendingSmsBean.getContactName(), "http://www.messenger.example");
    Uri uri = Uri.parse("smsto:" + pendingSmsBean.getTelphone());
    Intent it = new Intent(Intent.ACTION_VIEW, uri);
    it.putExtra("sms_body", content);
    startActivity(it);
  }

  /**
   * 主线程中重新加载联系人
   *
   * @param event 重新加载事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShouldReloadContactsEvent(UnreadRefreshEvent event) {
    // Calls loadContacts directly, so the list reloads even after contactsRequested is set.
    loadContacts();
  }

  /**
   * 主线程中关闭当前页面
   *
   * @param event 事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCallChatEvent(ConversationEvent event) {
    finish();
  }
}
