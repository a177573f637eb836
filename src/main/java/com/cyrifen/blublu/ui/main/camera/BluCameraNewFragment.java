/*
 * A camera screen with three modes. In main mode it shows the camera with a pull-down profile
 * panel. In chat mode it shows two scroll-linked message lists for one conversation. In edit mode
 * a child editor shows the photo or video just taken. The host activity must implement
 * BluCameraNewFragmentListener, and the IM callback object is handed to it through onAdapterReady.
 * Callback work is wrapped in Runnables that either run on the UI thread or, while a long-press
 * recording holds deferUiUpdates, wait in two queues that onRecordFinished drains. openChat and
 * closeConversation switch targetId and the visible layout, and the capture, edit and send methods
 * move mode between EDIT, CHAT and MAIN.
 */
package com.cyrifen.blublu.ui.main.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.MessageHandler;
import com.telviza.base.baseutil.MediaUtils;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.highlightguide.HighlightGuide;
import com.telviza.widget.highlightguide.listener.GuideListeners;
import com.telviza.widget.highlightguide.position.PositionCallback;
import com.telviza.widget.highlightguide.shape.HighlightShape;
import com.telviza.widget.recyclerview.layoutmanager.ScrollSpeedLinearLayoutManger;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.callback.IMMessageListener;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.event.ConnectionStatusEvent;
import com.cyrifen.blublu.event.ContactsUpdateEvent;
import com.cyrifen.blublu.event.FriendDetailsEvent;
import com.cyrifen.blublu.event.HistoryListEvent;
import com.cyrifen.blublu.event.MessageEvent;
import com.cyrifen.blublu.event.MessageSendStatusEvent;
import com.cyrifen.blublu.event.ProfileEvent;
import com.cyrifen.blublu.event.TargetMessageEvent;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.Credentials;
import com.cyrifen.blublu.db.MessageTaskFlag;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.MessageSendBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.ui.camera.CameraEditFragment;
import com.cyrifen.blublu.ui.camera.chat.ChatAdapter;
import com.cyrifen.blublu.ui.camera.chat.ChatMessageAdapter;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendActivity;
import com.cyrifen.blublu.ui.main.MainMode;
import com.cyrifen.blublu.ui.main.PCenterViewNew;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.widget.ShutterView;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.blublu.im.message.GroupInviteMessage;
import com.cyrifen.function.im.message.InviteMessage;
import com.cyrifen.function.im.message.SpeechMessage;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.cyrifen.function.im.messaging.ImManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.CameraTracker;
import com.cyrifen.blublu.util.SharedPrefs;
import com.orhanobut.logger.Logger;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter-backed fragment that also acts as the shutter's touch listener; the listener is
 * registered only when a chat opens, so long-press, tap and release events come in only after
 * openChat.
 */
public class BluCameraNewFragment extends TestBaseFragment<CameraPresenter> implements
        CameraContract.CameraView, ShutterView.OnShutterTouchListener {

    @BindView(R.id.fragment_edit)
    FrameLayout fragment_edit;
    @BindView(R.id.guide_step4)
    LinearLayout guide_step4;
    /**
     * Divisor for the profile-panel drag offset in onOffsetChanged, so it must be nonzero;
     * onActivityCreated replaces it with the value from ScreenUtils.getScreenHeight before any
     * drag listener is installed.
     */
    private int screenWidth = 1280;
    /**
     * This is set by openGallery so the next storage grant opens the image picker instead of
     * loading the user head.
     */
    private boolean pendingAlbumPick = false;
    /**
     * This prevents a second chooser while one is open. The host clears it through
     * onGalleryResult.
     */
    private boolean pickerOpen = false;
    // while true, callback work is queued and run later by onRecordFinished()
    boolean deferUiUpdates = false;
    /**
     * pendingTasks is drained before pendingPreviewTasks in onRecordFinished.
     */
    List<Runnable> pendingTasks = new ArrayList<>();
    List<Runnable> pendingPreviewTasks = new ArrayList<>();
    /**
     * Built by showHighlightGuide and removed either by its own remove listener or by
     * hideGuideHandler three seconds after it is shown.
     */
    private HighlightGuide guideHighlight;
    private Map<Integer, Integer> itemPositions = new HashMap<>();

    @BindView(R.id.fragment_blu_camera_new)
    CameraLayout mCameraLayout;
    @BindView(R.id.camera_filter_list)
    Gallery camera_filter_list;
    @BindView(R.id.camera_default_flash)
    ImageView camera_default_flash;
    @BindView(R.id.camera_default_flash_switch_layout)
    RelativeLayout camera_default_flash_switch_layout;
    @BindView(R.id.bluCameraShot)
    ImageView bluCameraShot;
    @BindView(R.id.bluCameraShutter)
    ShutterView bluCameraShutter;
    @BindView(R.id.camera_filter_close)
    RelativeLayout camera_filter_close;

    @BindView(R.id.tv_shuter_tip)
    TextView tv_shuter_tip;

    @BindView(R.id.tv_chat_note)
    TextView tv_chat_note;
    @BindView(R.id.layout_chat_head_note)
    FrameLayout layout_chat_head_note;

    @BindView(R.id.tv_in_blacklist)
    TextView tv_in_blacklist;

    @BindView(R.id.circleTips4)
    ImageView circleTips4;

    @BindView(R.id.camera_default_takephoto_layout)
    FrameLayout camera_default_takephoto_layout;
    @BindView(R.id.tv_friends_msgcnt)
    TextView tv_friends_msgcnt;
    @BindView(R.id.camera_chatlist_receive_message)
    RecyclerView camera_chatlist_receive_message;
    @BindView(R.id.camera_chatlist_send_message)
    RecyclerView camera_chatlist_send_message;

    @BindView(R.id.camera_default_pcenter)
    RelativeLayout camera_default_pcenter;

    @BindView(R.id.camera_default_userinfo)
    LinearLayout camera_default_userinfo;


    @BindView(R.id.camera_default_header)
    ImageView camera_default_header;
    @BindView(R.id.camera_default_name)
    TextView camera_default_name;



    /**
     * Both managers are created in initCameraViews; sendLayoutManager's visible-item positions
     * drive the follow-the-end check and the three scrolling cases for the send list.
     */
    ScrollSpeedLinearLayoutManger receiveLayoutManager;
    ScrollSpeedLinearLayoutManger sendLayoutManager;

    /**
     * Created in code and added to mCameraLayout rather than bound from the layout; its
     * visibility, not pCenterOpen, is what isPCenterOpen reports.
     */
    private PCenterViewNew pCenterView;
    private Animation moveLeftIn;
    private Animation moveLeftOut;
    private Animation moveRightIn;
    private Animation moveRightOut;
    private Animation repeatedScaling;

    /**
     * MAIN is the plain camera, CHAT means a conversation is open with targetId set to it, and
     * EDIT means editFragment is showing a capture; onEditFinished leaves EDIT for either MAIN or
     * CHAT.
     */
    enum FragmentMode { MAIN, CHAT, EDIT };
    private FragmentMode mode = FragmentMode.MAIN;
    /**
     * Changes only when the drag offset lands exactly on 0 or 1, so intermediate positions never
     * flip it.
     */
    private boolean pCenterOpen = false;
    /**
     * The host activity, set in onAttach and set to null in onDetach, so listener calls are valid
     * only while the fragment is attached.
     */
    private BluCameraNewFragmentListener listener;
    private CameraEditFragment editFragment;
    /**
     * Set by both send methods as soon as they schedule their work, reset by openChat, and
     * reported through getChatResult.
     */
    private boolean hasSent = false;

    /**
     * This allows refreshChatState once per chat. closeConversation resets it.
     */
    private boolean guideShown = false;
    /**
     * When fromMain is true the given targetId is ignored and the marker "main_activity" is stored
     * instead. The send methods compare against that marker to choose between the contact-picker
     * activity and a direct send to the open chat.
     */
    public static BluCameraNewFragment newInstance(boolean fromMain, String targetId) {
        BluCameraNewFragment fragment = new BluCameraNewFragment();
        Bundle args = new Bundle();
        args.putBoolean("start_from_main", fromMain);
        args.putString("targetId", fromMain ? "main_activity" : targetId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blu_camera_new;
    }

    @Override
    protected void injectComponent() {
        getFragmentComponent().inject(this);
    }



    ImManager imManager;
    BlubluDbManager database;
    SharedPrefs guidePrefs;
    ChatUserProfile userProfile;
    PhoneContactManager phoneContactManager;
    /**
     * Id of the open conversation, or "main_activity" in main mode. Every IM callback task
     * compares the event's target against it, so events for other conversations are dropped.
     */
    public String targetId;


    /**
     * Read from the arguments and then rewritten by applyMainMode, so it tracks the layout
     * currently shown rather than only the launch mode.
     */
    private boolean fromMain;

    /**
     * Missing arguments leave fromMain false and targetId null. The edit fragment is created and
     * attached here, before any view work, so editFragment exists by the time a capture reaches
     * onPhotoCaptured or onVideoRecorded.
     */
    @Override
    protected void initArguments(Bundle savedState) {
        if(getArguments() != null){
            fromMain = getArguments().getBoolean("start_from_main");
            targetId = getArguments().getString("targetId");
        }

        editFragment = CameraEditFragment.newInstance("","");
        addChildFragment(R.id.fragment_edit, editFragment);
    }

    /**
     * Attaching to an activity that does not implement the listener fails at once with a
     * RuntimeException, instead of failing later at the first callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BluCameraNewFragmentListener) {
            listener = (BluCameraNewFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBluCameraNewFragmentListener");
        }
    }



    /**
     * When the base-class check hasPermission(1) is true, the storage flow is started again; a
     * ProfileEvent is posted on every resume so subscribers refresh profile data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(hasPermission(1)){
            showStorageRationale();
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileEvent());
    }

    /**
     * Touching the screen hides the blacklist tip and asks the editor to refresh its filters; the
     * null check covers a touch before initArguments has created the editor.
     */
    public void onScreenTouched() {
        presenter.hideBlacklistTip(tv_in_blacklist);
        if (editFragment != null) {
            editFragment.refreshFilters();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }



    /**
     * A grant that follows openGallery opens the picker; any other grant reloads the user head.
     * The chooser is started on the activity with request code 235, so the result goes to the
     * activity, which must call onGalleryResult to allow another picker.
     */
    @Override
    protected void onStorageAllowed() {
        if (pendingAlbumPick) {
            pendingAlbumPick = false;
            // pickerOpen keeps a second grant from stacking another chooser while one is still
            // open; in that case pendingAlbumPick is still consumed.
            if (!pickerOpen) {
                pickerOpen = true;
                final Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                String title = getString(R.string.camera_choose_send);
                Intent chooserIntent = Intent.createChooser(pickIntent, title);
                getActivity().startActivityForResult(chooserIntent, 235);
            }
        } else {
            presenter.loadUserHead();
        }
    }

    public void onGalleryResult() {
        pickerOpen = false;
    }

    @Override
    protected void showStorageSettingsDialog() {
    }

    /**
     * The picker is not opened here: the flag is set first and the storage flow runs, so the
     * chooser appears only once onStorageAllowed sees the grant.
     */
    public void openGallery() {
        Logger.d("!!! 快照", new Object[0]);
        pendingAlbumPick = true;
        showStorageRationale();
    }



    /**
     * Views are bound by this point. screenWidth must be set before initCameraViews installs the
     * offset listener that divides by it, and applyMainMode sets the initial visibilities from the
     * launch argument.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        screenWidth = ScreenUtils.getScreenHeight(getActivity());
        applyMainMode(fromMain);

        initCameraViews();
    }

    /**
     * Loads the slide and scaling animations, builds the profile panel, wires drag and touch
     * forwarding to the host, and attaches layout managers and mirrored scrolling to both chat
     * lists.
     */
    private void initCameraViews() {
        moveLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.move_left_in);
        moveLeftOut = AnimationUtils.loadAnimation(getActivity(), R.anim.move_left_out);
        moveRightIn = AnimationUtils.loadAnimation(getActivity(), R.anim.move_right_in);
        moveRightOut = AnimationUtils.loadAnimation(getActivity(), R.anim.move_right_out);
        repeatedScaling = AnimationUtils.loadAnimation(getActivity(), R.anim.repeated_scaling);

        pCenterView = new PCenterViewNew(getActivity());

        // Raw touches on the middle layout go straight to the host; this fragment does not
        // interpret them.
        mCameraLayout.setMiddleLayoutModeChangedListener(new CameraLayout.MiddleLayoutModeChangedListener() {
            @Override
            public void onTouch(MotionEvent event) {
                listener.onMiddleTouch(event);
            }
        });

        mCameraLayout.setMiddleLayoutPCenterListener(new CameraLayout.MiddleLayoutPCenterListener() {
            @Override
            public void onOffsetChanged(float x) {
                // Converts the drag distance into an offset from 0 to 1. Negative distances count
                // from the other end: with a divisor of 1920, x = 480 gives 0.25, while x = -480
                // gives -0.25 and then 1 - 0.25 = 0.75. The absolute offset becomes the panel
                // alpha, and the same offset drives setPCenterOffset and the host.
                System.out.println("!!! pcenter滑动 y="+x);

                float offset = x / screenWidth;
                offset = offset < 0 ? 1 + offset : offset;
                float alpha = Math.abs(offset);
                pCenterView.setAlpha(alpha);
                // Alpha 0 means the panel is fully closed, so the view is set to GONE.
                // isPCenterOpen depends on this.
                if (alpha > 0) {
                    pCenterView.setVisibility(View.VISIBLE);
                } else {
                    pCenterView.setVisibility(View.GONE);
                }
                setPCenterOffset(offset);
                listener.onPCenterScroll(offset);
            }
        });



        // Closing the filter list disables filters on the layout and returns the shutter to FILL
        // mode, then records the close.
        camera_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraLayout.setFilterEnable(false);
                bluCameraShutter.setMode(ShutterView.Mode.FILL);
                CameraTracker.trackFilterClose();
            }
        });
        // Added last and hidden at once, so isPCenterOpen reports false until the first drag sets
        // a positive alpha.
        mCameraLayout.addView(pCenterView);
        pCenterView.setVisibility(View.GONE);
        receiveLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        sendLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        camera_chatlist_receive_message.setLayoutManager(receiveLayoutManager);
        camera_chatlist_send_message.setLayoutManager(sendLayoutManager);
        // Each list gets its own layout manager because they are scrolled separately and then kept
        // in step by syncScroll.
        syncScroll(camera_chatlist_receive_message, camera_chatlist_send_message);
    }

    /**
     * Acts only when the drag settles at an end: an offset of 0.5 does nothing, 1 marks the panel
     * open and 0 marks it closed. A new open state asks for a contacts update when the panel has
     * not yet loaded user info; repeated calls at the same end do nothing.
     */
    private void updatePCenterState(float offset) {
        if (offset == 0 || offset == 1) {
            boolean open = offset == 1 ? true : false;
            if (pCenterOpen != open) {
                pCenterOpen = open;
                if (pCenterOpen) {
                    System.out.println("!!! reloadWithPcenter ");
                    if(!pCenterView.isUserInfoLoaded()){
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ContactsUpdateEvent());
                    }
                }
            }
        }
    }

    /**
     * Loads the image URL into the shot button as an avatar; blank input leaves the current image,
     * and a failed load shows the default head icon.
     */
    @Override
    public void showText(String test){

        if (!StringUtils.isBlank(test)) {
            Glide.with(getActivity())
                    .load(test)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransformation(getActivity())})
                    .placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head)
                    .into(bluCameraShot);
        }
    }

    /**
     * Moves the top bar and flash toolbar up by the offset times the bar height plus the nav top
     * margin, and fades them out. For example, a height of 200 with a margin of 40 at offset 0.5
     * gives y = 120, so both move up 120 px at alpha 0.5.
     */
    public void setPCenterOffset(float offset) {
        float y = (float) (offset * (camera_default_pcenter.getHeight() + getResources().getDimensionPixelSize(R.dimen.main_nav_margin_top)));
        camera_default_pcenter.setTranslationY(-y);
        camera_default_pcenter.setAlpha(1 - offset);
        camera_default_flash_switch_layout.setTranslationY(-y);
        camera_default_flash_switch_layout.setAlpha(1 - offset);
        updatePCenterState(offset);
    }

    /**
     * Any visibility except GONE counts as open, so a partly dragged panel with alpha above zero
     * already reports open.
     */
    public boolean isPCenterOpen() {
        return pCenterView != null && pCenterView.getVisibility() != View.GONE;
    }

    /**
     * Mirrors user-driven scrolling of either list onto the other. The scroll-state check skips
     * programmatic moves: scrollBy leaves the mirrored list idle, so its own listener does not
     * echo the movement back and start a loop.
     */
    private void syncScroll(RecyclerView rv1, RecyclerView rv2) {
        rv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rv1.scrollBy(dx, dy);
                }
            }
        });
        rv1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rv2.scrollBy(dx, dy);
                }
            }
        });
    }

    /**
     * Both adapters show the same messages by position. insertMessage, onSent and showMessages
     * give sendAdapter the list that receiveAdapter holds, so an index found in one is used on the
     * other.
     */
    ChatAdapter sendAdapter;
    ChatMessageAdapter receiveAdapter;

    /**
     * Creates fresh empty adapters for each opened chat before the IM callback is handed to the
     * host, because the callback tasks touch both adapters. It then asks the presenter for this
     * target's history, which comes back through showMessages.
     */
    public void initAdapters() {

        receiveAdapter = new ChatMessageAdapter(new ArrayList<Message>(), messageHandler);
        camera_chatlist_receive_message.setAdapter(receiveAdapter);
        sendAdapter = new ChatAdapter(new ArrayList<Message>(), messageHandler, database);
        camera_chatlist_send_message.setAdapter(sendAdapter);

        listener.onAdapterReady(targetId, messageCallback);
        presenter.loadMessages(targetId);
    }

    /**
     * The lock is cleared before the flush so that tasks run now and new callbacks go straight to
     * the UI thread. Each queued task is posted in arrival order and removed through the iterator,
     * and the general queue is fully posted before the preview queue.
     */
    public void onRecordFinished() {
        deferUiUpdates = false;
        if (pendingTasks.size() > 0) {
            Iterator<Runnable> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                getActivity().runOnUiThread(iterator.next());
                iterator.remove();
            }
        }
        if (pendingPreviewTasks.size() > 0) {
            Iterator<Runnable> iterator = pendingPreviewTasks.iterator();
            while (iterator.hasNext()) {
                getActivity().runOnUiThread(iterator.next());
                iterator.remove();
            }
        }
    }

    /**
     * Any status other than CONNECTED shows the network-error note, but only in chat mode; a later
     * CONNECTED hides it in any mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMConnectStateChangeEvent(ConnectionStatusEvent event) {
        System.out.println("!!! onIMConnectStateChangeEvent " + event.getStatus());
        switch (event.getStatus()) {
            case CONNECTED:
                tv_chat_note.setVisibility(View.GONE);
                break;
            default:
                if (mode == FragmentMode.CHAT) {
                    tv_chat_note.setText(R.string.camera_net_error);
                    tv_chat_note.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The callback the host receives in initAdapters. Only the overridden methods below with
     * bodies act; each wraps its work in a Runnable that waits in a queue while deferUiUpdates is
     * true and otherwise runs on the UI thread, where the adapters may be touched.
     */
    protected IMMessageListener messageCallback = new IMMessageListener.IMMessageListenerStub() {
        @Override
        public void onReceivedLeft(Message rongMessage, int left) throws RemoteException {
        }

        @Override
        public void onDraftChanged(String targetId, String messageId) throws RemoteException {
        }

        @Override
        public void onDraftRemoved(String targetId, String URL) throws RemoteException {
        }

        @Override
        public void onConversationRemoved(String targetId) throws RemoteException {

        }

        @Override
        public void onConversationTopChanged(String targetId) throws RemoteException {

        }

        @Override
        public void onSentProgress(Message rongMessage, int left) throws RemoteException {
        }


        // Acts only when position is exactly 100 and the message belongs to the open target with
        // RECEIVE or null direction. A message already in the received list is marked failed in
        // place; otherwise it gets ReceivedStatus(4) and is appended with an animated scroll to
        // the end.
        @Override
        public void onSendFailed(Message message, int position) throws RemoteException {

            // 100 means the download has finished
            if(position == 100){
                final Message temp_message = message;

                Runnable task = new Runnable() {
                    @Override
                    public void run() {

                        Logger.d("!!! mTargetId = " + BluCameraNewFragment.this.targetId + ", message targetid=" + temp_message.getTargetId() + ", direction=" + temp_message.getMessageDirection(), new Object[0]);
                        if (BluCameraNewFragment.this.targetId.equals(temp_message.getTargetId())) {
                            if(temp_message.getMessageDirection() == Message.MessageDirection.RECEIVE ||
                                    temp_message.getMessageDirection() == null) {
                                if (receiveAdapter.indexOfMessageId(temp_message.getMessageId()) != -1) {
                                    receiveAdapter.markFailed(temp_message.getMessageId());
                                } else {
                                    temp_message.setReceivedStatus(new Message.ReceivedStatus(4));
                                    insertMessage(temp_message, true, true);
                                }
                            }
                        }
                    }
                };

                // This path and onMessageDeleted (preview finished) use the preview queue. The
                // other callbacks use pendingTasks, so flush order separates them.
                if (deferUiUpdates) {
                    pendingPreviewTasks.add(task);
                } else {
                    getActivity().runOnUiThread(task);
                }
            }
        }

        @Override
        public void onUnreadCountChanged(int code) throws RemoteException {

        }



        @Override
        public void onConversationCleared(String targetId) throws RemoteException {

        }


        @Override
        public void onConversationUpdated(Conversation conversation) throws RemoteException {

        }


        // For the open target, marks the message read in the send list and then rewrites the
        // stored list of still-unconsumed sent ids, so that id drops out if its new state no
        // longer qualifies.
        @Override
        public void onMessageRecalled(String targetId, int messageId) throws RemoteException {

            final String temp_targetId = targetId;
            final int temp_messageId = messageId;

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    Logger.d("!!! 收到回执消息 target=" + temp_targetId + ", messageId=" + temp_messageId, new Object[0]);
                    if (BluCameraNewFragment.this.targetId.equals(temp_targetId)) {
                        sendAdapter.markRead(temp_messageId);
                        recordUnreadIds();
                    }
                }
            };

            if (deferUiUpdates) {
                pendingTasks.add(task);
            } else {
                getActivity().runOnUiThread(task);
            }


        }

        // Marks the given message read in the received list for the open target; other targets are
        // ignored.
        @Override
        public void onMessageDeleted(String targetId, int messageId) throws RemoteException {

            final String temp_targetId = targetId;
            final int temp_messageId = messageId;

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    Logger.d("!!! 消息预览完成 targetId=" + temp_targetId + ", messageId=" + temp_messageId, new Object[0]);
                    if (BluCameraNewFragment.this.targetId.equals(temp_targetId)) {
                        receiveAdapter.markRead(temp_messageId);
                    }
                }
            };

            if (deferUiUpdates) {
                pendingPreviewTasks.add(task);
            } else {
                getActivity().runOnUiThread(task);
            }
        }

        // Redraws the matching row in the send list and, only while the chat is on screen, shows
        // the screenshot tip through the presenter.
        @Override
        public void onMessageExpired(String targetId, int messageId) throws RemoteException {
            final String temp_targetId = targetId;
            final int temp_messageId = messageId;

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    Logger.d("!!! 消息被截屏 targetId=" + temp_targetId + ", messageId=" + temp_messageId, new Object[0]);
                    if (BluCameraNewFragment.this.targetId.equals(temp_targetId)) {
                        final int position = sendAdapter.indexOfMessageId(temp_messageId);
                        sendAdapter.notifyItemChanged(position);


                        if (mode == FragmentMode.CHAT) {

                            presenter.showScreenshotTip(tv_chat_note);
                        }
                    }
                }
            };

            if (deferUiUpdates) {
                pendingTasks.add(task);
            } else {
                getActivity().runOnUiThread(task);
            }
        }

        // For the open target, removes messageId from the stored comma-separated id list, then
        // marks the matching send-list row receive-failed and redraws it.
        @Override
        public void onMessageRead(String targetId, final int messageId) throws RemoteException {
            final String temp_targetId = targetId;
            final int temp_messageId = messageId;


            Runnable task = new Runnable() {
                @Override
                public void run() {
                    Logger.d("!!! 发送消息 被对方加入黑名单 targetId=" + temp_targetId + ", messageId=" + temp_messageId, new Object[0]);
                    if (BluCameraNewFragment.this.targetId.equals(temp_targetId)) {
                        Credentials historyMessage = database.getOrCreateHistoryMessageIds(temp_targetId);
                        if (!StringUtils.isBlank(historyMessage.getPassword())) {
                            Logger.d("!!! 处理前 " + historyMessage.getPassword(), new Object[0]);
                            // Entries are compared as whole strings, so removing 15 from
                            // "12,15,150" gives "12,150" and leaves 150 untouched.
                            String[] temp = historyMessage.getPassword().split(",");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < temp.length; i++) {
                                if (!temp[i].equals(String.valueOf(temp_messageId))) {
                                    stringBuilder.append(temp[i]).append(",");
                                }
                            }
                            // Drops the trailing comma; removing the only id leaves an empty
                            // string, which is still saved.
                            String ids = "";
                            if (stringBuilder.length() > 0) {
                                ids = stringBuilder.substring(0, stringBuilder.length() - 1);
                            }
                            historyMessage.setPassword(ids);
                            Logger.d("!!! 处理后 " + ids, new Object[0]);
                            database.saveHistoryMessageIds(historyMessage);
                        }

                        Logger.d("!!! aaaaa", new Object[0]);
                        final int position = sendAdapter.indexOfMessageId(temp_messageId);
                        sendAdapter.markReceiveFailed(position);
                        Logger.d("!!! aaaaa position=" + position, new Object[0]);
                        sendAdapter.notifyItemChanged(position);

                    }
                }
            };
            if (deferUiUpdates) {
                pendingTasks.add(task);
            } else {
                getActivity().runOnUiThread(task);
            }
        }

        // Inside the task, targetId is this method's parameter, which hides the field; the field
        // is reached through BluCameraNewFragment.this. The local-file-deleted notice appears only
        // in chat mode for the open target.
        @Override
        public void onAllRead(String targetId) throws RemoteException {
            Runnable task = new Runnable() {
                @Override
                public void run() {

                    Logger.d("重发消息时,本地文件丢失." + targetId);
                    System.out.println("!!! MODE:" + String.valueOf(mode) + " mTargetId:" + BluCameraNewFragment.this.targetId);

                    if (mode == FragmentMode.CHAT && BluCameraNewFragment.this.targetId.equals(targetId)) {
                        showMessage(R.string.messagetask_localfile_deleted);
                    }
                }
            };

            if (deferUiUpdates) {
                pendingTasks.add(task);
            } else {
                getActivity().runOnUiThread(task);
            }
        }


        // The argument is looked up as a message id in the received list. The lookup runs on the
        // callback's thread, and the redraw is posted straight to the UI thread without regard to
        // deferUiUpdates.
        @Override
        public void onTotalUnreadChanged(int position) throws RemoteException {
            final int temp_position = receiveAdapter.indexOfMessageId(position);
            Logger.d("!!! ###需要刷新状态啦 刷新receiveMessageAdapter的数据 position="+ temp_position, new Object[0]);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    receiveAdapter.notifyItemChanged(temp_position);
                }
            });
        }

        @Override
        public void onMentionedCountChanged(int messageId) throws RemoteException {
            // The value is the message id, not a list position.
            final int position = messageId;

            // Unlike onTotalUnreadChanged, the lookup happens inside the task, so it reads the
            // send list as it is when the task finally runs.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    sendAdapter.notifyItemChanged(sendAdapter.indexOfMessageId(position));
                }
            };

            if (deferUiUpdates) {
                pendingTasks.add(task);
            } else {
                getActivity().runOnUiThread(task);
            }
        }

        // Only burn-image and video content is inserted and scrolled to; the target id is not
        // checked here. The unread-id list is rewritten after each insert.
        @Override
        public void onReceived(final Message rongMessage) throws RemoteException {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (rongMessage.getContent() instanceof BurnImageMessage ||
                            rongMessage.getContent() instanceof VideoMessage) {
                        Logger.d("!!! 消息保存成功 " + rongMessage.getContent(), new Object[0]);
                        insertMessage(rongMessage, true, true);

                        recordUnreadIds();
                    }

                }
            };

            if (deferUiUpdates) {
                pendingTasks.add(task);
            } else {
                getActivity().runOnUiThread(task);
            }
        }

        // Replaces the stored copy of the message with the updated one at its index and redraws
        // that row in both lists. Any exception, such as from set with an index outside the list,
        // is caught and printed so the callback does not throw.
        @Override
        public void onSent(final Message rongMessage) throws RemoteException {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        final int receivePosition = receiveAdapter.indexOfMessageId(rongMessage.getMessageId());
                        Logger.d("!!! p2p 消息发送成功 sentStatus==" + rongMessage.getSentStatus() + ", receivePosition="+receivePosition, new Object[0]);
                        receiveAdapter.getData().set(receivePosition, rongMessage);
                        receiveAdapter.notifyItemChanged(receivePosition);
                        sendAdapter.setData(receiveAdapter.getData());
                        sendAdapter.notifyItemChanged(receivePosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            if (deferUiUpdates) {
                pendingTasks.add(task);
            } else {
                getActivity().runOnUiThread(task);
            }
        }
    };

    /**
     * Updated by setCameraSwitched and used only to pick the rear or front name in the capture
     * analytics events.
     */
    boolean rearCamera = true;

    /**
     * Handed to both adapters, which send it Messages carrying an IM message in obj. Value 1
     * redraws the row, reads its task flag from the database and posts it in a HistoryListEvent; 2
     * asks the host to preview the message with quickPreview false; 3 and 4 repost it as a
     * TargetMessageEvent or a MessageEvent. Returning false lets the handler's own handling run
     * too.
     */
    MessageHandler messageHandler = new MessageHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message message) {
            switch (message.what) {
                case 1: {
                    Message rongMessage = (Message) message.obj;

                    sendAdapter.notifyItemChanged(sendAdapter.indexOfMessageId(rongMessage.getMessageId()));

                    int messageId = rongMessage.getMessageId();
                    String targetId = rongMessage.getTargetId();
                    List<MessageTaskFlag> tempInfos = new ArrayList<>();
                    tempInfos.add(database.getMessageTaskFlag(messageId, targetId));
                    if (tempInfos.size() > 0) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HistoryListEvent(tempInfos));
                    }


                    break;
                }
                case 2: {
                    final Message rongMessage = (Message) message.obj;

                    Logger.d("!!! 预览消息 messageId=" + rongMessage.getMessageId(), new Object[0]);
                    listener.onMessagePreview(targetId, rongMessage.getMessageId(), false);

                    break;
                }
                case 3: {

                    final Message rongMessage = (Message) message.obj;

                    org.greenrobot.eventbus.EventBus.getDefault().post(new TargetMessageEvent(rongMessage.getTargetId(), rongMessage));

                    break;
                }
                case 4: {
                    final Message rongMessage = (Message) message.obj;

                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(rongMessage));

                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Once camera and audio are granted, the host is told through onFragmentPause after the base
     * handling.
     */
    @Override
    protected void onCameraAudioAllowed() {
        super.onCameraAudioAllowed();

        listener.onFragmentPause();
    }

    /**
     * Time of the last accepted camera switch in milliseconds; 0 means no switch has happened yet,
     * so the first tap is never throttled.
     */
    long lastSwitchTime = 0;
    /**
     * Any message removes the highlight guide if it is still on screen; showHighlightGuide sends
     * one three seconds after showing it.
     */
    private Handler hideGuideHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (guideHighlight != null && guideHighlight.isShowing()) {
                guideHighlight.remove();
            }
        }
    };






    /**
     * Click entry for the bound buttons; handleLeftTool and handleRightTool also call it directly.
     * Most branches return at once while a recording holds deferUiUpdates.
     */
    @OnClick({ R.id.camera_default_pcenter, R.id.camera_default_back,
            R.id.bluCameraShot,  R.id.camera_default_switch, R.id.camera_default_flash,
            R.id.camera_default_header, R.id.guide_step4})
    void click(View v) {
        switch (v.getId())
        {
            // The shot button clears the guides and the shutter tip and then opens the gallery
            // flow.
            case R.id.bluCameraShot:
                if (deferUiUpdates) return;
                hideGuides();
                if (tv_shuter_tip.isShown()) tv_shuter_tip.setVisibility(View.GONE);

                openGallery();

                break;
            // Tapping the guide hides it and turns filters on.
            case R.id.guide_step4:
                guide_step4.setVisibility(View.GONE);
                mCameraLayout.setFilterEnable(true);
                break;
            // Opens the profile panel with an animation unless a recording holds the lock.
            case R.id.camera_default_pcenter: {

                if (isLocked()) return;
                mCameraLayout.animateTo(0, CameraLayout.PCenterStatus.OPEN, true);
                break;
            }
            // In chat mode, except for target Blublu_888888, opens the contact's details screen
            // with the friend id looked up from the phone contact manager. The guide preference is
            // set once the screen has been launched.
            case R.id.camera_default_header: {
                if (deferUiUpdates) return;

                if (mode == FragmentMode.CHAT && !targetId.equals("Blublu_888888")) {
                    LabelFriendsInfo friendInfo = phoneContactManager.getFriendById(targetId);

                    Intent intent = new Intent();
                    intent.putExtra("fid", friendInfo.getId());
                    intent.setClass(getActivity(), FriendDetails2Activity.class);
                    getActivity().startActivity(intent);


                    guidePrefs.putBoolean("GUIDE_STEP_CAMERA_HEAD", true);
                }
                break;
            }
            case R.id.camera_default_back: {
                if (deferUiUpdates) return;
                hideGuides();
                if (tv_shuter_tip.isShown()) tv_shuter_tip.setVisibility(View.GONE);
                closeConversation();
                break;
            }
            // When the host reports isFlashEnabled, the flash is toggled and tracked; otherwise
            // camera permission is requested instead.
            case R.id.camera_default_flash: {
                if (deferUiUpdates) return;
                if (listener.isFlashEnabled()) {
                    CameraTracker.trackFlash();
                    listener.onFlashToggle();
                } else {
                    requestCameraPermission();
                }
                break;
            }
            // Needs the same host check as the flash button and asks for camera permission when it
            // fails.
            case R.id.camera_default_switch: {
                if (deferUiUpdates) return;
                if (!listener.isFlashEnabled()) {
                    requestCameraPermission();
                    break;
                }
                // Taps 1000 ms or less after the last accepted switch are ignored: with a last
                // switch at 10000 and now 10800 the gap is 800, so the tap does nothing. Only
                // accepted switches move lastSwitchTime, so every gap is measured from the last
                // real switch.
                long currentTime = new Date().getTime();
                // ignore switches less than a second apart
                if (lastSwitchTime != 0 && currentTime - lastSwitchTime <= 1000) {
                    break;
                }
                CameraTracker.trackSwitchCamera();
                listener.onSwitchCamera();
                lastSwitchTime = currentTime;
                break;
            }
        }
    }

    private void onChatStarted() {

    }

    /**
     * True from a shutter long-press until onRecordFinished or onRecordTooShort.
     */
    public boolean isLocked() {
        return deferUiUpdates;
    }

    /**
     * Runs the flash button's click path, including its lock and permission checks.
     */
    public void handleLeftTool() {
        click(camera_default_flash);
    }

    /**
     * The switch button is not a bound field, so it is found in the fragment's view each time.
     */
    public void handleRightTool() {
        click(getView().findViewById(R.id.camera_default_switch));
    }

    /**
     * Toggles filters on or off from the host's bottom control.
     */
    public void handleBottomTool() {
        mCameraLayout.setFilterEnable(!mCameraLayout.getFilterEnable());
    }

    /**
     * Clears the lock without flushing, so tasks already queued stay in both lists until the next
     * onRecordFinished runs.
     */
    public void onRecordTooShort() {
        deferUiUpdates = false;
    }




    /**
     * Rebuilds and stores the comma-separated ids of sent messages still waiting on the peer.
     * Invite and multiple-receive messages are skipped; speech, burn-image and video count while
     * not downloaded; other content counts while not READ. For example, an undownloaded video 3, a
     * READ text 5 and a SENT text 7 give "3,7". The record is keyed by targetId and replaces any
     * earlier one.
     */
    private void recordUnreadIds() {

        List<Message> messages = sendAdapter.getData();
        StringBuilder historyMessageIds = new StringBuilder();
        System.out.println("!!! uploadHistoryTable size=="+messages.size());
        for (int i = 0; i < messages.size(); i ++) {
            Message rongMessage = messages.get(i);
            if (rongMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                System.out.println("!!! 匹配前的id=="+rongMessage.getMessageId()+", messageCo111ntent"+rongMessage.getContent()+", flag="+rongMessage.getReceivedStatus().getFlag());
                if (!(rongMessage.getContent() instanceof GroupInviteMessage) &&
                        !(rongMessage.getContent() instanceof InviteMessage) &&
                        !rongMessage.getReceivedStatus().isMultipleReceive()) {

                    if (rongMessage.getContent() instanceof SpeechMessage ||
                            rongMessage.getContent() instanceof BurnImageMessage ||
                            rongMessage.getContent() instanceof VideoMessage
                            ) {
                        if (!rongMessage.getReceivedStatus().isDownload()) {
                            historyMessageIds.append(rongMessage.getMessageId()).append(",");
                            System.out.println("!!! appppppppppppppppppppp==="+rongMessage.getMessageId());
                        }
                    } else {
                        if (rongMessage.getSentStatus() != Message.SentStatus.READ) {
                            historyMessageIds.append(rongMessage.getMessageId()).append(",");
                            System.out.println("!!! apppppppppppp111111ppppppppp==="+rongMessage.getMessageId());
                        }
                    }
                }
            }
        }
        String ids = "";
        if (historyMessageIds.length() > 0) {
            ids = historyMessageIds.substring(0, historyMessageIds.length() - 1);
        }

        Credentials historyMessage = new Credentials();
        historyMessage.setUsername(BluCameraNewFragment.this.targetId);
        historyMessage.setPassword(ids);
        database.saveHistoryMessageIds(historyMessage);
        Logger.d("historyMessageIds="+historyMessageIds.toString(), new Object[0]);
    }

    /**
     * Appends to the received list, shares that list with the send adapter, and notifies both of
     * the new last row before scrolling to it, so both lists grow by one together.
     */
    private void insertMessage(Message message, boolean smooth, boolean absolute) {

        Logger.d("!!! insert message count="+sendAdapter.getData().size()+", position="+receiveAdapter.lastPosition(), new Object[0]);
        receiveAdapter.getData().add(message);
        receiveAdapter.notifyItemInserted(receiveAdapter.lastPosition());


        sendAdapter.setData(receiveAdapter.getData());
        sendAdapter.notifyItemInserted(sendAdapter.getLastPosition());


        smoothScrollTo(sendAdapter.getLastPosition(), smooth, absolute);
    }

    /**
     * Positions outside the send list are ignored. Without absolute, a list whose last item is
     * more than five rows past the last visible one is not moved: last 20 with last visible 12
     * gives 8, so no scroll. A true smooth picks the animated helper and false the immediate one.
     */
    private void smoothScrollTo(final int position, boolean smooth, boolean absolute) {
        if (position < 0 || position >= sendAdapter.getItemCount()) return;
        // without absolute, only follow when the list is already near the end
        if (!absolute && (sendAdapter.getLastPosition() - sendLayoutManager.findLastVisibleItemPosition() > 5)) {
            return;
        }
        camera_chatlist_send_message.stopScroll();
        if (smooth) {
            scrollSendListTo(position);
        } else {
            scrollSendListSmooth(position);
        }
    }

    /**
     * Animated scroll in three cases. At or above the first visible row, and below the last
     * visible row, it scrolls to the position. For a visible row it scrolls by that child's top,
     * which brings its top to the list top: with the first visible row at 4, position 6 is child
     * index 2.
     */
    private void scrollSendListTo(int position) {
        int firstItem = sendLayoutManager.findFirstVisibleItemPosition();
        int lastItem = sendLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            camera_chatlist_send_message.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int top = camera_chatlist_send_message.getChildAt(position - firstItem).getTop();
            camera_chatlist_send_message.smoothScrollBy(0, top);
        } else {
            camera_chatlist_send_message.smoothScrollToPosition(position);
        }
    }

    /**
     * The same three cases as scrollSendListTo, but moving at once with scrollToPosition and
     * scrollBy instead of animating.
     */
    private void scrollSendListSmooth(int position) {
        int firstItem = sendLayoutManager.findFirstVisibleItemPosition();
        int lastItem = sendLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            camera_chatlist_send_message.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = camera_chatlist_send_message.getChildAt(position - firstItem).getTop();
            camera_chatlist_send_message.scrollBy(0, top);
        } else {
            camera_chatlist_send_message.scrollToPosition(position);
        }
    }





    /**
     * Main mode shows only the top bar and hides the shutter, capture controls, both chat lists
     * and the contact header; chat mode does the opposite. The stored fromMain follows the layout
     * shown.
     */
    private void applyMainMode(boolean main) {
        fromMain = main;
        if (main) {
            camera_default_pcenter.setVisibility(View.VISIBLE);
            bluCameraShutter.setVisibility(View.GONE);
            camera_default_takephoto_layout.setVisibility(View.GONE);
            camera_chatlist_receive_message.setVisibility(View.GONE);
            camera_chatlist_send_message.setVisibility(View.GONE);
            camera_default_userinfo.setVisibility(View.GONE);
        } else {
            bluCameraShutter.setVisibility(View.VISIBLE);
            camera_default_takephoto_layout.setVisibility(View.VISIBLE);
            camera_chatlist_receive_message.setVisibility(View.VISIBLE);
            camera_chatlist_send_message.setVisibility(View.VISIBLE);
            camera_default_userinfo.setVisibility(View.VISIBLE);

            camera_default_pcenter.setVisibility(View.GONE);
        }
    }


    private boolean fromFriendDetails;
    /**
     * mode and targetId are set before initAdapters, which registers the callback and loads
     * history for targetId. The header photo is fetched through the OSS fetcher and cropped as an
     * avatar, and the shutter listener is attached only now, so shutter gestures are handled in
     * chat.
     */
    public void openChat(Conversation conversation, boolean fromFriendDetails) {
        this.fromFriendDetails = fromFriendDetails;

        AnalyticsSessionRecorder.getInstance().onPageStart("Conversation");

        mode = FragmentMode.CHAT;
        mCameraLayout.setMode(MainMode.CHAT);
        this.targetId = conversation.getTargetId();

        initAdapters();

        Glide.with(getActivity())
                .using(new OssFetcherFactory())
                .load(conversation.getPortraitUrl())
                .placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head)
                .dontAnimate()
                .centerCrop()
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new AvatarTransformation(getActivity())})
                .into(camera_default_header);


        camera_default_name.setText(conversation.getConversationTitle());
        bluCameraShutter.setOnShutterTouchListener(this);

        applyMainMode(false);
        hasSent = false;

        onChatStarted();
    }

    /**
     * Runs the blacklist check and the presenter's tips, including the shutter tip; the head tip
     * is skipped for target Blublu_888888.
     */
    public void refreshChatState() {
        if (guideShown) return;
        guideShown = true;
        presenter.checkBlacklist(targetId, tv_in_blacklist);
        presenter.showTip(tv_chat_note);
        if(!targetId.equals("Blublu_888888"))
            presenter.showTip(layout_chat_head_note);

        presenter.showShutterTip(tv_shuter_tip);
    }

    /**
     * Tells the host editing started and shows the edit layout. The lock set here makes IM
     * callbacks queue their UI work and makes most buttons return early.
     */
    @Override
    public void onShutterLongPress() {
        listener.onEditStart();
        mCameraLayout.setMode(MainMode.EDIT);
        // deferUiUpdates stays true after release. Only onRecordFinished or onRecordTooShort turn
        // it off.
        deferUiUpdates = true;
    }

    /**
     * Returns the layout to the chat or normal mode that mode names and tells the host editing
     * ended.
     */
    @Override
    public void onShutterRelease() {
        mCameraLayout.setMode(mode == FragmentMode.CHAT ? MainMode.CHAT : MainMode.NORMAL);
        listener.onEditEnd();
    }

    /**
     * Hides the shutter tip if shown and leaves the capture itself to the host.
     */
    @Override
    public void onShutterTap() {
        if (tv_shuter_tip.isShown()) tv_shuter_tip.setVisibility(View.GONE);
        listener.onTapShutter();
    }

    /**
     * The host's own shutter (the camera button of its navigation bar) takes a photo the same way
     * as a tap on the chat shutter.
     */
    public void takePicture() {
        onShutterTap();
    }

    /**
     * Any exception from hiding the tip is printed and absorbed, so a cancel never throws.
     */
    @Override
    public void onShutterCancel() {
        try{
            if (tv_shuter_tip.isShown()) tv_shuter_tip.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Does nothing in main mode; from chat or edit it runs the full conversation close.
     */
    public void returnToMain() {
        if (mode != FragmentMode.MAIN) {
            closeConversation();
        }
    }

    /**
     * The host notice and both database calls use targetId while it still names the conversation;
     * only afterwards is it reset to the main marker. Moving that reset earlier would clear and
     * delete the wrong records.
     */
    public void closeConversation() {
        AnalyticsSessionRecorder.getInstance().onPageEnd("Conversation");

        mode = FragmentMode.MAIN;
        mCameraLayout.setMode(MainMode.NORMAL);
        listener.onConversationRemoved(targetId);
        database.clearConversationInfo(targetId);

        System.out.println("!!! delete conversation warn targetId="+this.targetId);
        database.deleteConversationInfo(this.targetId);
        applyMainMode(true);
        this.targetId = "main_activity";
        presenter.hideBlacklistTip(tv_in_blacklist);


        guideShown = false;
    }

    /**
     * Called by the presenter with this chat's history. Both adapters get the same list and are
     * fully refreshed, then the unread-id record is rebuilt from it.
     */
    @Override
    public void showMessages(List<Message> messages) {
        Logger.d("!!! message count = " + messages.size(), new Object[0]);
        receiveAdapter.setData(messages);
        receiveAdapter.notifyDataSetChanged();
        sendAdapter.setData(messages);
        sendAdapter.notifyDataSetChanged();

        recordUnreadIds();
    }




    /**
     * Returns true only when it started closing an open profile panel, letting the caller know the
     * event was used; otherwise it changes nothing.
     */
    public boolean collapsePanels(boolean animated) {
        if (mCameraLayout != null && mCameraLayout.getPCenterStatus() == CameraLayout.PCenterStatus.OPEN) {
            mCameraLayout.animateTo(0, CameraLayout.PCenterStatus.CLOSE, animated);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Remembered from the last capture so the photo send path can add the album event.
     */
    private boolean fromAlbum;
    /**
     * Album picks skip the capture event. For a camera shot the event name joins the camera side
     * and the context, so a rear-camera shot in a chat opened from friend details logs
     * "takephoto_rearcamera_frienddetails_chat" with an empty duration. The editor then opens with
     * the current targetId.
     */
    public void onPhotoCaptured(String path, boolean fromAlbum) {
        this.fromAlbum = fromAlbum;
        if(!fromAlbum) {
            Map<String, String> map = new HashMap<>();
            map.put("second", "");

            String m1;
            if (rearCamera) {
                m1 = "rearcamera";
            } else {
                m1 = "frontcamera";
            }

            String m2;
            if (mode == FragmentMode.CHAT) {
                if (fromFriendDetails) {
                    m2 = "frienddetails_chat";
                } else {
                    m2 = "conversation_chat";
                }
            } else {
                m2 = "main_main";
            }

            AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "takephoto_" + m1 + "_" + m2, map);
        }


        mode = FragmentMode.EDIT;
        mCameraLayout.setMode(MainMode.EDIT);
        fragment_edit.setVisibility(View.VISIBLE);
        editFragment.showPhoto(targetId, path, fromAlbum);
    }

    /**
     * Same naming as for photos with the video duration in seconds: a 6-second front-camera clip
     * in main mode logs "takevideo_frontcamera_main_main" with second "6". The editor then shows
     * the video for the current targetId.
     */
    public void onVideoRecorded(String path) {


        Map<String, String> map = new HashMap<>();
        map.put("second", String.valueOf(MediaUtils.getDurationSeconds(path)));

        String m1;
        if(rearCamera){
            m1 = "rearcamera";
        }else{
            m1 = "frontcamera";
        }

        String m2;
        if(mode == FragmentMode.CHAT){
            if(fromFriendDetails){
                m2 = "frienddetails_chat";
            }else{
                m2 = "conversation_chat";
            }
        }else{
            m2 = "main_main";
        }

        AnalyticsSessionRecorder.getInstance().onEvent(getActivity(),"takevideo_"+m1+"_"+m2,map);


        mode = FragmentMode.EDIT;
        mCameraLayout.setMode(MainMode.EDIT);
        fragment_edit.setVisibility(View.VISIBLE);
        editFragment.showVideo(targetId, path);
    }

    /**
     * Leaves edit mode for main or chat as backToMain says. The file at path is deleted when it
     * exists, before the editor is reset and hidden, so the capture does not stay on disk.
     */
    public void onEditFinished(String path, boolean cancelled, boolean backToMain) {
        mode = backToMain ? FragmentMode.MAIN : FragmentMode.CHAT;
        mCameraLayout.setMode(backToMain ? MainMode.NORMAL : MainMode.CHAT);
        if (!StringUtils.isBlank(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        editFragment.resetEditor();
        fragment_edit.setVisibility(View.GONE);
    }

    /**
     * Pushes the friend details carried by the event into the profile panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadUserHeadPhoto(FriendDetailsEvent event) {
        FriendDetailsBean bean = event.getFriendDetails();
        pCenterView.setUserInfoToView(bean);
    }

    /**
     * Clears the panel's user info by passing null and closes an open panel without animation.
     */
    public void resetPCenter() {
        if (pCenterView != null) {
            pCenterView.setUserInfoToView(null);
        }
        if (mCameraLayout != null && mCameraLayout.getPCenterStatus() == CameraLayout.PCenterStatus.OPEN) {
            mCameraLayout.animateTo(0, CameraLayout.PCenterStatus.CLOSE, false);
        }
    }

    /**
     * INVISIBLE keeps the badge's layout space when the count is zero; the text is set only for
     * positive counts, so a zero count leaves the old text hidden.
     */
    public void updateFriendsBadge() {
        int count = database.countUnreadFriendInvites();
        pCenterView.setFriendsBadge(count);
        tv_friends_msgcnt.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
        if (count > 0) {
            tv_friends_msgcnt.setText(String.valueOf(count));
        }
    }

    /**
     * "1" selects the lit flash icon and any other value the disabled one; an exception, such as
     * from a null mode, is printed and ignored.
     */
    public void setFlashStatus(String flashMode) {
        try {
            camera_default_flash.setImageResource(flashMode.equals("1") ? R.drawable.ic_icon_camera3_flash
                    : R.drawable.ic_icon_camera3_flash_unable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCameraSwitched(boolean rearCamera) {
        this.rearCamera = rearCamera;
    }

    public void resetPanels() {
        editFragment.resetEditor();
        fragment_edit.setVisibility(View.GONE);
    }

    /**
     * Lets the editor send again.
     */
    public void restoreCamera() {
        editFragment.enableSend();
    }

    /**
     * Hides the filter guide if shown and stops the circle tip animation.
     */
    private void hideGuides() {
        if (guide_step4.isShown()) guide_step4.setVisibility(View.GONE);

        circleTips4.clearAnimation();
    }

    /**
     * Schedules sending of an edited photo after 10 ms, or 300 ms while the guide is between steps
     * 6 and 7. targetId is read when the task runs, not now. In main mode the contact picker
     * activity is started with request code 236 and the editor's sticker, paint and label state;
     * in chat mode the editor is reset and a send event is posted for this target.
     */
    public void onMessageRecalled(final String photoPath, final int burndelaySec) {
        Logger.d("!!! send photo targetId=" + this.targetId+", photoPath="+photoPath+", burnTime="+burndelaySec, new Object[0]);
        long delay = 10;
        // give the guide flow more time when step 7 is still pending
        if (!this.targetId.equals("main_activity") && guidePrefs.getInt("GUIDE_STEP6", 0) > 0 &&
                !guidePrefs.getBoolean("GUIDE_STEP7", false)) {
            delay = 300;
        }

        System.out.println("!!! 发送时间:"+System.currentTimeMillis());
        // The Handler runs on the calling thread's looper, and the inner runOnUiThread places the
        // work on the main thread either way.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BluCameraNewFragment.this.targetId.equals("main_activity")) {
                            mCameraLayout.setMode(MainMode.NORMAL);
                            mode = FragmentMode.MAIN;
                            Logger.d("!!! 从Main中发送图片，需要选择联系人", new Object[0]);
                            final Intent intent = new Intent();
                            intent.putExtra("send_type", "type_image");
                            intent.putExtra("image_path",photoPath);
                            intent.putExtra("image_burn", burndelaySec);
                            intent.putExtra("stickercount",String.valueOf(editFragment.stickerCount));
                            intent.putExtra("paintcolors", editFragment.getOverlayState());
                            intent.putExtra("labeltext", editFragment.getStickerState());
                            intent.setClass(getActivity(), CameraSendActivity.class);
                            getActivity().startActivityForResult(intent, 236);
                            System.out.println("!!! 跳转时间:"+System.currentTimeMillis());
                        } else {
                            resetPanels();

                            mCameraLayout.setMode(MainMode.CHAT);
                            mode = FragmentMode.CHAT;
                            List<String> targets = new ArrayList<>();
                            targets.add(targetId);

                            // Image sends carry an empty secondary path and use burndelaySec as
                            // the burn time.
                            MessageSendBean bean = new MessageSendBean(targets,
                                    MessageSendBean.MessageType.IMAGE,
                                    photoPath, "", burndelaySec);

                            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageSendStatusEvent(bean));


                            HashMap<String, String> m1 = new HashMap<>();
                            m1.put("second", String.valueOf(burndelaySec));
                            com.telviza.function.analytics.tracker.AnalyticsManager.getInstance().trackEvent("takephoto_chat",
                                    "BluCameraNewFragment", 0,
                                    m1);

                            AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "takephoto_chat", m1);
                            // Album photos add a second event for the album send on top of the
                            // regular chat-photo events.
                            if (fromAlbum) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("second", String.valueOf(burndelaySec));
                                com.telviza.function.analytics.tracker.AnalyticsManager.getInstance().trackEvent("sendphoto_album_main", "BluCameraNewFragment", 0, map);
                                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "sendphoto_album_main", map);
                            }

                            if (editFragment.stickerCount != 0) {
                                HashMap<String, String> m2 = new HashMap<>();
                                m2.put("stickercount", String.valueOf(editFragment.stickerCount));
                                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "takephoto_stickercount", m2);
                            }

                            // The overlay state goes into the event as it is, along with its color
                            // count from countColors.
                            if (!StringUtils.isBlank(editFragment.getOverlayState())) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("paintcolors", editFragment.getOverlayState());
                                map.put("colorcount", countColors(editFragment.getOverlayState()));
                                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "takephoto_paintcolors", map);
                            }

                            if (!StringUtils.isBlank(editFragment.getStickerState())) {
                                HashMap<String, String> m3 = new HashMap<>();
                                m3.put("labeltext_length", String.valueOf(editFragment.getStickerState().length()));
                                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "takephoto_labeltext_length", m3);
                            }

                            HashMap<String, String> m4 = new HashMap<>();
                            m4.put("count", "1");
                            AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "send_message", m4);



                            showGuideStep();
                        }
                    }
                });
            }
        }, delay);
        // Set at once, before the delayed task runs, so getChatResult reports a send even if that
        // task has not run yet.
        hasSent = true;
    }

    /**
     * Counts underscore-separated parts: "a_b_c" gives "3" and a string with no underscore gives
     * "1". Java's split drops trailing empty parts, so "a_b_" gives "2".
     */
    private String countColors(String str) {
        String s;
        if (str.contains("_")) {
            String[] temp = str.split("_");
            s = String.valueOf(temp.length);
        } else {
            s = String.valueOf(1);
        }
        return s;
    }

    /**
     * Same flow and delay rule as the photo path, but the picker gets the video and blend paths;
     * in chat the burn time is the clip duration in seconds, so an 8-second clip is sent with 8.
     */
    public void sendVideoMessage(final String path, final String blendPath) {
        long delay = 10;
        if (!this.targetId.equals("main_activity") && guidePrefs.getInt("GUIDE_STEP6", 0) > 0 &&
                !guidePrefs.getBoolean("GUIDE_STEP7", false)) {
            delay = 300;
        }


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("!!! 发送视频 path=" + path+", blendPath="+blendPath, new Object[0]);
                        if (BluCameraNewFragment.this.targetId.equals("main_activity")) {
                            mCameraLayout.setMode(MainMode.NORMAL);
                            mode = FragmentMode.MAIN;
                            Logger.d("!!! 从Main中发送视频，需要选择联系人", new Object[0]);
                            final Intent intent = new Intent();
                            intent.putExtra("send_type", "type_video");
                            intent.putExtra("video_path",path);
                            intent.putExtra("video_blend", blendPath);
                            intent.putExtra("stickercount",String.valueOf(editFragment.stickerCount));
                            intent.putExtra("paintcolors", editFragment.getOverlayState());
                            intent.putExtra("labeltext", editFragment.getStickerState());
                            intent.setClass(getActivity(), CameraSendActivity.class);
                            getActivity().startActivityForResult(intent, 236);
                        } else {

                            resetPanels();

                            mCameraLayout.setMode(MainMode.CHAT);
                            mode = FragmentMode.CHAT;
                            List<String> targets = new ArrayList<>();
                            targets.add(targetId);

                            int burnTime = MediaUtils.getDurationSeconds(path);

                            MessageSendBean bean = new MessageSendBean(targets,
                                    MessageSendBean.MessageType.VIDEO,
                                    path, blendPath, burnTime);



                            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageSendStatusEvent(bean));




                            int duration = MediaUtils.getDurationSeconds(path);

                            HashMap<String, String> m1 = new HashMap<>();
                            m1.put("second", String.valueOf(duration));
                            com.telviza.function.analytics.tracker.AnalyticsManager.getInstance().trackEvent("takevideo_chat", "BluCameraNewFragment", 0, m1);
                            AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "takevideo_chat", m1);



                            if (editFragment.stickerCount != 0) {
                                HashMap<String, String> m2 = new HashMap<>();
                                m2.put("stickercount", String.valueOf(editFragment.stickerCount));
                                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "takevideo_stickercount", m2);
                            }

                            if (!StringUtils.isBlank(editFragment.getOverlayState())) {
                                HashMap<String, String> m3 = new HashMap<>();
                                m3.put("paintcolors", editFragment.getOverlayState());
                                m3.put("colorcount", countColors(editFragment.getOverlayState()));
                                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "takevideo_paintcolors", m3);
                            }

                            if (!StringUtils.isBlank(editFragment.getStickerState())) {
                                HashMap<String, String> m4 = new HashMap<>();
                                m4.put("labeltext_length", String.valueOf(editFragment.getStickerState().length()));
                                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "takevideo_labeltext_length", m4);
                            }


                            HashMap<String, String> m5 = new HashMap<>();
                            m5.put("count", "1");
                            AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "send_message", m5);

                            showGuideStep();
                        }
                    }
                });
            }
        }, delay);
        // Like the photo path, marks the chat as having sent before the delayed task runs.
        hasSent = true;
    }

    /**
     * True once a photo or video send was scheduled since the last openChat.
     */
    public boolean getChatResult() {
        return hasSent;
    }

    /**
     * Shows the not-a-friend message, and its action closes the conversation the same way as the
     * back button.
     */
    public void showNotFriendWarning(String targetId) {
        showMessage(R.string.not_friend_cannot_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuides();
                if (tv_shuter_tip.isShown()) tv_shuter_tip.setVisibility(View.GONE);
                closeConversation();
            }
        });
    }


    /**
     * Runs only when guide step 6 has a positive value and step 7 is not yet done; otherwise it
     * hides the filter guide. If either list has no rows yet, it waits on that list's pre-draw and
     * calls itself again, so both lists are checked before the highlight is shown.
     */
    private void showGuideStep() {
        hideGuides();
        int position = guidePrefs.getInt("GUIDE_STEP6", 0);
        if (position > 0 && !guidePrefs.getBoolean("GUIDE_STEP7", false)) {
            // wait until both lists have laid out their first item
            if (camera_chatlist_receive_message.getChildCount() == 0) {
                camera_chatlist_receive_message.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if (camera_chatlist_receive_message.getChildCount() > 0) {
                                    camera_chatlist_receive_message.getViewTreeObserver()
                                            .removeOnPreDrawListener(this);
                                    showGuideStep();
                                }
                                // Returning false cancels each frame while waiting; once a row
                                // exists the listener is removed, so later frames are no longer
                                // held back.
                                return false;
                            }
                        });
            } else if (camera_chatlist_send_message.getChildCount() == 0) {
                camera_chatlist_send_message.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (camera_chatlist_send_message.getChildCount() > 0) {
                            camera_chatlist_send_message.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            showGuideStep();
                        }
                        return false;
                    }
                });
            } else {
                showHighlightGuide();
            }
        } else {
            guide_step4.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the first row of each list with its own guide layout. GUIDE_STEP7 is stored as
     * true at once, so the guide shows only once, and it is removed after three seconds.
     */
    private void showHighlightGuide() {
        final View receiveFirst = camera_chatlist_receive_message.getChildAt(0);
        final View sendFirst = camera_chatlist_send_message.getChildAt(0);
        guideHighlight = new HighlightGuide(getActivity())
                .maskColor(0)
                .anchor(getActivity().findViewById(R.id.rootLayout))
                .addHighlight(receiveFirst, R.layout.guide_step7_left, new PositionCallback() {
                    @Override
                    public void getPosition(float width, float hight, RectF rectF, HighlightGuide.Margins component) {
                        super.getPosition(width, hight, rectF, component);
                        // rectF.right minus its width equals its left edge, so the tip starts a
                        // fifth of the row width in from the left: a 500 px row moves it 100 px.
                        // It is also lowered 25 px.
                        component.left = rectF.right - rectF.width() + receiveFirst.getWidth() / 5;
                        component.top = component.top + 25;
                    }
                }, new HighlightShape(false))
                .addHighlight(sendFirst, R.layout.guide_step7_right, new PositionCallback() {
                    @Override
                    public void getPosition(float width, float hight, RectF rectF, HighlightGuide.Margins components) {
                        super.getPosition(width, hight, rectF, components);
                        // The right guide's margin also uses the received row's width, and its tip
                        // is lowered 25 px as well.
                        components.right = receiveFirst.getWidth() / 5;
                        components.top = components.top + 25;
                    }
                }, new HighlightShape(false))
                .setOnRemoveListener(new GuideListeners.OnRemoveListener() {
                    @Override
                    public void onRemove() {
                        System.out.println("!!! has remove");
                        guideHighlight.remove();
                    }
                });
        guideHighlight.show();
        guidePrefs.putBoolean("GUIDE_STEP7", true);
        hideGuideHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Callbacks the host activity provides for panel dragging, touch forwarding, preview, edit
     * start and end, flash and camera control, and conversation removal.
     */
    public interface BluCameraNewFragmentListener {

        void onPCenterScroll(float offset);
        void onMiddleTouch(MotionEvent event);
        void onMessagePreview(String targetId, int messageId, boolean quickPreview);

        void onAdapterReady(String targetId, IMMessageListener callback);

        void onEditStart();
        void onEditEnd();

        boolean isFlashEnabled();
        void onFragmentPause();

        void onTapShutter();

        void onSwitchCamera();
        void onFlashToggle();

        void onConversationRemoved(String targetId);
    }
}
