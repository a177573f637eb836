/*
 * Screen for looking up users by phone number, numeric id or text id. The typed query goes to
 * SearchPresenter.search when Enter is pressed, or at start from a "searchContent" intent extra,
 * and results come back through showSearchResult into a SearchUnfriendAdapter. At start it also
 * asks the presenter to load the contact list, which arrives through showLabelFriends so the
 * adapter can tell friends from other users. Tapping a result opens the user's own profile, a
 * friend detail screen or a non-friend detail screen. Sharing a card opens a private conversation,
 * posts a ConversationEvent and closes this screen.
 */
package com.cyrifen.blublu.ui.contact.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.telviza.base.baseutil.KeyboardUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.base.listener.ShareCardListener;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.SearchFriendsBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.KeyValuePair;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.ui.camera.bean.ShareCardItem;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.search.unfriend.SearchUnfriendAdapter;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.widget.ListDividerDecoration;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.messaging.ImManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends  TestBaseActivity<SearchPresenter> implements SearchContract.View2 {

    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.search_list)
    RecyclerView search_list;
    @BindView(R.id.search_no_data)
    View search_no_data;
    /**
     * Supplies the signed-in user's id, which the adapter receives and the item click compares
     * against to spot the user's own entry.
     */
    ChatUserProfile userManager;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    /**
     * Set by SearchActivity_MembersInjector together with userManager, imManager and
     * contactManager, so all four are null until injectDependencies has run; initialize uses them
     * immediately.
     */
    CacheManager cacheManager;
    ImManager imManager;
    PhoneContactManager contactManager;

    private SearchUnfriendAdapter adapter;
    /**
     * Upper bound on the query's width as measured by StringUtils.getDisplayWidth;
     * afterTextChanged trims the text back whenever it is exceeded.
     */
    private int maxInputLength = 20;

    /**
     * Replaced as a whole by each showLabelFriends call, not merged with the previous list.
     */
    private List<LabelFriendsInfo> labelFriends = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.search_title));
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setToolbarColor(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setBackIcon(R.drawable.base_toolbar_back_blue);
        initSearchEdit();
        initListAndListeners();
        // Runs before loadContacts, so the cache is already enabled when that load starts.
        cacheManager.enableCache("cache_contact");
        // Either delivers the friend list at once or shows loading and waits for the contact
        // manager to report back to the presenter.
        presenter.loadContacts(contactManager);

    }

    private void initSearchEdit() {
        // The brand is lower-cased before the check, so any device whose brand contains "samsung"
        // gets plain text input.
        if (Build.BRAND.toLowerCase().contains("samsung")) {
            search_edit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        search_edit.setFocusable(true);
        search_edit.setFocusableInTouchMode(true);
        // Focus must be on the field before the delayed showSoftInput below, since the keyboard is
        // requested for this view.
        search_edit.requestFocus();
        // Open the soft keyboard shortly after the screen is shown
        final Timer timer = new Timer();
        // The task cancels its own timer on its first run, so it fires once, 200 ms after
        // scheduling, and the timer thread is released.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search_edit, 0);
            }
        }, 200);
    }

    private void initListAndListeners() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        search_list.setLayoutManager(manager);
        search_list.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));

        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter starts a search, so one press does not search
                // twice; other keys return false and reach the field as normal.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager manager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // A query that is blank after trimming shows the empty-state view without
                    // contacting the server; otherwise the trimmed text is what the presenter
                    // receives.
                    String content = search_edit.getText().toString().trim();
                    if (StringUtils.isBlank(content)) {
                        search_no_data.setVisibility(View.VISIBLE);
                        search_list.setVisibility(View.GONE);
                    } else {
                        presenter.search(content);
                    }
                    return true;
                }
                return false;
            }
        });

        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button again.
                search_edit.setText("");
            }
        });

        // A query passed in by the caller is searched right away, only if it is non-blank and
        // StringUtils.containsWideChar is false for it. The TextWatcher is not attached yet, so
        // this setText does not run the width check or change the clear button.
        String searchContent = getIntent().getStringExtra("searchContent");
        if(!StringUtils.isBlank(searchContent) && !StringUtils.containsWideChar(searchContent)){
            search_edit.setText(searchContent);
            presenter.search(search_edit.getText().toString());
            // Moves the cursor to the end of the prefilled text.
            search_edit.setSelection(search_edit.getText().length());
            KeyboardUtils.showSoftInput(search_edit, this);
        }

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s.toString())) {
                    img_clear.setVisibility(View.VISIBLE);
                    // Remove the character just typed once the input is longer than allowed
                    if(StringUtils.getDisplayWidth(s.toString()) > maxInputLength) {
                        int c = search_edit.getSelectionStart();
                        search_edit.getText().delete(c - 1, c);
                    }
                } else {
                    img_clear.setVisibility(View.GONE);
                }
            }
        });

        // The adapter starts with empty result and label lists; results arrive through setData and
        // friend states through setLabelFriends.
        adapter = new SearchUnfriendAdapter(this, new ArrayList<>(), userManager.getUserId(),new ArrayList<>());
        search_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                SearchFriendsBean.ItemsBean bb = (SearchFriendsBean.ItemsBean)data;
                Intent intent = new Intent();
                // A result whose id equals the signed-in user's id opens PCenterActivity with no
                // extras.
                if(bb.get_id().equals(userManager.getUserId())) {
                    intent.setClass(SearchActivity.this,PCenterActivity.class);
                    startActivity(intent);
                }else{
                    LabelFriendsInfo labelFriendsInfo = contactManager.getFriendById(bb.get_id());
                    // Only a contact found in contactManager with state 3 is sent to
                    // FriendDetails2Activity; a missing contact or any other state goes to
                    // UnFriendDetailsActivity.
                    if (labelFriendsInfo != null && labelFriendsInfo.getState() == 3) {
                        intent.putExtra("fid", bb.get_id());
                        intent.setClass(SearchActivity.this, FriendDetails2Activity.class);
                    } else {
                        intent.setClass(SearchActivity.this, UnFriendDetailsActivity.class);
                        intent.putExtra("fid",bb.get_id());
                        // sourceId is "0" by default and becomes "1" only when the result's bluid
                        // exactly equals the current, untrimmed query text.
                        intent.putExtra("sourceId","0");
                        if (bb.getBluid() != null && bb.getBluid().equals(search_edit.getText().toString())) {
                            intent.putExtra("sourceId","1");
                        }
                    }
                    startActivity(intent);
                }
            }
        });

        adapter.setListener(new ShareCardListener() {
            @Override
            public void onShareCard(ShareCardItem cardItem) {
                sendShareCard(cardItem);
            }

        });
    }

    @Override
    public void showLabelFriends(List<LabelFriendsInfo> labelFriends) {
        // The stored list and the adapter both get the new list, followed by a full redraw.
        this.labelFriends = labelFriends;
        adapter.setLabelFriends(labelFriends);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSettingsDialog(String message) {

    }

    @Override
    public void showSearchResult(SearchFriendsBean data) {
        // A null or empty item list shows the empty-state view and leaves the adapter's previous
        // results in place, hidden behind the GONE list.
        if (data.get_items() != null && data.get_items().size() > 0) {
            search_no_data.setVisibility(View.GONE);
            search_list.setVisibility(View.VISIBLE);
            adapter.setData(data.get_items());
            adapter.notifyDataSetChanged();
        }
        else {
            search_no_data.setVisibility(View.VISIBLE);
            search_list.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouldReloadContactsEvent(UnreadRefreshEvent event) {
        presenter.loadContacts(contactManager);
    }

    @Override
    public void showError(String errorMessage) {
        showMessage3(errorMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendByUidEvent(KeyValuePair kvp) {
        // Opens the non-friend detail screen with directAdd for the id in the pair's key; sourceId
        // is "1" unless the pair's value equals the current query text, in which case it becomes
        // "0".
        Intent intent = new Intent(this, UnFriendDetailsActivity.class);
        intent.putExtra("fid", kvp.getKey());
        intent.putExtra("sourceId", "1");
        intent.putExtra("directAdd", true);
        if (kvp.getValue().equals(search_edit.getText().toString())) {
            intent.putExtra("sourceId", "0");
        }
        startActivity(intent);

        Map<String, String> additionalInfo = new HashMap<>();
        // Logs an "add_friend" analytics event with an empty extra map after the screen is
        // started.
        AnalyticsSessionRecorder.getInstance().onEvent(SearchActivity.this, "add_friend", additionalInfo);
    }

    private void sendShareCard(ShareCardItem cardItem) {
        // Gets or creates a private conversation with the card's target; only a non-null result
        // posts ConversationEvent and finishes, while a null result or an error leaves the screen
        // open.
        imManager.getOrCreateConversation(Conversation.ConversationType.PRIVATE, cardItem.getTargetId(), cardItem.getTitle(), cardItem.getImageUri(), new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                if(result != null){
                    EventBus.getDefault().post(new ConversationEvent(result));
                    finish();
                }
            }

            @Override
            public void onError(ErrorMessages errorMessage) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallChatEvent(ConversationEvent event) {
        finish();
    }


}
