/*
 * Shows the conversation list as a two-column grid inside a coordinator layout and keeps it in
 * step with instant-messaging events. The constructor injects the presenter, messaging manager and
 * local database manager, binds the inflated layout and attaches itself to the presenter as its
 * view. showConversations and getConversationsError replace the adapter's contents. The
 * message-listener callbacks do one of three things: start a full reload, patch a single item in
 * the adapter, or record received message ids in the database. The host hears about selections,
 * camera taps and list refreshes through ConversationViewListener, which it supplies via
 * setBluConversationViewListener.
 */
package com.cyrifen.blublu.ui.main.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.telviza.widget.recyclerview.listener.OnItemLongClickListener;
import com.cyrifen.blublu.IMTestActivity;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.callback.IMMessageListener;
import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.Credentials;
import com.cyrifen.blublu.dimvp.component.ConversationViewComponent;
import com.cyrifen.blublu.dimvp.module.ViewHolder;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.messaging.ImManager;
import com.cyrifen.function.im.session.SessionInfo;
import com.orhanobut.logger.Logger;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BluConversationView
        extends  CoordinatorLayout
        implements IMMessageListener, ConversationListContract.ConversationListView {

    /**
     * Bound fields are filled by the generated binding when initView calls ButterKnife.bind, so
     * they stay null until then and must not be private.
     */
    @BindView(R.id.status_bar_layout)
    View status_bar_layout;
    @BindView(R.id.bluConversationToolBarLayout)
    LinearLayout bluConversationToolBarLayout;
    @BindView(R.id.behavior_demo_recycler)
    ViewPagerRecyclerView behavior_demo_recycler;

    /**
     * Pixel size read by the binding; it becomes the gutter of the grid decoration in initView.
     */
    @BindDimen(R.dimen.main_conversation_space)
    int conversationSpace;

    /**
     * Placeholder only: initView overwrites it with the measured status bar height before the
     * value is used.
     */
    private int statusBarHeight=64;
    private Context context;

    /**
     * Created in initView with the conversations list; later data arrives as new lists through
     * adapter.setData.
     */
    private ConversationListAdapter adapter;
    private List<SessionInfo> conversations;
    /**
     * Set by the host; item taps, camera clicks and showConversations call it directly.
     */
    private ConversationViewListener listener;
    private GridLayoutManager layoutManager;



    /**
     * Filled by the component built in the constructor, so these fields must not be private
     * either.
     */
    @Inject
    ConversationPresenter presenter;
    @Inject
    ImManager imManager;
    @Inject
    BlubluDbManager conversationDao;

    public BluConversationView(Context context){
        this(context,null);
    }

    /**
     * Injection runs before initView because initView calls presenter.attachView, and the click
     * handlers use conversationDao and imManager. The component receives a ViewHolder wrapping
     * this view, so its module can hand this instance back as the contract view.
     */
    public BluConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        ConversationViewComponent
                .builder()
                .appComponent(BluApplicationTinker.mAppComponent)
                .conversationViewModule(new ViewHolder(this))
                .build()
                .injectBluConversationView(BluConversationView.this);

        initView();
    }

    private void initView(){
        // With this as root, inflate attaches the layout's children to this view and returns this
        // view, so the binding both targets and searches this view.
        ButterKnife.bind(inflate(context, R.layout.view_blu_conversation, this));
        presenter.attachView(this);


        // Sizes the placeholder to the real status bar height so content starts below it, and
        // gives the toolbar the same minimum height so it keeps that area.
        ViewGroup.LayoutParams layoutParams=status_bar_layout.getLayoutParams();
        statusBarHeight= ScreenUtils.getStatusBarHeight(context);
        layoutParams.height=statusBarHeight;
        status_bar_layout.setLayoutParams(layoutParams);
        bluConversationToolBarLayout.setMinimumHeight(statusBarHeight);

        conversations = new ArrayList<>();
        // Two vertical columns; the decoration uses the same span count of 2 with edge spacing on.
        layoutManager = new GridLayoutManager(context,2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        behavior_demo_recycler.setLayoutManager(layoutManager);
        behavior_demo_recycler.setHasFixedSize(true);
        behavior_demo_recycler.addItemDecoration(new GridSpacingItemDecoration(2, conversationSpace, true));

        adapter = new ConversationListAdapter(context,conversations, new ArrayList<>());
        behavior_demo_recycler.setAdapter(adapter);
        adapter.setFooterEnabled(true);
        // The footer returns the full span count (2) and every other position returns 1. For
        // example, 5 conversations plus the footer give rows [0,1], [2,3], [4] and then the footer
        // alone on its own row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the footer takes the whole row
                return adapter.isFooterPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        // Taps are forwarded only for private conversations whose target id is not
        // "main_activity"; null items are dropped before the cast.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                if (item==null) {
                    return;
                }
                SessionInfo sessionInfo = (SessionInfo) item;
                if (!"main_activity".equals(sessionInfo.getConversation().getTargetId())){
                    if(sessionInfo.getConversation().getConversationType()== Conversation.ConversationType.PRIVATE){
                        listener.onConversationSelected(sessionInfo.getConversation());
                    }
                }
            }
        });

        // A long press asks for confirmation, with the message formatted from the conversation's
        // title; the negative button only closes the dialog.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final Object item) {
                SessionInfo sessionInfo = (SessionInfo) item;
                final Conversation.ConversationType type = sessionInfo.getConversation().getConversationType();
                final String targetId= sessionInfo.getConversation().getTargetId();
                String conversationTitle = sessionInfo.getConversation().getConversationTitle();
                new AlertDialogBuilder(context).init().setCancelable(true)
                        .setTitle(context.getString(R.string.lochatfragment_remove_conversation_title))
                        .setMsg(context.getString(R.string.lochatfragment_remove_conversation_msg, conversationTitle))
                        .setPositiveButton("确定",  new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Local records keyed by the target id are deleted first,
                                        // then the conversation is removed remotely. onError does
                                        // nothing, so on failure the list is not reloaded while
                                        // the local records stay deleted.
                                        conversationDao.deleteHistoryMessageIds(targetId);
                                        conversationDao.deleteReceiptMatch(targetId);
                                        conversationDao.deleteChatPhotosByKey(targetId);
                                        conversationDao.deleteChatVideosByKey(targetId);
                                        conversationDao.deleteConversationInfo(targetId);
                                        conversationDao.deleteMessageSentStatusByKey(targetId);

                                        imManager.removeConversation(type, targetId, new Callback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                // Reloading after a successful removal is what makes
                                                // the removed item leave the grid.
                                                loadConversations();
                                            }

                                            @Override
                                            public void onError(ErrorMessages errorMessages) {

                                            }
                                        });
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                }
                        }).show();
            }
        });
    }

    /**
     * Must be called before conversations are shown or an item or the camera button is clicked.
     */
    public void setBluConversationViewListener(ConversationViewListener listener){
        this.listener=listener;
    }

    /**
     * The generated binding routes both toolbar buttons here. The contact button starts
     * IMTestActivity directly, while the camera button is delegated to the host.
     */
    @OnClick({R.id.bluConversationContact,R.id.bluConversationCamera})
    void click(View view){
        switch (view.getId()){
            case R.id.bluConversationContact:
                context.startActivity(new Intent(context,IMTestActivity.class));
                break;
            case R.id.bluConversationCamera:
                listener.onCameraClicked();
                break;
        }
    }

    /**
     * The view does no loading itself; every reload path in this class goes through the presenter.
     */
    public void loadConversations() {
        Logger.d("!!! 会话列表  加载数据", new Object[0]);
        presenter.loadConversations();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showNetworkError() {

    }

    /**
     * Each conversation is wrapped in a new SessionInfo and the adapter's data is replaced in one
     * step with a full refresh. An empty input gives an empty grid, and the listener is still
     * notified.
     */
    @Override
    public void showConversations(List<Conversation> conversations) {
        List<SessionInfo> list = new ArrayList<>();
        for (Conversation conversation : conversations){
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setConversation(conversation);
            list.add(sessionInfo);
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();

        listener.onConversationsUpdated();
    }

    @Override
    public void getConversationsError() {
        // On error the grid is cleared rather than left showing stale conversations.
        adapter.setData(new ArrayList<SessionInfo>());
        adapter.notifyDataSetChanged();
    }

    public void getContactsSuccess(){
        presenter.onContactsLoaded();
    }

    /**
     * Any draft change reloads the whole list.
     */
    @Override
    public void onDraftChanged(String targetId, String requestId) throws RemoteException {
        loadConversations();
    }

    @Override
    public void onDraftRemoved(String targetId, String requestId) throws RemoteException {
        // Only the item with this target id is redrawn, located through the adapter's index
        // lookup.
        int position = adapter.indexOfTargetId(targetId);
        Logger.d("!!! 封面处理完毕，刷新一下数据 position="+position, new Object[0]);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onSentProgress(Message message, int i) throws RemoteException {

    }

    @Override
    public void onSendFailed(Message message, int i) throws RemoteException {

    }

    /**
     * Every received-left callback triggers a full reload.
     */
    @Override
    public void onReceivedLeft(final Message message, int left) throws RemoteException {
        loadConversations();
    }

    @Override
    public void onUnreadCountChanged(int i) throws RemoteException {

    }

    @Override
    public void onConversationCleared(String targetId) throws RemoteException {

    }

    @Override
    public void onConversationRemoved(String targetId) throws RemoteException {

    }

    @Override
    public void onConversationTopChanged(String targetId) throws RemoteException {

    }

    /**
     * The adapter patches this one conversation in place instead of reloading.
     */
    @Override
    public void onConversationUpdated(Conversation conversation) throws RemoteException {
        Logger.d("!!! 更新会话 targetId="+conversation.getTargetId(), new Object[0]);
        adapter.updateConversation(conversation);
    }

    @Override
    public void onMessageRecalled(String targetId, int i) throws RemoteException {
        Logger.d("!!! 收到回执消息 targetId="+targetId+", messageId="+i, new Object[0]);
    }

    @Override
    public void onMessageDeleted(String targetId, int i) throws RemoteException {
        Logger.d("!!! 消息预览完成", new Object[0]);
        loadConversations();
    }

    @Override
    public void onMessageExpired(String targetId, int i) throws RemoteException {
        Logger.d("!!! 消息被截屏 targetId="+targetId+", messageId="+i, new Object[0]);
    }

    @Override
    public void onMessageRead(String targetId, int messageId) throws RemoteException {
        Logger.d("!!! 发送消息 被对方加入黑名单 targetId="+targetId+", messageId="+messageId, new Object[0]);

    }

    @Override
    public void onAllRead(String targetId) throws RemoteException {

    }

    @Override
    public void onTotalUnreadChanged(int i) throws RemoteException {

    }

    @Override
    public void onMentionedCountChanged(int i) throws RemoteException {


    }

    @Override
    public void onReceived(Message message) throws RemoteException {
        Logger.d("!!! BluConversationView 消息保存", new Object[0]);
        // Each received message id is appended to a comma-separated string kept in the password
        // field of the per-target Credentials entity. For example, "12,15" plus id 20 gives
        // "12,15,20", and a blank value plus 20 gives "20". The list is not refreshed here.
        Credentials roomDBEntity = conversationDao.getOrCreateHistoryMessageIds(message.getTargetId());
        String historyStr = roomDBEntity.getPassword();
        historyStr = StringUtils.isBlank(historyStr) ? message.getMessageId() + "" : historyStr + "," + message.getMessageId();
        roomDBEntity.setPassword(historyStr);
        conversationDao.saveHistoryMessageIds(roomDBEntity);
    }

    @Override
    public void onSent(Message message) throws RemoteException {
        Logger.d("!!! BluConversationView 发送消息成功", new Object[0]);
        // A successful send reloads the list.
        loadConversations();
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    /**
     * Implemented by the host that embeds this view; see setBluConversationViewListener.
     */
    public interface ConversationViewListener{
        void onCameraClicked();
        void onConversationSelected(Conversation conversation);
        void onConversationsUpdated();

    }
}
