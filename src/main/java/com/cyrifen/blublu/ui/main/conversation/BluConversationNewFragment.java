/*
 * Shows the user's chat sessions as a two-column grid with a full-width footer row, and keeps that
 * grid in step with instant-messaging events. A full reload starts in loadConversations, which
 * asks the presenter to sync contacts. The view callbacks then fill the adapter: showFriends hands
 * over the friends and asks the presenter for sessions, and showConversations, showConversation
 * and showEmpty apply the results. The IMMessageListener callbacks post their adapter updates to
 * the UI thread. They either patch a single row or start a full reload. A long press removes a
 * session on the IM server and then wipes its local records and downloaded files. A one-time
 * highlight guide points at one particular session once the grid has been built and laid out. The
 * host activity must implement OnConversationListener and is told about selections and list
 * changes.
 */
package com.cyrifen.blublu.ui.main.conversation;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.highlightguide.HighlightGuide;
import com.telviza.widget.highlightguide.listener.GuideListeners;
import com.telviza.widget.highlightguide.position.PositionCallback;
import com.telviza.widget.highlightguide.shape.HighlightShape;
import com.telviza.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.telviza.widget.recyclerview.listener.OnItemLongClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.callback.IMMessageListener;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.Contact2;
import com.cyrifen.blublu.db.Credentials;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.ConnectionStatusEvent;
import com.cyrifen.blublu.event.FriendDetailsEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.messaging.ImManager;
import com.cyrifen.function.im.session.SessionInfo;
import com.orhanobut.logger.Logger;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

/**
 * 会话列表
 */
public class BluConversationNewFragment extends TestBaseFragment<ConversationPresenterImpl>
        implements IMMessageListener, ConversationContract.ConversationView {
    @BindView(R.id.behavior_demo_recycler)
    ViewPagerRecyclerView behavior_demo_recycler;
    @BindView(R.id.tv_net_state)
    TextView tv_net_state;
    @BindView(R.id.tv_sending)
    TextView tv_sending;
    @BindView(R.id.conversation_header)
    ImageView conversation_header;
    @BindView(R.id.layout_nodate)
    LinearLayout layout_nodate;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.header_linearLayout)
    LinearLayout header_linearLayout;
    @BindDimen(R.dimen.main_conversation_space)
    int conversationSpace;
    @Inject
    Application application;
    @Inject
    ImManager imManager;
    @Inject
    BlubluDbManager conversationDao;
    @Inject
    SharedPrefs prefs;
    @Inject
    PhoneContactManager contactHelper;
    /**
     * This is the list handed to the adapter when it is built. Later updates go through
     * adapter.setConversations, so here it only serves as a non-null sign, in showConversation,
     * that onActivityCreated has run.
     */
    private List<SessionInfo> conversations;
    private ConversationListAdapter adapter;
    private ConversationLayoutManager layoutManager;
    private HighlightGuide guideHighlight;
    /**
     * Set in onAttach and nulled in onDetach, so the list-change notifications below expect the
     * fragment to be attached.
     */
    private OnConversationListener listener;
    /**
     * The host activity, stored in onActivityCreated and used for dialogs, Glide, resources and
     * starting activities.
     */
    private Context context;
    // Set once the list is built in onActivityCreated; the guide waits for it.
    private boolean isInitPager = false;

    public BluConversationNewFragment() {
        // Required empty public constructor
    }


    /**
     * Creates a new instance of this fragment; the parameters are not used.
     *
     * @return A new instance of this fragment.
     */
    public static BluConversationNewFragment newInstance(String param1, String param2) {
        BluConversationNewFragment fragment = new BluConversationNewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blu_conversation_new;
    }

    @Override
    protected void injectComponent() {
        getComponent().inject(this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        if (getArguments() != null) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the callback interface fails at once, so
        // later calls through listener never meet a wrong type.
        if (context instanceof OnConversationListener) {
            listener = (OnConversationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBluConversationNewFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the grid exists; showGuideIfNeeded returns early until isInitPager
        // is set at the end of onActivityCreated.
        showGuideIfNeeded();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        // 状态栏高度
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height so it starts below the status bar.
        lp.setMargins(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        toolbar.setLayoutParams(lp);
        FrameLayout.LayoutParams headerLinearLayout = (FrameLayout.LayoutParams) header_linearLayout.getLayoutParams();
        // The header row sits 15 pixels (raw pixels, not dp) lower than the toolbar's top margin.
        headerLinearLayout.setMargins(0, ScreenUtils.getStatusBarHeight(context) + 15, 0, 0);
        header_linearLayout.setLayoutParams(headerLinearLayout);
        conversations = new ArrayList<>();
        // Two spans per row; the span lookup below decides how many of them each item takes.
        layoutManager = new ConversationLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        behavior_demo_recycler.setLayoutManager(layoutManager);
        behavior_demo_recycler.setHasFixedSize(true);
        behavior_demo_recycler.addItemDecoration(new GridSpacingItemDecoration(2, conversationSpace, true));
        behavior_demo_recycler.setAdapter(adapter = new ConversationListAdapter(
                context, conversations, new ArrayList<>()));
        adapter.setFooterEnabled(true);
        adapter.setGroupEnabled(false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer takes the whole row and every session takes one span. With a span
                // count of 2, sessions fill rows two at a time and the footer gets a row of its
                // own.
                return adapter.isFooterPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // Items whose data is null are ignored.
                if (data != null) {
                    // 处理这个会话的相关信息
                    SessionInfo sessionInfo = (SessionInfo) data;
                    String targetId = sessionInfo.getConversation().getTargetId();
                    int unReadCount = sessionInfo.getConversation().getUnreadMessageCount();
                    // Only private sessions are passed to the host; a tap on any other type of
                    // session does nothing.
                    if (sessionInfo.getConversation().getConversationType() == Conversation.ConversationType.PRIVATE) {
                        listener.onConversationSelected(sessionInfo.getConversation());
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, Object data) {
                if (data != null) {
                    // 处理这个会话的相关信息
                    SessionInfo sessionInfo = (SessionInfo) data;
                    final Conversation.ConversationType conversationType =
                            sessionInfo.getConversation().getConversationType();
                    final String targetId = sessionInfo.getConversation().getTargetId();
                    String title = sessionInfo.getConversation().getConversationTitle();
                    // The removal runs only through the positive button; cancelling or dismissing
                    // the dialog changes nothing.
                    new AlertDialogBuilder(context).init()
                            .setCancelable(true)
                            .setTitle(context.getString(R.string.lochatfragment_remove_conversation_title))
                            .setMsg(context.getString(R.string.lochatfragment_remove_conversation_msg, title))
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The session is removed on the IM side first. The local
                                    // cleanup in removeConversation runs only after success, and
                                    // on error both the list and the stored data stay as they
                                    // were.
                                    imManager.removeConversation(conversationType, targetId, new Callback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean data) {
                                            removeConversation(targetId);
                                        }

                                        @Override
                                        public void onError(ErrorMessages error) {
                                        }
                                    });
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                }
            }
        });
        isInitPager = true;
    }

    /**
     * Removes the row, then deletes every locally stored record keyed by this target id: message
     * ids, receipt matches, photo and video entries and sent status. It also deletes the file
     * whose path the conversation info holds, then the info row itself and the downloaded photo
     * and video folders. Finally it updates the empty-state view and tells the host.
     */
    public void removeConversation(String targetId) {
        adapter.removeConversation(targetId);
        conversationDao.deleteHistoryMessageIds(targetId);
        conversationDao.deleteReceiptMatch(targetId);
        conversationDao.deleteChatPhotosByKey(targetId);
        conversationDao.deleteChatVideosByKey(targetId);
        conversationDao.deleteMessageSentStatusByKey(targetId);
        // The info is read before deleteConversationInfo so that its stored path is still
        // available. getOrCreate may create a row just for this read, and that row is deleted a
        // few lines later.
        Contact2 c2 = conversationDao.getOrCreateConversationInfo(targetId);
        // The conversation info's address field holds a local file path, which is deleted if it
        // exists.
        File file = new File(c2.getAddress());
        if (file.exists()) {
            file.delete();
        }
        conversationDao.deleteConversationInfo(targetId);
        DownloadPathHelper.getInstance().deleteFiles(application, DownloadPathHelper.PathType.PHOTO_FROM, targetId);
        DownloadPathHelper.getInstance().deleteFiles(application, DownloadPathHelper.PathType.VIDEO_FROM, targetId);
        // The empty-state view is shown only when the removal left no sessions.
        layout_nodate.setVisibility(adapter.getConversations().size() == 0 ? View.VISIBLE : View.GONE);
        listener.onConversationListChanged();
    }

    @OnClick(R.id.conversation_header)
    public void click(View view) {
        context.startActivity(new Intent(context, PCenterActivity.class));
    }

    /**
     * imsdk状态监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMConnectStateChangeEvent(ConnectionStatusEvent connectionStatusEvent) {
        // Any status other than CONNECTED shows the offline banner, so intermediate states such as
        // connecting also count as offline.
        switch (connectionStatusEvent.getStatus()) {
            case CONNECTED:
                System.out.println("!!! 连接成功 gone view.");
                tv_net_state.setVisibility(View.GONE);
                break;
            default:
                System.out.println("!!! 连接失败 show view. ");
                tv_net_state.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * Starts the full reload chain: contact sync first, then, through showFriends, the session
     * list. Any exception from starting the sync is printed and swallowed, so IM callbacks that
     * call this do not fail.
     */
    public void loadConversations() {
        Logger.d("!!! 会话列表  加载数据");
        try {
            presenter.syncContacts(contactHelper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads a single session; move is passed on to the presenter unchanged.
     */
    public void loadConversation(String targetId, boolean move) {
        presenter.loadConversation(targetId, move);
    }

    /**
     * 收到消息回调
     */
    @Override
    public void onReceived(Message message) throws RemoteException {
        Logger.d("!!! BluConversationNewFragment 消息保存");
        // Message ids for each target are kept as one comma-separated string in the password field
        // of a Credentials record. For example, a blank value with message 17 becomes "17", and
        // "17" with message 42 becomes "17,42".
        Credentials dbCache = conversationDao.getOrCreateHistoryMessageIds(message.getTargetId());
        String ids = dbCache.getPassword();
        dbCache.setPassword(StringUtils.isBlank(ids) ?
                String.valueOf(message.getMessageId()) :
                ids + "," + message.getMessageId());
        conversationDao.saveHistoryMessageIds(dbCache);
        // 处理会话
        getActivity().runOnUiThread(() -> {
            boolean exit = false;
            for (SessionInfo sessionInfo : adapter.getConversations()) {
                if (sessionInfo.getConversation().getTargetId().equals(message.getTargetId())) {
                    exit = true;
                    // 若这条消息已有，则只让最新会话置顶
                    break;
                }
            }
            // A message from a target with no row means a new session, which needs a full reload.
            // A known target only needs its row moved to the top.
            if (!exit) {
                // 这里做加载
                loadConversations();
                return;
            }
            // 刷新会话列表
            adapter.moveToTop(message.getTargetId());
        });
    }

    @Override
    public void onSent(Message message) throws RemoteException {
        // Each updateConversationInfo call in these callbacks fills only the argument slots its
        // event relates to and passes null or -1 in the rest. Here that is a status of "1" and the
        // message's sent time.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateConversationInfo(message.getTargetId(), null, null, "1", -1, message.getSentTime());
            }
        });
    }

    @Override
    public void onSentProgress(Message message, int progress) throws RemoteException {
    }

    @Override
    public void onSendFailed(Message message, int code) throws RemoteException {
    }

    @Override
    public void onReceivedLeft(Message message, int left) throws RemoteException {
        // Any message received with a remaining count triggers a full reload, whatever the count
        // is.
        loadConversations();
    }

    @Override
    public void onDraftChanged(final String targetId, final String status) throws RemoteException {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The draft status string goes into the fourth slot, the same slot onSent fills
                // with "1".
                adapter.updateConversationInfo(targetId, null, null, status, -1, -1L);
            }
        });
    }

    @Override
    public void onDraftRemoved(final String targetId, final String cover) throws RemoteException {
        Logger.d("!!! 封面处理完毕，thread=" + Thread.currentThread());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cover goes into the second slot; all other slots are left as null or -1.
                adapter.updateConversationInfo(targetId, cover, null, null, -1, -1L);
            }
        });
    }

    @Override
    public void onUnreadCountChanged(int count) throws RemoteException {
    }

    @Override
    public void onConversationCleared(String conversationId) throws RemoteException {
    }

    @Override
    public void onConversationRemoved(String conversationId) throws RemoteException {
    }

    @Override
    public void onConversationTopChanged(String conversationId) throws RemoteException {
    }

    @Override
    public void onConversationUpdated(final Conversation conversation) throws RemoteException {
        Logger.d("!!! 更新会话 targetId=" + conversation.getTargetId() + ", title=" + conversation.getConversationTitle());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateConversation(conversation);
            }
        });
    }

    /**
     * 收到回执后更新会话内容
     */
    @Override
    public void onMessageRecalled(final String targetId, final int messageId) throws RemoteException {
        Logger.d("!!! 收到回执消息 targetId=" + targetId + ", messageId=" + messageId);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Puts "0" into the third slot and leaves the numeric slots at -1.
                adapter.updateConversationInfo(targetId, null, "0", null, -1, -1);
            }
        });
    }

    @Override
    public void onMessageDeleted(String targetId, int messageId) throws RemoteException {
        Logger.d("!!! 消息预览完成");
        // Reloads this one session without moving it. The presenter is called directly on the
        // calling thread, not through runOnUiThread.
        presenter.loadConversation(targetId, false);
    }

    @Override
    public void onMessageExpired(final String targetId, final int messageId) throws RemoteException {
        Logger.d("!!! 消息被截屏 targetId=" + targetId + ", messageId=" + messageId);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Differs from onMessageRecalled only in passing 1 as the fifth argument.
                adapter.updateConversationInfo(targetId, null, "0", null, 1, -1);
            }
        });
    }


    @Override
    public void onMessageRead(final String targetId, final int messageId) throws RemoteException {
        Logger.d("!!! 发送消息 被对方加入黑名单 targetId=" + targetId + ", messageId=" + messageId);
    }

    @Override
    public void onAllRead(String targetId) throws RemoteException {
        Logger.d("!!! 发送消息 原始文件被删除 targetId=" + targetId);
    }


    @Override
    public void onTotalUnreadChanged(int number) throws RemoteException {
        Logger.d("!!! 刷新聊天界面中聊天记录的状态");
    }

    @Override
    public void onMentionedCountChanged(int number) throws RemoteException {
        Logger.d("!!! 自动重发失败的消息");
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    /**
     * There are three cases. If the list grew, the whole list is redrawn and the guide is
     * re-checked. If it kept its size and is non-empty, only the rows from 0 to the changed one are
     * redrawn. Otherwise the whole list is redrawn.
     */
    @Override
    public synchronized void showConversations(List<SessionInfo> conversations) {
        Logger.d("!!! conversations size==" + conversations.size());
        List<SessionInfo> oldData = adapter.getConversations();
        adapter.setConversations(conversations);
        if (conversations.size() - oldData.size() > 0) {
            // 刷新整个页面的数据
            adapter.refreshList();
            // Safe here because the list grew, so it holds at least one session.
            int unReadCount = conversations.get(0).getConversation().getUnreadMessageCount();
            System.out.println("!!! getUnreadMessageCount:" + unReadCount);
            // After 500 ms, on the main thread, the guide check runs again so that the new rows
            // have had time to lay out.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.<Long>ioToMain())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showGuideIfNeeded();
                        }
                    });
        } else if (conversations.size() > 0 && conversations.size() == oldData.size()) {
            // 单单刷新会话中异动的哪一条数据
            String targetId = conversations.get(0).getConversation().getTargetId();
            int sessionPosition = 0;
            for (int i = 0; i < oldData.size(); i++) {
                if (oldData.get(i).getConversation().getTargetId().equals(targetId)) {
                    sessionPosition = i;
                    break;
                }
            }
            adapter.notifyRangeChanged(0, sessionPosition + 1);
        } else {
            // 刷新整个页面的数据
            adapter.refreshList();
        }
        layout_nodate.setVisibility(conversations.size() == 0 ? View.VISIBLE : View.GONE);
        listener.onConversationListChanged();
    }

    public void refreshConversations() {
        // An empty list always takes the last branch: the whole grid is redrawn and the
        // empty-state view is shown.
        showConversations(new ArrayList<>());
    }


    @Override
    public void showEmpty() {
        Logger.d("!!! getconversation error");
        showConversations(new ArrayList<>());
    }


    @Override
    public void showConversation(SessionInfo sessionInfo, boolean hasMessage) {
        // Both checks fail until onActivityCreated has built the grid. In that case the list is
        // left as it is, but the host is still notified.
        if (conversations != null && adapter != null) {
            List<SessionInfo> curConversationS = adapter.getConversations();
            int curLength = curConversationS.size();
            for (int i = 0; i < curLength; i++) {
                if (curConversationS.get(i).getConversation().getTargetId()
                        .equals(sessionInfo.getConversation().getTargetId())) {
                    // 获取到没有修改前的会话内容
                    System.out.println("!@# 单聊结束刷新会话: " + i + " move:" + hasMessage);
                    // The row for this target id is replaced by the fresh session. With hasMessage
                    // it moves to index 0, and rows 0 to i are redrawn: for example, a row found
                    // at index 3 causes rows 0 to 3 to shift. Without hasMessage it goes back to
                    // index i and only that row is redrawn. If no row matches, nothing changes.
                    curConversationS.remove(i);
                    if (hasMessage) {
                        curConversationS.add(0, sessionInfo);
                        adapter.setConversations(curConversationS);
                        adapter.notifyRangeChanged(0, i + 1);
                    } else {
                        curConversationS.add(i, sessionInfo);
                        adapter.setConversations(curConversationS);
                        adapter.refreshItem(i);
                    }
                    break;
                }
            }
        }
        listener.onConversationListChanged();
    }

    @Override
    public void showFriends(List<LabelFriendsInfo> friendsInfos) {
        Logger.d("!!! getContactsSuccess=" + friendsInfos.size());
        // The friends are handed to the adapter before sessions are requested, which is the second
        // step of the loadConversations chain.
        adapter.setFriends(friendsInfos);
        presenter.loadConversations();
    }

    /**
     * 处理新人引导
     */
    public void showGuideIfNeeded() {
        // The checks, in order: the grid has been built, the guide has not been completed yet (as
        // recorded in prefs), and there is at least one session to point at.
        if (!isInitPager) {
            return;
        }
        if (prefs.getBoolean("GUIDE_STEP2", false)) {
            return;
        }
        if (adapter == null || adapter.getConversations().isEmpty()) {
            return;
        }
        // With no child views laid out yet, there is nothing to highlight, so a pre-draw listener
        // waits for the first pass that has children. It removes itself and shows the guide from
        // there.
        if (behavior_demo_recycler.getChildCount() == 0) {
            behavior_demo_recycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (behavior_demo_recycler.getChildCount() != 0) {
                        behavior_demo_recycler.getViewTreeObserver().removeOnPreDrawListener(this);
                        showGuideStep2();
                    }
                    // Returning false cancels each of these drawing passes, including the one
                    // where the guide is started.
                    return false;
                }
            });
        } else {
            showGuideStep2();
        }
    }

    /**
     * Finds the session whose target id is "Blublu_888888" and highlights its row. If no such
     * session exists, or no child view sits at its offset, the method returns without showing a
     * guide.
     */
    private void showGuideStep2() {
        View tips2 = null;
        for (int i = 0; i < adapter.getConversations().size(); ++i) {
            if (!adapter.getConversations().get(i).getConversation().getTargetId().equals("Blublu_888888")) {
                continue;
            }
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.getChildCount();
            // Rows 6 or more past the first visible one are scrolled to. The scroll target is i +
            // 2 for an odd i and i + 1 for an even i: with the first visible row at 0, both i = 7
            // and i = 8 scroll to 9. The guide check runs again 500 ms later.
            if (i - start >= 6) {
                behavior_demo_recycler.scrollToPosition((i % 2 == 1 ? 2 : 1) + i);
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulers.<Long>ioToMain())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                showGuideIfNeeded();
                            }
                        });
            }
            // The view is looked up at its offset from the first visible position. For example,
            // with the first visible position at 4 and i = 6, the child at index 2 is used.
            tips2 = behavior_demo_recycler.getChildAt(i - start);
            System.out.println("!!! Tips2's position is:" + i + " start:" + start + " end:" + (start + end) + "  " + (tips2 == null));
            break;
        }
        if (tips2 == null) {
            return;
        }
        // Any earlier guide is removed first, so at most one overlay is on screen.
        if (guideHighlight != null) {
            guideHighlight.remove();
            guideHighlight = null;
        }
        final View anchor = tips2;
        // autoRemove(false) keeps the overlay up until the remove listener below runs.
        guideHighlight = new HighlightGuide(getActivity())
                .autoRemove(false)
                .maskColor(getResources().getColor(R.color.alpha_mask))
                .anchor(getActivity().findViewById(R.id.rootLayout))
                .addHighlight(tips2, R.layout.guide_step2, new PositionCallback() {
                    @Override
                    public void getPosition(float alpha, float borderWidth, RectF rectf, HighlightGuide.Margins guide) {
                        super.getPosition(alpha, borderWidth, rectf, guide);
                        // The highlight rectangle is shifted horizontally by the screen's
                        // horizontal offset before the guide is placed.
                        int w = ScreenUtils.getHorizontalOffset(getActivity());
                        rectf.left += w;
                        rectf.right += w;

                        System.out.println("!!! Tips2's rectf:" + rectf.left + "  " + rectf.top + "  " + rectf.right + "  " + rectf.bottom);

                        // A fresh copy of the guide layout has a width of 0, so it is measured
                        // with at most 1080 by 1920 pixels to obtain its width.
                        LinearLayout guideContainer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.guide_step2, null);
                        int w2 = guideContainer.getWidth();
                        if (w2 == 0) {
                            guideContainer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                            w2 = guideContainer.getMeasuredWidth();
                        }
                        // 引导图水平居中于高亮区域
                        guide.left = rectf.width() / 2.0f - (w2 / 2) - this.offset + rectf.left;
                        guide.right = 0;
                        System.out.println("!!! right " + guide.right);
                        System.out.println("!!! left " + guide.left);
                        System.out.println("!!! bottom " + guide.bottom);
                    }
                }, new HighlightShape(false))
                .setOnRemoveListener(new GuideListeners.OnRemoveListener() {
                    @Override
                    public void onRemove() {
                        System.out.println("!!! has remove");
                        // Removing the guide clicks the highlighted row and stores GUIDE_STEP2, so
                        // showGuideIfNeeded never shows the guide again.
                        anchor.performClick();
                        prefs.putBoolean("GUIDE_STEP2", true);
                        guideHighlight.remove();
                    }
                });
        guideHighlight.show();
    }


    /**
     * Puts back the default avatar and dismisses any guide that is on screen; the header check
     * lets this run when the header view is not bound.
     */
    public void resetHeader() {
        if (conversation_header != null) {
            conversation_header.setImageResource(R.mipmap.icon_default_head);
            conversation_header.setBackgroundResource(R.drawable.main_header_circle_bg);
        }
        if (guideHighlight != null) {
            guideHighlight.remove();
            guideHighlight = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadUserHeadPhoto(FriendDetailsEvent friendDetailsEvent) {
        FriendDetailsBean friendDetails = friendDetailsEvent.getFriendDetails();
        if (StringUtils.isBlank(friendDetails.getAvatar())) {
            conversation_header.setImageResource(R.mipmap.icon_default_head);
            conversation_header.setBackgroundResource(R.drawable.main_header_circle_bg);
        } else {
            Glide.with(context)
                    .using(new OssFetcherFactory())
                    .load(friendDetails.getAvatar())
                    .asBitmap()
                    .transform(new BitmapTransformation[]{new AvatarTransformation(context)})
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                            conversation_header.setImageBitmap(bitmap);
                            conversation_header.setBackgroundResource(R.drawable.main_header_circle_bg);
                        }
                    });
        }
    }

    public void setLoading(boolean visible) {
        // Posts the change to the UI thread, so callers can toggle the sending indicator from any
        // thread.
        getActivity().runOnUiThread(() -> tv_sending.setVisibility(visible ? View.VISIBLE : View.GONE));
    }
    /**
     * 容器回调接口
     */
    public interface OnConversationListener {
        void onConversationSelected(Conversation conversation);

        void onConversationListChanged();
    }
}
