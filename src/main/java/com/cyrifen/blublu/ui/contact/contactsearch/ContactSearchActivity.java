/*
 * Screen for searching friends by typed text and opening a private chat with the chosen one. The
 * friend list comes from the injected PhoneContactManager; it is read at setup once network
 * friends are loaded, and again each time the manager reports a finished match. Every edit of the
 * search box filters that list into searchResults, which is the same list the adapter was created
 * with. Choosing a result needs a network connection; it gets or creates a conversation through
 * ImManager, posts a ConversationEvent and finishes, and receiving a ConversationEvent also
 * finishes the screen. The activity registers as a contact listener under its simple class name
 * and removes that registration on destroy.
 */
package com.cyrifen.blublu.ui.contact.contactsearch;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telviza.base.baseutil.NetworkUtil;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.ContactFriendBean;
import com.cyrifen.blublu.entity.ContactSearchBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.ui.contact.contactsearch.adapter.ContactSearchAdapter;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.messaging.ImManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactSearchActivity extends TestBaseActivity<ContactSearchPresenter> implements ChoiceListener, ContactSearchView, PhoneContactManager.ContactListener {
    /**
     * Assigned by ContactSearchActivity_MembersInjector, as is phoneContactManager.
     */
    ImManager imManager;
    PhoneContactManager phoneContactManager;

    @BindView(R.id.contact_search_edit)
    EditText contact_search_edit;
    @BindView(R.id.contact_search_list)
    RecyclerView contact_search_list;
    @BindView(R.id.img_clear)
    ImageView img_clear;

    private ContactSearchAdapter adapter;
    /**
     * Shared with the adapter; filterFriends clears and refills it, so the adapter and onChoice
     * index the same entries.
     */
    private List<ContactSearchBean> searchResults = new ArrayList<>();
    private List<LabelFriendsInfo> allFriends = new ArrayList<>();


    /**
     * Measured in StringUtils.getDisplayWidth units, not in characters.
     */
    private final int maxInputLength = 32;
    /**
     * Last keyword passed to filterFriends, untrimmed; onMatchFinished filters with it again.
     */
    private String keyword = "";
    private List<ContactFriendBean> contacts = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.search_title));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitleColor(R.color.baseBlue);
        setToolbarBackground(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);

        setupViews();
    }

    private void setupViews() {
        String tag = getClass().getSimpleName();
        // The tag must equal the one removed in onDestroy.
        phoneContactManager.addListener(tag, this);

        // Without permission the friend list stays empty and a rationale is shown; with permission
        // but friends not yet loaded, it stays empty until onMatchFinished.
        if (hasPermission(3)) {
            if (phoneContactManager.isNetworkLoaded())
                allFriends = phoneContactManager.getFriendList(false);
        } else {
            showContactsRationale();
        }

        contact_search_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactSearchAdapter(this, searchResults);
        adapter.setOnItemChildClickListener(this);
        contact_search_list.setAdapter(adapter);

        contact_search_edit.addTextChangedListener(new TextWatcher() {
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
                    // Deleting the character before the cursor edits the Editable, which runs
                    // afterTextChanged again, so removal repeats until the width fits; over-long
                    // text is never filtered.
                    if (StringUtils.getDisplayWidth(s.toString()) > maxInputLength) {
                        int selectEndIndex = contact_search_edit.getSelectionStart();
                        contact_search_edit.getText().delete(selectEndIndex - 1, selectEndIndex);
                    } else {
                        // Filtering uses the raw text, while the adapter keyword is trimmed.
                        adapter.setData(filterFriends(s.toString()));
                        adapter.setKeyword(s.toString().trim());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    img_clear.setVisibility(View.GONE);
                    // A blank box clears the results.
                    adapter.setData(new ArrayList<ContactSearchBean>());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        contact_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击回车键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this button and empties the
                // list.
                contact_search_edit.setText("");
            }
        });
    }

    @Override
    protected void onContactsAllowed() {
        super.onContactsAllowed();
        // Once permission is granted, network loading starts; results arrive through the listener
        // callbacks below.
        phoneContactManager.loadNetworkFriends();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String tag = getClass().getSimpleName();
        phoneContactManager.removeListener(tag);
    }

    /**
     * 搜索数据
     */
    private List<ContactSearchBean> filterFriends(String keyword) {
        this.keyword = keyword;

        // Case-sensitive substring match on remark, bluid, seqid, phone number or nickname; each
        // of these must be non-null for contains to run.
        searchResults.clear();
        for (LabelFriendsInfo item : allFriends) {
            if (item.getRemark().contains(keyword) || item.getFri_id().getBluid().contains(keyword)
                    || item.getFri_id().getSeqid().contains(keyword) || item.getPhoneNum().contains(keyword)
                    || item.getFri_id().getNickname().contains(keyword)) {
                searchResults.add(new ContactSearchBean(1, item));
            }
        }
        // The background turns transparent when no friend matched.
        contact_search_list.setBackgroundColor(getResources().getColor(searchResults.size() == 0 ? R.color.transparent : R.color.white));
        // A type-3 entry with null data is always appended after the matches, so a search with no
        // matches still returns one entry.
        searchResults.add(new ContactSearchBean(3, null));
        return searchResults;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //自动弹出键盘
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contact_search_edit, 0);
                timer.cancel();
            }
        }, 200);
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallChatEvent(ConversationEvent event) {
        finish();
    }

    @Override
    public void onRefreshed() {
        onMatchFinished();
    }

    @Override
    public void showSettingsDialog(String message) {

    }

    @Override
    public void onLocalContactsLoaded() {

    }

    @Override
    public void onMatchFinished() {
        // Refreshes the snapshot, then filters again with the stored keyword if the box has text.
        allFriends = phoneContactManager.getFriendList(false);
        if (StringUtils.isBlank(contact_search_edit.getText().toString())) {
            adapter.setData(new ArrayList<ContactSearchBean>());
        } else {
            adapter.setData(filterFriends(keyword));
            adapter.setKeyword(keyword);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChoice(int position) {
        // When offline, only an error is shown and no conversation is requested.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            // The chosen entry is cast to LabelFriendsInfo; its id, display name and avatar
            // describe the private conversation.
            LabelFriendsInfo data = (LabelFriendsInfo) searchResults.get(position).getData();
            imManager.getOrCreateConversation(Conversation.ConversationType.PRIVATE, data.getId(), data.getDisplayName(), data.getFri_id().getAvatar(), new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation data) {
                    // A null conversation, like onError, leaves the screen open without any
                    // message.
                    if (data != null) {
                        ConversationEvent event = new ConversationEvent(data);
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }

                @Override
                public void onError(ErrorMessages errorCode) {
                }
            });
        }
    }

    @Override
    protected void onLeave() {
        // Hides the keyboard before handing over to super.onLeave.
        InputMethodManager manager = ((InputMethodManager) contact_search_edit
                .getContext().getSystemService(INPUT_METHOD_SERVICE));
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(contact_search_edit
                    .getApplicationWindowToken(), 0);
        }
        super.onLeave();
    }
}
