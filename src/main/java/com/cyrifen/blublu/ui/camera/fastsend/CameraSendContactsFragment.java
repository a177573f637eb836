/*
 * Shows a sticky-header list of send targets for the camera fast-send picker, with a search box,
 * an alphabet index bar and a button into label groups in its header row. onActivityCreated wires
 * the header and the index bar, then asks the presenter for conversations, and results come back
 * through the contract view callbacks. showLabels starts a contact sync, and showLabelFriends
 * turns friends into sorted ContactItems, appends them to the same list as the conversations and
 * only then creates the CameraSendAdapter. Until that point adapter is null, so item clicks,
 * searches and the public methods that use the adapter depend on showLabelFriends having run.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telviza.base.baseutil.PinyinUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.widget.stickylistheaders.StickyListHeadersListView;
import com.telviza.widget.stickylistheaders.StickyQuickAlphabeticBar_search;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.ui.camera.fastsend.adapter.CameraSendAdapter;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CameraSendContactsFragment.OnCameraSendContactsFragmentListener} interface
 * to handle interaction events.
 * Use the {@link CameraSendContactsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CameraSendContactsFragment extends TestBaseFragment<CameraSendConversationPresenter> implements View.OnLayoutChangeListener, CameraSendContract.CameraSendContractView {

    /**
     * Injected by CameraSendContactsFragmentInjector; handed to the presenter's contact sync and
     * used to drop the presenter's listener in onRelease.
     */
    PhoneContactManager contactHelper;
    @BindView(R.id.camera_send_listview)
    StickyListHeadersListView camera_send_listview;
    @BindView(R.id.camera_send_listview_fast_scroll)
    StickyQuickAlphabeticBar_search alphaBar;
    @BindView(R.id.camera_send_contact_layout)
    RelativeLayout camera_send_contact_layout;


    /**
     * Single backing list for the adapter: showConversations and showLabelFriends only ever append
     * to it, and setContacts is given this same list. It is created in onActivityCreated, so both
     * callbacks must arrive after that.
     */
    private ArrayList<SendItem> conversations;
    private String firstParam;
    private String secondParam;
    /**
     * Stays zero until the pre-draw listener records the first nonzero measured height of the
     * index bar.
     */
    private int alphaBarHeight = 0;

    private OnCameraSendContactsFragmentListener listener;
    /**
     * Replaced wholesale by showLabels; the labels button checks its size before it opens the
     * label page.
     */
    private List<LabelBean> labels = new ArrayList<LabelBean>();
    private CameraSendAdapter adapter;

    /**
     * Replaced by showLabelFriends and passed, with labels, to CameraSendLabelFragment.
     */
    private List<LabelFriendsInfo> labelFriends = new ArrayList<LabelFriendsInfo>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CameraSendContactsFragment.
     */
    public static CameraSendContactsFragment newInstance(String param1, String param2) {
        CameraSendContactsFragment fragment = new CameraSendContactsFragment();
        Bundle args = new Bundle();
        // Both keys are read back in initViews.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CameraSendContactsFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_camera_send_contacts;
    }

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // Arguments are optional; without them both fields stay null.
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The header is added as list position 0, ahead of every adapter row.
        final View header = LayoutInflater.from(getActivity()).inflate(R.layout.activity_camera_send_header, null);
        camera_send_listview.addHeaderView(header);
        camera_send_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listener is only set between onAttach and onDetach, and it is asked on every
                // tap, so the host can block selection at any moment.
                if (!listener.isSelectionDisabled()) {
                    // The header takes position 0, so the adapter index is position - 1; for
                    // example, tapping the first contact row gives position 1 and toggles item 0.
                    adapter.toggleItem(position - 1);
                }
            }
        });

        EditText searchEt = (EditText) header.findViewById(R.id.camera_send_search);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit runs a new filter from the adapter over the full text; the completion
                // callback here does nothing.
                Filter filter = adapter.createFilter();
                filter.filter(editable.toString(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                    }
                });
            }
        });

        header.findViewById(R.id.camera_send_labels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no labels loaded, a toast says there are no groups yet and asks the user to
                // add some; otherwise the label page replaces the content of camera_send_layout
                // with the current labels and friends.
                if (labels.size() == 0) {
                    ToastUtils.showToast(getActivity(), "您还没有分组,先去添加几个吧", 1);
                } else {
                    showFragment(R.id.camera_send_layout, CameraSendLabelFragment.newInstance(labels, labelFriends));
                }
            }
        });

        alphaBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The bar can report 0 before its first measure; the height is stored and passed
                // to setHight only once it is nonzero, and later passes change nothing. Returning
                // true lets the draw go ahead.
                int mheight = alphaBar.getMeasuredHeight();
                if (alphaBarHeight == 0) {
                    alphaBarHeight = mheight;
                    alphaBar.setHight(mheight);
                }
                return true;
            }
        });

        alphaBar.initOverlay(getActivity(), R.id.camera_send_listview_fast_position);
        // The bar is bound to the list view here; the adapter it indexes is only attached later,
        // in showLabelFriends.
        alphaBar.setListView(camera_send_listview);
        conversations = new ArrayList<SendItem>();
        // Starts the presenter callbacks; conversations must already exist when the first one
        // lands, which is why it is created just above.
        presenter.loadConversations();
    }

    public void setSelectable(boolean must) {
        // Forwards the flag to the adapter, so it needs the adapter built in showLabelFriends.
        adapter.setAllSelected(must);
    }

    public Map<String, Boolean> getCheckedStates() {
        return adapter.getCheckedStates();
    }

    public CameraSendAdapter getAdapter() {
        return adapter;
    }


    /**
     * A friend load still running when the picker goes would otherwise call into it later.
     */
    @Override
    public void onRelease() {
        // The key removed is CameraSendConversationPresenter's simple class name.
        contactHelper.removeListener(CameraSendConversationPresenter.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so each visible span is one start/end pair.
        AnalyticsSessionRecorder.getInstance().onPageStart(getClass().getSimpleName());
        // Layout changes of this container drive the index bar's visibility through
        // onLayoutChange.
        camera_send_contact_layout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails at once with a
        // RuntimeException that names it.
        if (context instanceof OnCameraSendContactsFragmentListener) {
            listener = (OnCameraSendContactsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCameraSendContactsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the activity after detach; the item click
        // handler reads it again on each tap.
        listener = null;
    }

    /**
     * 布局高度缩小超过 100 时隐藏字母索引条，增大超过 100 时重新显示
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be nonzero, which skips the first layout pass. Example: bottom moving
        // from 1800 to 1200 is a 600 drop and hides the bar, 1200 back to 1800 shows it, and a
        // change of 100 or less leaves it as it is.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > 100)) {
            alphaBar.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > 100)) {
            alphaBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showConversations(List<Conversation> conversations) {
        // Only id, title, portrait and type are copied from each conversation; null or empty input
        // adds nothing.
        List<ConversationItem> tempConversations = new ArrayList<ConversationItem>();
        if (conversations != null && conversations.size() > 0) {
            for (Conversation conversation : conversations) {
                ConversationItem item = new ConversationItem();
                item.setTargetId(conversation.getTargetId());
                item.setTitle(conversation.getConversationTitle());
                item.setPortraitUrl(conversation.getPortraitUrl());
                item.setConversationType(conversation.getConversationType());
                tempConversations.add(item);
            }
        }
        // Appends, never replaces, and does not touch the adapter; the rows appear once
        // showLabelFriends builds the adapter over this list.
        this.conversations.addAll(tempConversations);
    }

    @Override
    public void showLabels(List<LabelBean> labels) {
        this.labels = labels;
        // Every labels delivery starts a contact sync with the injected contact manager.
        presenter.syncContacts(contactHelper);
    }

    @Override
    public void showLabelFriends(List<LabelFriendsInfo> labelFriends) {
        this.labelFriends = labelFriends;
        List<ContactItem> contactItemList = new ArrayList<ContactItem>();
        if (labelFriends != null && labelFriends.size() > 0) {
            for (LabelFriendsInfo labelFriendItem : labelFriends) {
                ContactItem contactItem = new ContactItem();
                contactItem.setTargetId(labelFriendItem.getId());
                contactItem.setTitle(labelFriendItem.getDisplayName());
                // getFri_id() must be non-null for every friend, or this line throws.
                contactItem.setPortraitUrl(labelFriendItem.getFri_id().getAvatar());
                // Every friend becomes a PRIVATE conversation target.
                contactItem.setConversationType(Conversation.ConversationType.PRIVATE);
                contactItemList.add(contactItem);
            }
        }
        if (contactItemList.size() > 0) {
            // Only the friend items are sorted; conversation items already in the list are not
            // reordered.
            Collections.sort(contactItemList, new ContactNameComparator());
        }

        conversations.addAll(contactItemList);

        // A new adapter is built on every call, bound to the alphabet bar, and replaces any
        // earlier one on the list view.
        adapter = new CameraSendAdapter(getActivity(), alphaBar);
        adapter.setContacts(conversations);
        camera_send_listview.setAdapter(adapter);
    }

    public List<CameraSendAdapter.SelectedContact> getSelectedItems() {
        return adapter.getSelectedContacts();
    }

    public void refreshAdapter() {
        // Needs the adapter; it only redraws and does not reload any data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsSessionRecorder.getInstance().onPageEnd(getClass().getSimpleName());
    }

    /**
     * Orders items by the upper-cased first letter of the title's pinyin only; any first character
     * that is not an ASCII letter becomes '#', which sorts after every letter. Ties return 0, and
     * Collections.sort is stable, so items with the same letter keep their input order.
     */
    public class ContactNameComparator implements Comparator {
        public int compare(Object a, Object b) {
            String str1 = ((SendItem) a).getTitle();
            String str2 = ((SendItem) b).getTitle();

            // Expects a non-null title whose pinyin has at least one character, since charAt(0)
            // throws on an empty string.
            char char1 = PinyinUtils.getPinyin(str1).toUpperCase().charAt(0);
            char char2 = PinyinUtils.getPinyin(str2).toUpperCase().charAt(0);

            if (!StringUtils.isAsciiLetter(char1)) {
                char1 = '#';
            }

            if (!StringUtils.isAsciiLetter(char2)) {
                char2 = '#';
            }

            if (char1 == '#' && char2 != '#') {
                return 1;
            } else if (char1 != '#' && char2 == '#') {
                return -1;
            } else {
                // Example: 'B' against 'D' returns -1, 'D' against 'B' returns 1, and two '#'
                // items compare equal.
                return char1 < char2 ? -1 : (char1 > char2) ? 1 : 0;
            }
        }

    }

    /**
     * Shared row model for both sources; as a non-static inner class, each instance holds a
     * reference to the fragment.
     */
    public class SendItem {
        private String targetId;
        private String title;
        private String portraitUrl;
        private Conversation.ConversationType conversationType;

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public void setConversationType(Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
        }
    }

    /**
     * Empty subtype; its runtime class is the only difference from SendItem.
     */
    public class ConversationItem extends SendItem {

    }

    /**
     * Empty subtype; only its runtime class sets it apart from ConversationItem.
     */
    public class ContactItem extends SendItem {

    }

    /**
     * Bundle keys written by newInstance and read back in initViews.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnCameraSendContactsFragmentListener {
        /**
         * Asked on each list tap; returning true makes the tap do nothing.
         */
        boolean isSelectionDisabled();
    }
}
