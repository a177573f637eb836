/*
 * Runs the app's main screen: a three-page pager (conversation list at 0, camera at 1, the other
 * fragment at 2) over a GL camera view, with an overlay layer for message previews. Fragments and
 * the IM service call back into this activity, which routes their events to one another, to the
 * presenter and over EventBus. A LogoutEvent starts per-user setup, and the IM connection opens
 * only after both that event and onImServiceConnected have happened, in either order.
 * overlayStates records which overlays are open and decides what the back key closes, while
 * mainPageState tells whether a chat is open. It also runs version and patch checks, spots
 * screenshots through a media observer and shows first-run guides.
 */
package com.cyrifen.blublu.ui.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.BitmapUtils;
import com.telviza.base.baseutil.DateUtils;
import com.telviza.base.baseutil.NetworkUtil;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.ScreenshotHelper;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.widget.highlightguide.HighlightGuide;
import com.telviza.widget.highlightguide.listener.GuideListeners;
import com.telviza.widget.highlightguide.position.PositionCallback;
import com.telviza.widget.highlightguide.shape.CircleLightShape;
import com.telviza.widget.highlightguide.shape.HighlightShape;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.callback.IMConnectCallback;
import com.cyrifen.blublu.callback.IMMessageListener;
import com.cyrifen.blublu.base.AppState;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.constants.CameraConstants;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.MessageTaskFlag;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.oss.OssManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.TestBaseIMActivity;
import com.cyrifen.blublu.event.BringToFrontEvent;
import com.cyrifen.blublu.event.ContactsUpdateEvent;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.CountEvent;
import com.cyrifen.blublu.event.EnabledEvent;
import com.cyrifen.blublu.event.ExitEvent;
import com.cyrifen.blublu.event.FriendDetailsEvent;
import com.cyrifen.blublu.event.FriendIdEvent;
import com.cyrifen.blublu.event.FriendListEvent;
import com.cyrifen.blublu.event.GroupEvent;
import com.cyrifen.blublu.event.HistoryListEvent;
import com.cyrifen.blublu.event.HistoryRefreshEvent;
import com.cyrifen.blublu.event.InitStatusEvent;
import com.cyrifen.blublu.event.LocationEvent;
import com.cyrifen.blublu.event.LogoutEvent;
import com.cyrifen.blublu.event.MessagePositionEvent;
import com.cyrifen.blublu.event.MessagePreviewCountDownEvent;
import com.cyrifen.blublu.event.NewMessageNotifyEvent;
import com.cyrifen.blublu.event.ProfileEvent;
import com.cyrifen.blublu.event.ReceiveCountEvent;
import com.cyrifen.blublu.event.ReconnectEvent;
import com.cyrifen.blublu.event.RefreshEvent;
import com.cyrifen.blublu.event.ScreenShotEvent;
import com.cyrifen.blublu.event.ScrollEvent;
import com.cyrifen.blublu.event.SendMessageEvent;
import com.cyrifen.blublu.event.SettingsChangedEvent;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.event.VoiceEvent;
import com.cyrifen.blublu.util.CameraTracker;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.blublu.entity.CheckVersionBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.friends.Fri_id;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.camera.CameraEditFragment;
import com.cyrifen.blublu.ui.camera.CameraPreviewNewFragment;
import com.cyrifen.blublu.ui.camera.CameraPreviewNullFragment;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.camera.BluCameraNewFragment;
import com.cyrifen.blublu.ui.main.camera.util.ImageSaver;
import com.cyrifen.blublu.ui.main.conversation.BluConversationNewFragment;
import com.cyrifen.blublu.ui.main.guide.GuideActivity;
import com.cyrifen.blublu.ui.main.other.BluOtherNewFragment;
import com.cyrifen.blublu.widget.BluMainViewPagerNav;
import com.cyrifen.blublu.widget.dialog.UpdateDialog;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.messaging.ImManager;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.message.InviteMessage;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements its fragments' listener interfaces, so those fragments report shutter, edit, preview
 * and conversation actions straight to this activity.
 */
public class BluMainNewActivity extends TestBaseIMActivity<MainPresenter>
        implements CameraEditFragment.EditListener,
        CameraPreviewNewFragment.CameraPreviewListener,
        CameraPreviewNullFragment.CameraPreviewNullListener,
        MainContract.MainView,
        BluCameraNewFragment.BluCameraNewFragmentListener,
        BluConversationNewFragment.OnConversationListener,
        BluOtherNewFragment.OnFragmentListener {

    /**
     * None of these services is assigned in this class; every use assumes they are already set by
     * the time initialize runs.
     */
    Application app;
    /**
     * A token counts as valid only when its expire time is non-zero and its token string is
     * non-empty; checkGuideAndLogin and loadPersonalInfoIfNeeded both apply this test.
     */
    TokenBean tokenBean;
    ChatUserProfile userSession;
    RongDbControl rongDbControl;
    UploadManager uploadManager;
    BlubluDbManager dbHelper;
    ImManager imManager;
    /**
     * Package-private so CheckVersionUpdateCallback can reach it through the activity.
     */
    CacheManager cacheManager;
    SharedPrefs prefs;
    PhoneContactManager contactManager;

    /**
     * Page 0 holds the conversation list, page 1 the camera and page 2 the other fragment, in the
     * order initViews adds them.
     */
    @BindView(R.id.bluMainPager)
    ViewPager vBluMainPager;
    private MainPagerAdapter pagerAdapter;
    @BindView(R.id.bluMainViewPagerNav)
    BluMainViewPagerNav bluMainViewPagerNav;

    @BindView(R.id.bluMainUnityLayout)
    FrameLayout vBluMainUnityLayout;
    /**
     * Paused and released in onPause; onResume restarts it only when checkPermission(0) passes.
     */
    @BindView(R.id.surfaceView)
    CameraRecordGLSurfaceView mCameraView;

    /**
     * Created once in initViews; many callbacks below use them without a null check, so those
     * callbacks must not fire before initialize.
     */
    private BluConversationNewFragment conversationFragment;
    private BluCameraNewFragment cameraFragment;
    private BluOtherNewFragment otherFragment;

    @BindView(R.id.messagePreviewLayout)
    FrameLayout messagePreviewLayout;
    /**
     * Set each time a message preview is shown; mediaObserver asks it whether a fresh screenshot
     * should be handled inside the preview.
     */
    private CameraPreviewNewFragment messagePreviewFragment;
    /**
     * The one-second timer that opens the conversation behind a preview; onClose cancels it if it
     * has not fired yet.
     */
    private Subscription previewSubscription;

    @BindView(R.id.unityInitOverlay)
    LinearLayout unityInitOverlay;
    /**
     * Holds the forced-update dialog built in showVersionCheck; logout with code 1 dismisses it if
     * it is showing.
     */
    private UpdateDialog logoutDialog;

    /**
     * Step-9 guide overlay; it hides on any touch down, on a CountEvent, or five seconds after
     * showGuideStep9 shows it.
     */
    @BindView(R.id.guide_step9)
    RelativeLayout guide_step9;

    /**
     * previewHeight is derived in initialize so the recording keeps the screen's aspect ratio at a
     * width of 720; the pair also sets the picture size.
     */
    int previewWidth = 720;
    int previewHeight = 0;
    /**
     * Starts as the first entry of FILTER_CONFIGS; applied when the camera view is created and to
     * each picture taken.
     */
    private String filterConfig = CameraConstants.FILTER_CONFIGS[0];

    /**
     * Starts false and only onCameraPermissionGranted sets it, to true; while it is false a
     * shutter tap asks for camera permission instead of taking a picture.
     */
    private boolean isEditMode = false;

    boolean isLandscape = false;
    int screenWidth = 0;
    int screenHeight = 0;

    /**
     * Press times of a recording; NativeReturnVideoPath rejects clips whose press lasted under
     * 1000 ms.
     */
    private long recordStartTime = 0;
    private long recordStopTime = 0;


    public void onPreviewSizeChanged(int width, int height) {

    }

    @Override
    public void onMiddleTouch(MotionEvent ev) {
        System.out.println("!!! 交给Unity处理");
    }

    /**
     * CONVERSATION while a chat is open through openConversation, back to MAIN in
     * onConversationRemoved; guide step 9, the friendship check and nav visibility after editing
     * all depend on it.
     */
    enum MainPageState {MAIN, CONVERSATION}

    MainPageState mainPageState = MainPageState.MAIN;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blu_main_new;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(false, false, toolbar, "");
    }

    /**
     * User id taken from a deep link or from the register inviter; showShareDialog consumes it and
     * the dialog buttons clear it.
     */
    private String shareUid = null;
    /**
     * Only ever holds true: each open puts its key and each close removes it, so an empty map
     * means no overlay is open and back sends the task to the background.
     */
    private Map<OverlayKind, Boolean> overlayStates = new HashMap<>();

    private long unusedTime = 0;
    /**
     * Newest first, capped at ten entries by onPreviewChanged; mediaObserver and
     * onStoragePermissionGranted compare their times with latestMediaTime.
     */
    private List<ScreenShotEvent> recentScreenshots = new ArrayList<>();
    /**
     * Written by mediaObserver on each change to external images; mediaChanged stays true until
     * onStoragePermissionGranted examines that change.
     */
    private long latestMediaTime = 0;
    private boolean mediaChanged = false;

    /**
     * Set in onStop only when isAppInForeground reports false, so moving to another activity of
     * the app does not trigger the reload in onResume.
     */
    private boolean stoppedInBackground = false;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        AppState.getInstance().setState(1);

        setRootFitsSystemWindows(false);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep an opaque status bar.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);

        // Example: a 1080 x 1920 screen gives 1920 / 1080 * 720 = 1280, so recording runs at 720 x
        // 1280; dividing as double keeps the fraction until the final cast truncates.
        previewHeight = (int) (screenHeight / (double) screenWidth * previewWidth);

        // Any data string becomes shareUid first; for a VIEW intent with data it is replaced by
        // just the uid query parameter, which is null when the link has none.
        shareUid = getIntent().getDataString();

        Intent intent = getIntent();
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                shareUid = uri.getQueryParameter("uid");
            }
        }

        initViews();
        registerListeners();
        initCamera();

        // Arms the step-9 guide so it can show on the first settle on the camera page or when the
        // login event arrives.
        needsGuide = true;
    }

    /**
     * Recording and picture sizes both use the preview dimensions computed in initialize.
     */
    private void initCamera() {
        mCameraView.presetCameraForward(true);
        mCameraView.presetRecordingSize(previewWidth, previewHeight);
        mCameraView.setPictureSize(previewWidth, previewHeight, true);
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(false);
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                // Filter and flash mode are set only once the GL view reports a successful
                // creation; a failed creation leaves both unapplied.
                if (success) {
                    mCameraView.setFilterWithConfig(filterConfig);
                    mCameraView.setFlashLightMode(flashModes[flashIndex]);
                    Log.i("Robin-Camera", "view 创建成功");
                } else {
                    Log.e("Robin-Camera", "view 创建失败!");
                }
            }
        });
    }

    /**
     * Both registrations are undone in onDestroy; the observer is registered on the external
     * images collection with notifyForDescendants false.
     */
    private void registerListeners() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(connectivityReceiver, filter);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
    }

    /**
     * The order fragments are added in fixes the page indexes used everywhere in this class; the
     * pager opens on the camera page.
     */
    private void initViews() {
        List<Fragment> fragments = new ArrayList<>();

        conversationFragment = BluConversationNewFragment.newInstance("", "");
        fragments.add(conversationFragment);

        cameraFragment = BluCameraNewFragment.newInstance(true, "main_activity");
        fragments.add(cameraFragment);

        otherFragment = BluOtherNewFragment.newInstance("", "");
        fragments.add(otherFragment);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        vBluMainPager.setAdapter(pagerAdapter);
        // MainPagerAdapter never destroys a page: keep all three in the pager's items, or one left out is never laid out again.
        vBluMainPager.setOffscreenPageLimit(2);
        vBluMainPager.setCurrentItem(1);

        vBluMainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Turns page position plus pixel offset into continuous progress for the nav.
                // Example on a 1080-wide screen: position 1 with 540 pixels scrolled gives (540 +
                // 1080) / 1080 = 1.5, halfway between the camera and page 2.
                if (position > 0) {
                    positionOffsetPixels += screenWidth * position;
                }
                bluMainViewPagerNav.setScrollProgress((float) positionOffsetPixels / (float) screenWidth);
            }

            @Override
            public void onPageSelected(int position) {
                // Only page 2 is reported visible to the other fragment; selecting any other page
                // reports false.
                otherFragment.setUserVisible(position == 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so these run once a page has settled,
                // not during a drag.
                if (state == 0) {
                    int current = vBluMainPager.getCurrentItem();
                    if (current == 0) {
                        loadPersonalInfoIfNeeded();
                    } else if (current == 1) {
                        showGuideStep9();
                    }
                }
            }
        });

        bluMainViewPagerNav.setOnNavigationClickListener(new BluMainViewPagerNav.OnNavigationClickListener() {
            @Override
            public void onHiClick() {
                // The Hi, contact, camera and gallery buttons ignore clicks while the camera
                // fragment is locked.
                if (cameraFragment.isLocked()) return;

                if (bluMainViewPagerNav.getStatus() != BluMainViewPagerNav.Status.HI) {
                    vBluMainPager.setCurrentItem(0);
                }
            }

            @Override
            public void onContactClick() {
                if (cameraFragment.isLocked()) return;

                if (bluMainViewPagerNav.getStatus() != BluMainViewPagerNav.Status.CONTACT) {
                    vBluMainPager.setCurrentItem(2);
                }
            }

            // A tap on the camera button away from page 1 switches there; a tap on page 1 takes a
            // picture when isEditMode is set, or asks for camera permission when it is not.
            @Override
            public void onCameraClick() {
                if (cameraFragment.isLocked()) return;

                if (bluMainViewPagerNav.getStatus() != BluMainViewPagerNav.Status.CAMERA) {
                    vBluMainPager.setCurrentItem(1);
                } else {
                    Logger.d("!!! 拍照", new Object[0]);
                    if (isEditMode) {
                        cameraFragment.takePicture();
                    } else {
                        requestCameraPermission();
                    }
                }
            }

            @Override
            public void onGalleryClick() {
                Logger.d("!!! 打开相册", new Object[0]);
                if (cameraFragment.isLocked()) return;
                cameraFragment.openGallery();
            }

            @Override
            public void onLeftToolClick() {
                cameraFragment.handleLeftTool();
            }

            @Override
            public void onRightToolClick() {
                cameraFragment.handleRightTool();
            }

                @Override
                public boolean onCameraTouch(MotionEvent event) {
                    boolean success = true;
                    if (bluMainViewPagerNav.getStatus() != BluMainViewPagerNav.Status.CAMERA) {
                    vBluMainPager.setCurrentItem(1);
                } else {
                    if (!cameraFragment.collapsePanels(true)) {
                        if (isEditMode) {
                            success = false;
                        } else {
                            if (!isEditMode) {
                                requestCameraPermission();
                            }
                        }
                    }
                }
                return success;
        }

            @Override
            public void onBottomToolClick() {
                cameraFragment.handleBottomTool();
            }
        });

        presenter.downloadErrorCodes();
        if (checkPermission(5))
            requestCameraPermission();
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent()
                .inject(this);
    }


    /**
     * Runs on every onResume. Without a valid token it either opens the newbie guide, when its
     * pref is unset, or posts a CountEvent when checkCredentials returns true or there is no
     * network; onLogoutEvent turns that event into logout and the login screen. With a valid token
     * it only loads the profile if needed, and the camera-permission dialog check runs either way.
     */
    private void checkGuideAndLogin() {
        if (tokenBean.getExpireTime() == 0 || StringUtils.isEmpty(tokenBean.getToken())) {
            if (!prefs.getBoolean("IS_NEWBIE_GUIDE_OPEN", false)) {//新手引导页
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
            } else {
                boolean authSuccess = presenter.checkCredentials();
                boolean network = NetworkUtil.isConnected(this);
                if (authSuccess || !network) {
                    EventBus.getDefault().post(new CountEvent());
                }
            }
        } else {
            loadPersonalInfoIfNeeded();
        }

        refreshCameraPermission();
    }

    /**
     * Loads the profile only for a valid token with no nickname yet, and only while page 0 is
     * current or the camera fragment's personal center is open, so it is retried on those visits
     * until a nickname is stored.
     */
    private void loadPersonalInfoIfNeeded() {
        if(tokenBean.getExpireTime() != 0 && !StringUtils.isEmpty(tokenBean.getToken()) && StringUtils.isEmpty(userSession.getNickname())) {
            if ((vBluMainPager != null && vBluMainPager.getCurrentItem() == 0) || (cameraFragment != null && cameraFragment.isPCenterOpen())) {
                System.out.println("!!! 判断未加载过个人信息,加载.");
                presenter.loadUserInfo();
            }
        }
    }

    /**
     * Registered for three actions, but only CONNECTIVITY_ACTION is acted on: when the broadcast
     * reports no loss and NetworkUtil says connected, a RefreshEvent is posted.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                if (!noConnectivity && NetworkUtil.isConnected(context)) {
                    System.out.println("!!! broadcast in blumian, and action is:" + intent.getAction());
                    EventBus.getDefault().post(new RefreshEvent());
                }
            }
        }
    };

    /**
     * Undoes both registrations made in registerListeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        getContentResolver().unregisterContentObserver(mediaObserver);
    }

    /**
     * isResumed is one of the two flags loginCloudService needs. imCallback is registered under
     * the current tag, which callChatEvent also sets.
     */
    @Override
    protected void onImServiceConnected() {
        super.onImServiceConnected();

        isResumed = true;
        loginCloudService();

        try {
            imService.registerMessageListener(tag, imCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects only when isLoggedIn and isResumed are both true. onImServiceConnected sets one and
     * onLoginedEvent the other, each then calling here, so whichever of them comes second makes
     * the connection.
     */
    private void loginCloudService() {
        if (isLoggedIn && isResumed) {
            try {
                imService.connect(
                        tokenBean.getRongToken(),
                        new IMConnectCallback() {

                            @Override
                            public IBinder asBinder() {
                                return null;
                            }

                            @Override
                            public void onTokenIncorrect() throws RemoteException {
                                Logger.d("融云token失效", new Object[0]);
                            }

                            @Override
                            public void onConnected(String userId) throws RemoteException {
                                Logger.d("融云登录成功 " + userId + ", thread=" + Thread.currentThread(), new Object[0]);
                                // While the IS_BLU_JIANG_ADD pref is false, the newbie
                                // conversation is seeded with three bundled videos, posted with
                                // positions 2, 1 and 0; the pref is written only after all three
                                // inserts.
                                boolean added = prefs.getBoolean("IS_BLU_JIANG_ADD", false);
                                Logger.d("@@@@@@@@@@@ newbie=" + added, new Object[0]);
                                if (!added) {
                                    rongDbControl.insertConversation("Blublu_888888", getString(R.string.lochatfragment_newbie_guide_name));

                                    VideoMessage vm1 = VideoMessage.obtain("appres/help/bluchat_hi.mp4", "appres/help/bluchat_hi.jpg", 23, "");
                                    VideoMessage vm2 = VideoMessage.obtain("appres/help/bluchat_hi2.mp4", "appres/help/bluchat_hi2.jpg", 15, "");
                                    VideoMessage vm3 = VideoMessage.obtain("appres/help/bluchat_hi3.mp4", "appres/help/bluchat_hi3.jpg", 13, "");

                                    int id1 = rongDbControl.insertVideoMessage("Blublu_888888", vm1);
                                    io.rong.imlib.model.Message message1 = new io.rong.imlib.model.Message();
                                    message1.setMessageId(id1);
                                    message1.setTargetId("Blublu_888888");
                                    message1.setContent(vm1);
                                    message1.setConversationType(Conversation.ConversationType.PRIVATE);
                                    message1.setSenderUserId("Blublu_888888");
                                    EventBus.getDefault().post(new MessagePositionEvent(message1, 2));

                                    int id2 = rongDbControl.insertVideoMessage("Blublu_888888", vm2);
                                    io.rong.imlib.model.Message message2 = new io.rong.imlib.model.Message();
                                    message2.setMessageId(id2);
                                    message2.setTargetId("Blublu_888888");
                                    message2.setContent(vm2);
                                    message2.setConversationType(Conversation.ConversationType.PRIVATE);
                                    message2.setSenderUserId("Blublu_888888");
                                    EventBus.getDefault().post(new MessagePositionEvent(message2, 1));

                                    int id3 = rongDbControl.insertVideoMessage("Blublu_888888", vm3);
                                    io.rong.imlib.model.Message message3 = new io.rong.imlib.model.Message();
                                    message3.setMessageId(id3);
                                    message3.setTargetId("Blublu_888888");
                                    message3.setContent(vm3);
                                    message3.setConversationType(Conversation.ConversationType.PRIVATE);
                                    message3.setSenderUserId("Blublu_888888");
                                    EventBus.getDefault().post(new MessagePositionEvent(message3, 0));

                                   prefs.putBoolean("IS_BLU_JIANG_ADD",true);
                                }


                                // After any successful connect the conversation list, the chat
                                // list and the unread badge are reloaded; the badge update itself
                                // is posted to the UI thread.
                                conversationFragment.loadConversations();
                                presenter.loadChatList();
                                updateUnreadCount();
                            }

                            @Override
                            public void onError(int code, String arg) throws RemoteException {
                                Logger.d("融云登录失败 " + arg + ", value=" + code, new Object[0]);
                            }
                        });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isAppInForeground()) {
            stoppedInBackground = true;
        }
    }

    /**
     * Each IM callback below hands its message or value to one conversationFragment method and
     * only prints a RemoteException, so a fragment failure does not reach the caller.
     */
    @Override
    protected void onMessageAdded(io.rong.imlib.model.Message message) {
        try {
            conversationFragment.onReceived(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessageReceived(io.rong.imlib.model.Message message) {
        try {
            conversationFragment.onSent(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessageAddedWithStatus(io.rong.imlib.model.Message message, int status) {
        try {
            conversationFragment.onReceivedLeft(message, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The only callback here that also refreshes the unread badge, after the fragment has
        // handled the message.
        updateUnreadCount();
    }

    @Override
    protected void onPairChanged(String oldName, String newName) {
        try {
            conversationFragment.onDraftRemoved(oldName, newName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPairUpdated(String userId, String name) {
        try {
            conversationFragment.onDraftChanged(userId, name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessageReceivedWithStatus(io.rong.imlib.model.Message message, int status) {
        try {
            conversationFragment.onSentProgress(message, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onMessageRecalled(io.rong.imlib.model.Message message, int status) {
        try {
            conversationFragment.onSendFailed(message, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void requestSystemPermission(int requestCode) {
        try {
            conversationFragment.onUnreadCountChanged(requestCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSettingsDialog(String timeLabel) {
        try {
            conversationFragment.onConversationCleared(timeLabel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNoticeShown(String timeLabel) {
        try {
            conversationFragment.onConversationRemoved(timeLabel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onChatError(String msg) {
        try {
            conversationFragment.onConversationTopChanged(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onConversationChanged(Conversation conversation) {
        Logger.d("!!! 更新会话.........", new Object[0]);
        try {
            conversationFragment.onConversationUpdated(conversation);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showPermissionRationale(String msg, int requestCode) {
        try {
            conversationFragment.onMessageRecalled(msg, requestCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNoticeStatusChanged(String timeLabel, int status) {
        try {
            conversationFragment.onMessageDeleted(timeLabel, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onChatErrorWithStatus(String msg, int status) {
        try {
            conversationFragment.onMessageExpired(msg, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUnreadChangedFor(String targetId, int unreadCount) {
        try {
            conversationFragment.onMessageRead(targetId, unreadCount);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handlePermissionDenied(int requestCode) {
        try {
            conversationFragment.onTotalUnreadChanged(requestCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStatusChanged(int status) {
        try {
            conversationFragment.onMentionedCountChanged(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set true in onImServiceConnected and onLoginedEvent respectively; together they gate
     * loginCloudService.
     */
    private boolean isResumed = false, isLoggedIn = false;

    /**
     * The shared CameraInstance is stopped before the view is released and paused; onResume brings
     * the view back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        CameraInstance.getInstance().stopCamera();
        Log.i("Robin-Camera", "activity onPause...");
        mCameraView.release(null);
        mCameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkPermission(0))
            mCameraView.onResume();

        // After the app has been in the background, the unread badge and conversation list are
        // reloaded and a ScrollEvent is posted; the flag is cleared first so this happens once per
        // return.
        if (stoppedInBackground) {
            stoppedInBackground = false;
            onConversationListChanged();
            conversationFragment.loadConversations();
            EventBus.getDefault().post(new ScrollEvent());
        }

        // Runs on every resume, so a token that became invalid while away sends the user to login
        // or the guide on return.
        checkGuideAndLogin();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back closes one preview per press in priority order: the message preview, then the edit
     * preview, each by clicking its own back or cancel view. A chat and the personal center can
     * both close on the same press. With nothing open the task moves to the background; back is
     * consumed in every case, and other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("!!! on back:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (overlayStates.size() == 0) {
                moveTaskToBack(false);
                return true;
            }

            Boolean overlayState = overlayStates.get(OverlayKind.MSG_PREVIEW);
            if (overlayState != null && overlayState) {
                findViewById(R.id.camera_preview_back).callOnClick();
                return true;
            }

            overlayState = overlayStates.get(OverlayKind.PREVIEW);
            if (overlayState != null && overlayState) {
                findViewById(R.id.camera_edit_cancel).callOnClick();
                return true;
            }

            overlayState = overlayStates.get(OverlayKind.CONVERSATION);
            if (overlayState != null && overlayState) {
                cameraFragment.closeConversation();
            }

            overlayState = overlayStates.get(OverlayKind.PCENTER);
            if (overlayState != null && overlayState) {
                cameraFragment.collapsePanels(true);
                // The personal center entry is removed here; the CONVERSATION entry is removed
                // only in onConversationRemoved.
                overlayStates.remove(OverlayKind.PCENTER);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    /**
     * Every touch down hides the step-9 guide and notifies the camera fragment, and the event then
     * dispatches as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (guide_step9.isShown()) {
                guide_step9.setVisibility(View.GONE);
                bluMainViewPagerNav.showGuideTip(false);
            }

            if(cameraFragment != null) {
                cameraFragment.onScreenTouched();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Per-user setup after a login. rongDbControl gets its file path and dbHelper opens the user's
     * database before uploads start and before loginCloudService, whose onConnected writes to the
     * conversation store. The InitStatusEvent INIT starts OSS setup in onOSSEvent, and
     * EnabledEvent(false) triggers onCheckVersionEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginedEvent(LogoutEvent event) {

        Log.d("登陆成功", "开始初始化.");
        prefs.putString("username", tokenBean.getAccount());
        prefs.putString("password", tokenBean.getPassword());

        Logger.d("星河服务器登录成功", new Object[0]);

        // The IM database lives under the app's files directory in a folder per user id, ending in
        // storage.
        String path = getApplication().getFilesDir() + File.separator + "RONG_APP_KEY_PLACEHOLDER" + File.separator + userSession.getUserId() + File.separator + "storage";
        Logger.d("!!! 融云数据库地址===" + path, new Object[0]);
        rongDbControl.setDbFile(path);
        dbHelper.open(userSession.getUserId());

        uploadManager.uploadAll();
        EventBus.getDefault().post(new InitStatusEvent(InitStatusEvent.InitState.INIT));

        if (checkPermission(3))
            requestContactsPermission();

        showGuideStep1();

        // isLoggedIn is set just before the connect attempt; if onImServiceConnected has not run
        // yet, it makes the connection later.
        isLoggedIn = true;
        loginCloudService();

        EventBus.getDefault().post(new EnabledEvent(false));

        showShareDialog();
        System.out.println("!!! request cameras permission");
        requestCameraPermission();

        showGuideStep9();
    }


    /**
     * Also reached from onFragmentPause. Setting isEditMode switches shutter taps from asking
     * permission to taking pictures.
     */
    @Override
    protected void onCameraPermissionGranted() {
        super.onCameraPermissionGranted();
        if (!isEditMode) {
            isEditMode = true;
        }
        refreshCameraPermission();

    }

    @Override
    protected void onCameraPermissionDenied() {
        super.onCameraPermissionDenied();
        refreshCameraPermission();
    }

    @Override
    protected void onCameraPermissionNeverAsk() {
        super.onCameraPermissionNeverAsk();
        refreshCameraPermission();
    }

    /**
     * Tied to isEditMode, so flash is reported enabled only after camera permission has been
     * granted in this activity.
     */
    @Override
    public boolean isFlashEnabled() {
        return isEditMode;
    }

    @Override
    public void onFragmentPause() {
        onCameraPermissionGranted();
    }

    /**
     * Takes a picture with the current filterConfig, saves it in the PHOTO_TO folder and passes
     * the path on through NativeReturnPhotoPath; a null bitmap ends the call with no callback.
     */
    @Override
    public void onTapShutter() {
        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap bmp) {
                if (null != bmp) {
                    String filePath = ImageUtil.saveBitmapGetPath(DownloadPathHelper.getInstance().getPath(BluMainNewActivity.this, DownloadPathHelper.PathType.PHOTO_TO), bmp);
                    NativeReturnPhotoPath(filePath);
                    System.out.println("!!!! take picture ok  width=" + bmp.getWidth() + ", height=" + bmp.getHeight() + ", filePath=" + filePath);
                }
            }
        }, null, filterConfig, 1.0f, true);
    }

    /**
     * Reapplies the current flash mode after a successful switch, so the new camera follows the
     * user's choice.
     */
    @Override
    public void onSwitchCamera() {
        mCameraView.switchCamera(new CameraGLSurfaceView.SwitchCameraCallback() {
            @Override
            public void switchSuccess() {
                mCameraView.setFlashLightMode(flashModes[flashIndex]);
            }
        });
    }

    /**
     * flashIndex starts at 1, so flash begins off.
     */
    int flashIndex = 1;
    String[] flashModes = {"on", "off"};

    /**
     * Cycles the index through the two modes: from 1, (1 + 1) % 2 = 0 gives on, and the next tap
     * gives (0 + 1) % 2 = 1, off. The fragment gets "1" for on and "0" for off.
     */
    @Override
    public void onFlashToggle() {
        flashIndex++;
        flashIndex = flashIndex % flashModes.length;

        mCameraView.setFlashLightMode(flashModes[flashIndex]);
        Logger.d("mode===" + flashModes[flashIndex], new Object[0]);

        if ("on".equals(flashModes[flashIndex])) {
            cameraFragment.setFlashStatus("1");
        } else {
            cameraFragment.setFlashStatus("0");
        }

        System.out.println("## switch camera mode=" + flashIndex);
    }

    /**
     * Any CountEvent ends in logout with its count. A stored account and password first reset the
     * personal center and conversation header, and counts 1121 and 401 re-arm the step-9 guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(CountEvent event) {
        if (!StringUtils.isEmpty(tokenBean.getAccount()) && !StringUtils.isEmpty(tokenBean.getPassword())) {
            cameraFragment.resetPCenter();
            conversationFragment.resetHeader();
        }

        System.out.println("!!! LogoutEvent code is :" + event.getCount());

        if(guide_step9.isShown()) {
            guide_step9.setVisibility(View.GONE);
            bluMainViewPagerNav.showGuideTip(false);
        }

        if (event.getCount() == 1121 || event.getCount() == 401) {
            needsGuide = true;
        }
        logout(event.getCount());
    }

    /**
     * Only INIT is handled; the INIT_SUCCESS it posts with the same message also reaches this
     * method but is ignored, so there is no loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOSSEvent(InitStatusEvent initStatusEvent) {
        if (initStatusEvent.getState() == InitStatusEvent.InitState.INIT) {
            Log.d("登陆成功", "OSS开始初始化.");
            OssManager.init(getApplicationContext(), tokenBean);

            InitStatusEvent successEvent = new InitStatusEvent(InitStatusEvent.InitState.INIT_SUCCESS);
            successEvent.setMessage(initStatusEvent.getMessage());
            EventBus.getDefault().post(successEvent);
        }
    }


    /**
     * Every call signs out of the IM client, opens the login screen with the code as
     * KICKED_OFF_LINE, clears the stored password and token, resets contacts and OSS tasks, and
     * calls enableCache for four cache keys. Only code 1 also resets this screen: dismissing the
     * update dialog, closing panels, returning to the camera page with the nav shown and reloading
     * conversations and friends. The activity itself is not finished here.
     */
    @Override
    public void logout(int code) {
        RongIMClient.getInstance().logout();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("KICKED_OFF_LINE", code);
        startActivity(intent);

        prefs.putString("password", "");
        tokenBean.clear();
        contactManager.reset();
        OssManager.clearTasks();
        cacheManager.enableCache("cache_user_info");
        cacheManager.enableCache("cache_contact");
        cacheManager.enableCache("cache_match_contact");
        cacheManager.enableCache("cache_interests");
        if (code == 1) {
            if (logoutDialog != null) {
                if (logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                }
            }
            exitRecording();
            cameraFragment.resetPanels();
            cameraFragment.returnToMain();
            vBluMainPager.setCurrentItem(1);
            cameraFragment.collapsePanels(true);
            bluMainViewPagerNav.setVisibility(View.VISIBLE);
            conversationFragment.refreshConversations();
            otherFragment.reloadFriends();
        }
    }

    /**
     * Order matters: mainPageState becomes CONVERSATION before refreshConversationState, which
     * does nothing in any other state. The chat opens on page 1 with the nav hidden, and the
     * CONVERSATION overlay entry lets back close it.
     */
    public void openConversation(Conversation conversation, boolean showReply, boolean refresh) {
        cameraFragment.collapsePanels(false);
        mainPageState = MainPageState.CONVERSATION;
        vBluMainPager.setCurrentItem(1);
        cameraFragment.openChat(conversation, showReply);
        bluMainViewPagerNav.setVisibility(View.GONE);
        if (refresh) {
            refreshConversationState();
        }
        overlayStates.put(OverlayKind.CONVERSATION, true);
        conversationFragment.loadConversations();
    }

    private void refreshConversationState() {
        // Skips empty targets and the newbie conversation. Once the contact list has loaded from
        // the network, a target whose friend state is not 3 has its conversation removed from the
        // IM store, and from the list on success, and a warning is shown; refreshChatState runs
        // afterwards in either case.
        if (mainPageState == MainPageState.CONVERSATION && cameraFragment != null && !StringUtils.isEmpty(cameraFragment.targetId) && !cameraFragment.targetId.equals("Blublu_888888")) {
            final String targetId = cameraFragment.targetId;
            System.out.println("!!! state:" + contactManager.getFriendById(targetId).getState());
            if (contactManager.isNetworkLoaded()) {
                if (contactManager.getFriendById(targetId).getState() != 3) {
                    imManager.removeConversation(Conversation.ConversationType.PRIVATE, targetId, new Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            conversationFragment.removeConversation(targetId);
                        }

                        @Override
                        public void onError(ErrorMessages errorCode) {
                        }
                    });
                    cameraFragment.showNotFriendWarning(targetId);
                }
            }
            cameraFragment.refreshChatState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetContactLoadedEvent(ExitEvent event) {
        System.out.println("!!! 刷新完联系人,检查是否好友要不要弹框.");
        // refreshConversationState skips the friendship test until the network contact list is
        // loaded, so it is repeated when that load finishes.
        refreshConversationState();
    }

    /**
     * Closes a chat: clears its overlay entry, returns to MAIN on page 0, passes the chat result
     * to the list and unregisters the per-target IM listener added in onAdapterReady. Guide step 8
     * may follow.
     */
    @Override
    public void onConversationRemoved(String targetId) {
        overlayStates.remove(OverlayKind.CONVERSATION);
        mainPageState = MainPageState.MAIN;
        vBluMainPager.setCurrentItem(0);
        bluMainViewPagerNav.setVisibility(View.VISIBLE);
        conversationFragment.loadConversation(targetId, cameraFragment.getChatResult());
        if (!StringUtils.isEmpty(targetId)) {
            try {
                imService.unregisterCallback(targetId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        showGuideStep8();
    }

    /**
     * Registered under the chat's user id; onConversationRemoved unregisters it by the same id.
     */
    @Override
    public void onAdapterReady(String userId, IMMessageListener callback) {
        try {
            imService.registerMessageListener(userId, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the end points change overlayStates: factor 1 marks the personal center open, 0 marks
     * it closed, and a value in between such as 0.5 leaves the map unchanged.
     */
    @Override
    public void onPCenterScroll(float factor) {
        bluMainViewPagerNav.setPCenterProgress(factor);
        if (factor == 1) {
            overlayStates.put(OverlayKind.PCENTER, true);
        } else if (factor == 0) {
            overlayStates.remove(OverlayKind.PCENTER);
        }
    }

    /**
     * Records to a new temp file named by the current time; the start time is kept so the press
     * length can be checked later.
     */
    @Override
    public void onEditStart() {
        recordStartTime = System.currentTimeMillis();
        // Folder path and file name are joined without a separator, so the folder string from
        // getPath is relied on to end with one.
        recordPath = DownloadPathHelper.getInstance().getPath(this, DownloadPathHelper.PathType.TEMP) + "rec_" + System.currentTimeMillis() + ".mp4";
        Logger.d("!!! 开始录制", new Object[0]);
        mCameraView.startRecording(recordPath, new CameraRecordGLSurfaceView.StartRecordingCallback() {
            @Override
            public void startRecordingOver(boolean success) {
            }
        });
    }

    /**
     * Keeps the recorder running for at least one second. Example: a release 400 ms after start
     * waits 1000 - 400 = 600 ms on an io thread before stopping, but recordStopTime keeps the 400
     * ms release time, so NativeReturnVideoPath still treats the clip as too short.
     */
    @Override
    public void onEditEnd() {
        recordStopTime = System.currentTimeMillis();
        long delta = recordStopTime - recordStartTime;
        if (delta < 1000) {
            Observable.timer(1000 - delta, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToIo()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    stopRecordingNow();
                }
            });
        } else {
            stopRecordingNow();
        }
    }

    /**
     * The clear colour is set to transparent black before ending; the finish callback reports
     * recordPath with type "1".
     */
    private void stopRecordingNow() {
        Logger.d("!!! 停止录制", new Object[0]);
        mCameraView.setClearColor(0, 0, 0, 0);
        mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
            @Override
            public void endRecordingOK() {
                Log.i("Robin-Camera", "End recording OK");
                NativeReturnVideoPath(recordPath, "1");
            }
        });
    }


    /**
     * The count is read on the calling thread and only the badge update is posted to the UI
     * thread; updateUnreadCount does the same.
     */
    @Override
    public void onConversationListChanged() {
        final int i = imManager.getTotalUnreadCount(Conversation.ConversationType.PRIVATE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bluMainViewPagerNav.setUnReadCount(i);
            }
        });
    }

    @Override
    public void onConversationSelected(Conversation conversation) {
        presenter.loadMessages(conversation);
    }

    @Override
    public void onMessagePreview(String lastId, int count, boolean latest) {
        presenter.loadMessagesPage(lastId, count, latest);
    }

    /**
     * With stored messages the preview path runs with the timed auto-open; with none the chat
     * opens straight away with a friendship refresh.
     */
    @Override
    public void showConversationMessages(List<io.rong.imlib.model.Message> messages, Conversation conversation) {
        if (messages != null && messages.size() > 0) {
            showMessagesWithPreview(messages, conversation, true);
        } else {
            openConversation(conversation, false, true);
        }
    }

    /**
     * Nothing happens for a null or empty list; the wifi flag decides whether the timed auto-open
     * follows the preview.
     */
    @Override
    public void showMessages(List<io.rong.imlib.model.Message> discoverMessages, boolean wifi) {
        if (discoverMessages != null && discoverMessages.size() > 0) {
            showMessagesWithPreview(discoverMessages, null, wifi);
        }
    }

    /**
     * Picks what can be previewed: received messages marked downloaded, skipping those for which
     * daysBetween(now, receivedTime) exceeds 7. Invites always qualify; burn images and videos
     * only when their file already sits in the matching download folder.
     */
    private void showMessagesWithPreview(List<io.rong.imlib.model.Message> messages, final Conversation conversation, boolean alert) {
        ArrayList<io.rong.imlib.model.Message> previewMessages = new ArrayList<>();

        for (io.rong.imlib.model.Message message : messages) {
            if (DateUtils.daysBetween(new Date(), new Date(message.getReceivedTime())) > 7)
                continue;
            if (message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.RECEIVE && message.getReceivedStatus().isDownload()) {
                if (message.getContent() instanceof BurnImageMessage) {
                    BurnImageMessage imageMessage = (BurnImageMessage) message.getContent();
                    String destDirPath = DownloadPathHelper.getInstance().getPath(this, DownloadPathHelper.PathType.PHOTO_FROM);
                    // Only the file name is kept: an image whose path ends in pic.jpg is looked up
                    // as the PHOTO_FROM folder followed by pic.jpg, and videos are matched the
                    // same way in VIDEO_FROM.
                    String fileName = new File(imageMessage.getPath()).getName();
                    String filePath = destDirPath + fileName;
                    if (new File(filePath).exists()) {
                        previewMessages.add(message);
                    }
                } else if (message.getContent() instanceof VideoMessage) {
                    VideoMessage videoMessage = (VideoMessage) message.getContent();
                    String destDirPath = DownloadPathHelper.getInstance().getPath(this, DownloadPathHelper.PathType.VIDEO_FROM);
                    String fileName = new File(videoMessage.getPath()).getName();
                    String filePath = destDirPath + fileName;
                    if (new File(filePath).exists()) {
                        previewMessages.add(message);
                    }
                } else if (message.getContent() instanceof InviteMessage) {
                    previewMessages.add(message);
                }
            }
        }

        // With a conversation and nothing to preview, the chat opens directly; with a null
        // conversation the preview opens even if no message passed the filter.
        if (previewMessages.size() == 0 && conversation != null) {
            openConversation(conversation, false, true);
        } else {
            // The preview is keyed by the target of the last kept message, or an empty string if
            // none was kept.
            String userId = "";
            for (io.rong.imlib.model.Message message : previewMessages) {
                Logger.d("!!! message receive status=" + (message.getReceivedStatus().getFlag()), new Object[0]);
                userId = message.getTargetId();
            }
            Logger.d("!!! preview message size=" + previewMessages.size(), new Object[0]);

            messagePreviewLayout.setVisibility(View.VISIBLE);
            replaceFragment(R.id.messagePreviewLayout, messagePreviewFragment = CameraPreviewNewFragment.newInstance(userId, previewMessages));
            overlayStates.put(OverlayKind.MSG_PREVIEW, true);

            if (alert) {
                // After one second on the main thread the conversation behind the preview opens
                // without a friendship refresh; onClose cancels this if the preview closes first.
                previewSubscription = Observable.timer(1, TimeUnit.SECONDS).compose(RxSchedulers.ioToMain()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        openConversation(conversation, false, false);
                    }
                });
            }
        }
    }

    /**
     * New events go to the front; when an eleventh arrives the entry at index 10, the oldest, is
     * dropped.
     */
    @Override
    public void onPreviewChanged(ScreenShotEvent event) {
        recentScreenshots.add(0, event);
        if (recentScreenshots.size() > 10)
            recentScreenshots.remove(10);
    }

    /**
     * If the auto-open timer is still pending it is cancelled and no chat opens; otherwise the
     * friendship check runs for the chat that may now be open.
     */
    @Override
    public void onClose() {
        messagePreviewLayout.setVisibility(View.GONE);
        replaceFragment(R.id.messagePreviewLayout, CameraPreviewNullFragment.newInstance("", ""));
        overlayStates.remove(OverlayKind.MSG_PREVIEW);
        if (previewSubscription != null && !previewSubscription.isUnsubscribed()) {
            previewSubscription.unsubscribe();
        } else {
            refreshConversationState();
        }
    }

    /**
     * Runs the storage-granted steps, including the screenshot check, directly without a
     * permission request.
     */
    @Override
    public void onStorageRequest(long viewTime) {
        onStoragePermissionGranted();
    }

    @Override
    public void showEmptyState() {

    }

    /**
     * Takes the same path as a posted CountEvent, ending in logout with that event's count.
     */
    @Override
    public void hideEmptyState() {
        onLogoutEvent(new CountEvent());
    }

    /**
     * Passes the pending send tasks on as a HistoryListEvent.
     */
    @Override
    public void showFriendList(List<MessageTaskFlag> friendListBelen) {
        System.out.println("!@! 待发送视频数量 " + friendListBelen.size());
        for (MessageTaskFlag mtf : friendListBelen) {
            System.out.println("!@!   mtId=" + mtf.getTaskId() + ", mtfId=" + mtf.getId());
        }
        EventBus.getDefault().post(new HistoryListEvent(friendListBelen));
    }

    /**
     * The user type stored here is what onCheckVersionEvent later sends with version checks. Right
     * after registration the inviter's uid is offered through the share dialog if no deep-link uid
     * is pending, and the pref is cleared so this happens once.
     */
    @Override
    public void showFriendDetails(FriendDetailsBean result) {
        EventBus.getDefault().post(new FriendDetailsEvent(result));
        userSession.setType(result.getUsertype());

        if (prefs.getBoolean("is_just_register", false)) {
            String uid = result.getFrom().getUser_id();
            if (!StringUtils.isEmpty(uid) && shareUid == null) {
                shareUid = uid;
                showShareDialog();
            }
            prefs.putBoolean("is_just_register", false);
        }

        shareUid = null;
    }

    @Override
    public void showNickName(String nickname) {
        System.out.println("!!! load user failed");
    }

    /**
     * Walks all items: those with verCode above 28 describe a base update, the last one supplying
     * name, url and description, and the force flag turns true if any of them is forced. An item
     * with verCode 28 supplies the patch version and url. Example: items 28 with patch 3 and 29
     * unforced give no forced update and patch 3.
     */
    @Override
    public void showVersionCheck(CheckVersionBean bean, boolean isShowToast) {
        System.out.println("!!! checkupdate 未更新版本数：" + bean.get_items().size());
        List<CheckVersionBean.ItemsBean> items = bean.get_items();
        String baseVersion = "";
        String baseUrl = "";
        String baseDesc = "";
        String patchVersion = "0";
        String patchUrl = "";
        boolean neetBaseUpdate = false;
        for (CheckVersionBean.ItemsBean item : items) {
            if (item.getVerCode() > 28) {
                neetBaseUpdate = item.getIsForce() == 1 ? true : neetBaseUpdate;
                baseVersion = item.getVerName();
                baseUrl = item.getUrl();
                baseDesc = item.getVerDesc();
            } else if (item.getVerCode() == 28) {
                patchVersion = item.getPatchVer();
                patchUrl = item.getPatchUrl();
            }
        }
        System.out.println("!!! checkupdate isForce=" + neetBaseUpdate + ", verName=" + baseVersion + ", verUrl=" + baseUrl + ", verDes=" + baseDesc + ", patchVer=" + patchVersion + ", patchUrl=" + patchUrl);

        // Without a loaded Tinker patch the current patch version counts as 1; otherwise it is
        // read from the patch config with quotes stripped.
        String curPatchVer = "1";

        Tinker loader = Tinker.with(getApplicationContext());
        if (loader.isTinkerLoaded()) {
            curPatchVer = loader.getTinkerLoadResultIfPresent().getPackageConfigByName("patchVersion");
            curPatchVer = curPatchVer.replace("\"", "");
        }

        System.out.println("!!! checkupdate 当前插件版本 curPatchVer=" + curPatchVer);

        //不需强制更新
        if (!neetBaseUpdate) {


            // Both strings must be decimal integers, since parseInt throws otherwise. Example:
            // current 1 and patch 3 start a download of patchUrl; with no verCode 28 item
            // patchVersion stays 0 and nothing is downloaded.
            if (Integer.parseInt(curPatchVer) < Integer.parseInt(patchVersion)) {
                System.out.println("!!! checkupdate 更新插件 patchVer=" + patchVersion + ", patchUrl=" + patchUrl);
                cacheManager.enableCache("cache_check_version");
                presenter.downloadPatch(patchUrl);
            } else {
                System.out.println("!!! checkupdate 不需要更新插件");
                if (isShowToast) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.about_no_need_update), Toast.LENGTH_SHORT);
                }
            }

            // A forced update skips this reload and shows the update dialog instead.
            refreshUserData();
        } else {
            logoutDialog = new UpdateDialog(this).build();
            logoutDialog.show(true, baseVersion, baseUrl, baseDesc, new CheckVersionUpdateCallback(this));
        }
    }

    @Override
    public void showBluId(String s) {
        refreshUserData();
    }

    /**
     * Profile and network friend list reload together.
     */
    private void refreshUserData() {
        presenter.loadUserInfo();
        contactManager.loadNetworkFriends();
    }

    @Override
    public void showAvatar(String avatar) {
        if (!StringUtils.isEmpty(avatar)) {
            bluMainViewPagerNav.setGalley(avatar);
        }
    }

    /**
     * The string passed here is handed to Tinker as the location of the downloaded patch to
     * install.
     */
    @Override
    public void showToast(String content) {
        System.out.println("!!! patch 补丁包下载成功，准备打补丁");
        TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), content);
    }

    /**
     * Only records KILL_PROCESS as true in prefs; nothing here restarts the process.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatchResultEvent(ReconnectEvent event) {
        System.out.println("!!! patch 补丁包修复成功，进入后台下次启动生效");
        prefs.putBoolean("KILL_PROCESS", true);
    }

    private void updateUnreadCount() {
        final int i = imManager.getTotalUnreadCount(Conversation.ConversationType.PRIVATE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bluMainViewPagerNav.setUnReadCount(i);
            }
        });
    }

    /**
     * Counters are stored per user, for example BLU_SEND_COUNT_ followed by the user id; the
     * presenter is called only if at least one is positive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendReceiveCountEvent(ReceiveCountEvent event) {
        String id = userSession.getUserId();
        int sendCount = prefs.getInt("BLU_SEND_COUNT_" + id, 0);
        int receiveCount = prefs.getInt("BLU_RECEIVE_COUNT_" + id, 0);
        System.out.println("!!! sendCount:" + sendCount + " receiveCount:" + receiveCount);
        if (sendCount > 0 || receiveCount > 0) {
            presenter.clearMessageCount(sendCount, receiveCount);
        }
    }

    /**
     * Used for gallery imports with the flag true, while NativeReturnPhotoPath passes false for
     * shutter pictures; both hide the nav and track the capture on the UI thread.
     */
    public void onPhotoTaken(final String path) {
        Logger.d("!!! 拍照回调 path=" + path, new Object[0]);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bluMainViewPagerNav.setVisibility(View.GONE);
                cameraFragment.onPhotoCaptured(path, true);
                CameraTracker.trackCapture();
            }
        });
    }

    /**
     * Hides the loading overlay and posts SettingsChangedEvent, both on the UI thread.
     */
    public void NativeCameraLoadingStatus() {
        Logger.d("!!! Unity初始化完成", new Object[0]);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                unityInitOverlay.setVisibility(View.GONE);
                EventBus.getDefault().post(new SettingsChangedEvent());
            }
        });
    }


    public void NativeReturnPhotoPath(final String path) {
        Logger.d("!!! 拍照回调 path=" + path, new Object[0]);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bluMainViewPagerNav.setVisibility(View.GONE);
                cameraFragment.onPhotoCaptured(path, false);
                CameraTracker.trackCapture();
            }
        });
    }

    /**
     * Judges length by the recorded press times, not the file: under 1000 ms the fragment is told
     * the clip is too short and onRecordFinished is not called. Otherwise type "1" passes the clip
     * on and any other type shows a failure toast, with onRecordFinished running in both cases.
     */
    public void NativeReturnVideoPath(final String path, final String type) {
        Logger.d("!!! 录制视频回调 path=" + path + ", startTime=" + recordStartTime + ", stopTime=" + recordStopTime + ", diff=" + (recordStopTime - recordStartTime), new Object[0]);
        if (recordStopTime - recordStartTime < 1000) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cameraFragment.onRecordTooShort();
                    ToastUtils.showToast(app, "视频不足1秒，请多按一会哦");
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type.equals("1")) {
                        bluMainViewPagerNav.setVisibility(View.GONE);
                        cameraFragment.onVideoRecorded(path);
                        CameraTracker.trackCapture();
                    } else {
                        ToastUtils.showToast(app, getString(R.string.camera_record_failed));
                    }
                    cameraFragment.onRecordFinished();
                }
            });
        }

    }

    /**
     * The status string is passed on unchanged; onFlashToggle uses "1" and "0" for the same
     * status.
     */
    public void NativeChangeFlashOnStatus(final String flashOn) {
        Logger.d("!!! 闪光灯回调 flashOn=" + flashOn, new Object[0]);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cameraFragment.setFlashStatus(flashOn);
            }
        });
    }

    /**
     * "1" means switched; any other string means not.
     */
    public void NativeChangeSwitchCameraStatus(final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cameraFragment.setCameraSwitched(type.equals("1"));
            }
        });
    }

    public void NativeCallBackCancelEffectLoadingUI() {
        Logger.d("!!! 特效加载成功回调", new Object[0]);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Marks the edit preview open so back presses its cancel view.
     */
    @Override
    public void onEditReady() {
        System.out.println("!!! preView in mian. and set true.");
        overlayStates.put(OverlayKind.PREVIEW, true);
    }

    /**
     * The nav comes back only on the main page; inside a chat it stays hidden, and the fragment is
     * told which case applies.
     */
    @Override
    public void onCancelEdit(String filePath, boolean isVideo) {
        Logger.d("!!! exitEdit mode=" + mainPageState, new Object[0]);
        if (mainPageState == MainPageState.MAIN) {
            bluMainViewPagerNav.setVisibility(View.VISIBLE);
        }

        cameraFragment.onEditFinished(filePath, isVideo, mainPageState == MainPageState.MAIN);
        overlayStates.remove(OverlayKind.PREVIEW);
        System.out.println("!!! preView in mian. and set false.");
    }

    @Override
    public void onSendWithCount(boolean isVideo, String filePath, int count) {
        cameraFragment.onMessageRecalled(filePath, count);
    }

    @Override
    public void onSendEdit(boolean isVideo, String recipeId, String
            filePath) {
        cameraFragment.sendVideoMessage(recipeId, filePath);
    }


    /**
     * One media change is examined once, since the flag is cleared before the loop. Each stored
     * screenshot event from the 10 seconds before that change triggers a ScreenshotHelper check,
     * and a confirmed screenshot re-posts the event when its target and path are both non-empty.
     */
    @Override
    protected void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        presenter.loadFilterPath();

        if (mediaChanged) {
            mediaChanged = false;
            for (int i = 0; i < recentScreenshots.size(); i++) {
                final ScreenShotEvent se = recentScreenshots.get(i);
                long delta = latestMediaTime - se.getTime();
                // Example: an event at 100000 ms and a media change at 104000 ms give 4000, inside
                // the window; an event after the change gives a negative delta and is skipped.
                if (0 < delta && delta < 10000) {
                    System.out.println("!!! have stroage permission, check");
                    new ScreenshotHelper().checkScreenshot(this, latestMediaTime, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == ScreenshotHelper.MSG_SCREENSHOT) {
                                System.out.println("!!! 截屏了 发消息啦!!!");
                                if (!StringUtils.isEmpty(se.getTargetId()) && !StringUtils.isEmpty(se.getPath())) {
                                    EventBus.getDefault().post(new ScreenShotEvent(se.getTargetId(), se.getPath()));
                                }
                            }
                        }
                    });
                }
            }
        }
    }


    private void refreshCameraPermission() {
        if (checkPermission(1))
            showPermissionDialog();
    }

    /**
     * Request 1 logs in on success; 234 and 235 are gallery picks; 236 either returns to page 0 or
     * restores the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.login();
        } else if (requestCode == 234 || requestCode == 235) {
            // The fragment is notified before the result code is checked, so it also hears about
            // cancelled picks.
            cameraFragment.onGalleryResult();
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();//获得图片的uri
                String path = null;
                System.out.println("!!! 1 " + uri.getPath());
                Cursor cursor = null;
                try {
                    cursor = this.getContentResolver().query(uri, null, null, null, null);
                    cursor.moveToFirst();
                    // Reads the file path from the _data column; a path of the form
                    // primary:DCIM/a.jpg becomes the external storage folder followed by
                    // /DCIM/a.jpg. Any failure here falls back to the uri's own path.
                    path = cursor.getString(cursor.getColumnIndex("_data"));
                    System.out.println("!!! 2 " + path);
                    String[] pathSec = path.split(":");
                    if ("primary".equalsIgnoreCase(pathSec[0])) {
                        path = Environment.getExternalStorageDirectory() + "/" + pathSec[1];
                    }
                } catch (Exception ex) {
                    path = uri.getPath();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }

                try {
                    // Decodes a scaled bitmap at 540 by 960, saves it into PHOTO_TO and hands the
                    // new path to onPhotoTaken; any failure shows a toast and nothing is passed
                    // on.
                    Bitmap bitmap = BitmapUtils.decodeScaled(path, 540, 960);
                    String destPath = DownloadPathHelper.getInstance().getPath(app, DownloadPathHelper.PathType.PHOTO_TO);
                    String finalPath = ImageSaver.saveBitmap(app, destPath, true, bitmap);
                    onPhotoTaken(finalPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(app, "图片加载失败");
                }
            }
        } else if (requestCode == 236) {
            // A successful result goes to page 0 with the nav shown and panels reset.
            if (resultCode == RESULT_OK) {
                bluMainViewPagerNav.setVisibility(View.VISIBLE);
                cameraFragment.resetPanels();
                vBluMainPager.setCurrentItem(0);
            } else {
                cameraFragment.restoreCamera();
            }
        }
    }

    /**
     * Set by onEditStart and read when the recording ends.
     */
    private String recordPath;

    public void onCameraIdle() {

    }


    @Override
    protected void onContactsPermissionGranted() {
        super.onContactsPermissionGranted();
        contactManager.loadLocalContacts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishBluMainEnent(LocationEvent event) {
        finish();
    }

    /**
     * Sends the user type stored by showFriendDetails along with the event's flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckVersionEvent(EnabledEvent event) {
        presenter.checkVersion(28, userSession.getType(), 1, event.isEnabled());
    }

    protected void moveToBackground() {
        moveTaskToBack(false);
    }


    /**
     * enableCache for user info runs before the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouldReloadUserEvent(ContactsUpdateEvent event) {
        cacheManager.enableCache("cache_user_info");
        presenter.loadUserInfo();
    }

    /**
     * Priority 1 makes EventBus deliver this before default-priority subscribers in the same
     * thread mode. The new friend gets a conversation and invite message through
     * onInsertFriendAgreeMessageEvent, with the loaded flag true so a notification event follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onFriendAgreeEvent(FriendIdEvent event) {
        cacheManager.enableCache("cache_friends");
        System.out.println("!!!!!   Blumain.同意");
        List<Fri_id> id = new ArrayList<>();
        id.add(event.getFriendId());
        onInsertFriendAgreeMessageEvent(new FriendListEvent(id, true));
        contactManager.refreshFriends();
        EventBus.getDefault().post(new UnreadRefreshEvent());

        if(cameraFragment != null) {
            cameraFragment.updateFriendsBadge();
        }
    }


    /**
     * One conversation and one invite message per friend; notification events go out only when the
     * event says the list was loaded, and the list reloads once after the loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertFriendAgreeMessageEvent(FriendListEvent event) {
        for (Fri_id fid : event.getFriends()) {
            rongDbControl.insertConversation(fid.get_id(), fid.getNickname());
            rongDbControl.insertInviteMessage(fid.get_id(), InviteMessage.obtain(fid.getNickname(), fid.getAvatar(), ""));
            if (event.isLoaded()) {
                EventBus.getDefault().post(new NewMessageNotifyEvent(fid.get_id(), 4));
            }
        }

        conversationFragment.loadConversations();
    }

    /**
     * Same refresh as for an agreed friend, but with cache_contact and without inserting messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onFriendDelEvent(GroupEvent event) {
        cacheManager.enableCache("cache_contact");
        System.out.println("!!!!!   Blumain.删除");
        contactManager.refreshFriends();
        EventBus.getDefault().post(new UnreadRefreshEvent());

        if (cameraFragment != null) {
            cameraFragment.updateFriendsBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onFriendInviteEvent(ProfileEvent event) {
        if (cameraFragment != null) {
            cameraFragment.updateFriendsBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onFriendCountNotifyEvent(HistoryRefreshEvent event) {
        if (cameraFragment != null) {
            cameraFragment.updateFriendsBadge();
        }
    }

    /**
     * tag is set to the chat's target before the chat opens; the step-1 guide is removed if it is
     * still showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callChatEvent(ConversationEvent event) {
        tag = event.getConversation().getTargetId();
        openConversation(event.getConversation(), true, true);

        if (guideStep1 != null && guideStep1.isShowing()) {
            guideStep1.remove();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactChangeEvent(VoiceEvent event) {
        contactManager.startRefreshContacts();
    }

    @Override
    protected void onPermissionRequestTooEarly() {
        System.out.println("!!! unity request too early, so can't show the dialog.");
    }

    private HighlightGuide guideStep1;

    /**
     * Shows until its highlight is clicked; autoRemove is off, so only that click or callChatEvent
     * removes it. The click also stores GUIDE_STEP1 and moves to page 0.
     */
    private void showGuideStep1() {
        if (prefs.getBoolean("GUIDE_STEP1", false)) {
            return;
        }

        guideStep1 = new HighlightGuide(this)
                .autoRemove(false)
                .anchor(findViewById(R.id.sayhi_parent))
                .addHighlight(R.id.main_nav_hi_layout, R.layout.guide_step1, new PositionCallback() {
                    @Override
                    public void getPosition(float left, float top, RectF info, HighlightGuide.Margins margin) {
                        super.getPosition(left, top, info, margin);
                        // info.right - info.width() equals info.left, so the tip lines up with the
                        // highlight's left edge, and its bottom margin grows by 25. Example: right
                        // 300 and width 100 give a left margin of 200.
                        margin.left = info.right - info.width();
                        margin.bottom += 25;
                    }
                }, new CircleLightShape(-30, false)).setClickCallback(new GuideListeners.OnClickCallback() {
            @Override
            public void onClick() {
                prefs.putBoolean("GUIDE_STEP1", true);
                if (bluMainViewPagerNav.getStatus() != BluMainViewPagerNav.Status.HI) {
                    vBluMainPager.setCurrentItem(0);
                }
                guideStep1.remove();
            }
        });
        guideStep1.show();
    }

    private HighlightGuide guideStep8;

    private void showGuideStep8() {
        // Needs GUIDE_STEP2 set and GUIDE_STEP8 unset, and shows only on page 0. It hides itself
        // after five seconds, stores GUIDE_STEP8 so it shows once, and re-arms needsGuide for step
        // 9.
        if (!prefs.getBoolean("GUIDE_STEP2", false) || prefs.getBoolean("GUIDE_STEP8", false)) {
            return;
        }

        int current = vBluMainPager.getCurrentItem();
        if (current == 0) {
            guideStep8 = new HighlightGuide(this)
                    .maskColor(0)
                    .anchor(findViewById(R.id.rootLayout))
                    .addHighlight(R.id.main_nav_bottom_tools, R.layout.guide_step8, new PositionCallback() {
                        @Override
                        public void getPosition(float left, float top, RectF info, HighlightGuide.Margins margin) {
                            super.getPosition(left, top, info, margin);
                            System.out.println("!!! right " + margin.right);
                            System.out.println("!!! left " + margin.left);
                            System.out.println("!!! bottom " + margin.bottom);
                            margin.right = 0;
                            margin.left = 0;
                        }
                    }, new HighlightShape(false)).setClickCallback(new GuideListeners.OnClickCallback() {
                @Override
                public void onClick() {
                    guideStep8.remove();
                }
            });

            guideStep8.show();

            guideHandler.sendEmptyMessageDelayed(8, 5000);

            prefs.putBoolean("GUIDE_STEP8", true);

            needsGuide = true;
        }
    }

    /**
     * Needs step 1 done, needsGuide armed and no open chat; each arming shows it once, for five
     * seconds. The left and right tips are switched on for the first five showings only, counted
     * in GUIDE_STEP9_LR: at 4 they show and the count becomes 5, after which they keep the
     * layout's own visibility.
     */
    private void showGuideStep9() {
        if (prefs.getBoolean("GUIDE_STEP1", false) && needsGuide && mainPageState != MainPageState.CONVERSATION) {
            guide_step9.setVisibility(View.VISIBLE);
            guideHandler.sendEmptyMessageDelayed(9, 5000);
            int showed = prefs.getInt("GUIDE_STEP9_LR", 0);
            if (showed < 5) {
                guide_step9.findViewById(R.id.tip_left).setVisibility(View.VISIBLE);
                guide_step9.findViewById(R.id.tip_right).setVisibility(View.VISIBLE);
                prefs.putInt("GUIDE_STEP9_LR", ++showed);
            }
            needsGuide = false;
            bluMainViewPagerNav.showGuideTip(true);
        }
    }

    // Hides the step 8 and step 9 guides after their delay
    private Handler guideHandler = new Handler() {
        // what 8 and 9 match the delayed messages from showGuideStep8 and showGuideStep9; each
        // branch acts only if that guide is still shown, so a guide already dismissed by hand is
        // left alone.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8) {
                if (guideStep8 != null) {
                    if (guideStep8.isShowing()) {
                        guideStep8.remove();
                    }
                }
            } else if (msg.what == 9) {
                if (guide_step9.isShown()) {
                    guide_step9.setVisibility(View.GONE);
                    bluMainViewPagerNav.showGuideTip(false);
                }
            }
        }
    };

    @OnClick(R.id.fairToggle)
    void click(View view) {
        CameraTracker.trackClick();
    }

    /**
     * Armed in initialize, by CountEvent codes 1121 and 401, and by showGuideStep8; showGuideStep9
     * consumes it.
     */
    private boolean needsGuide = false;

    /**
     * Stores the latest countdown per message id, replacing any earlier value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagePreviewCountDown(MessagePreviewCountDownEvent event) {
        messageCountdowns.put(event.getMessageId(), event.getCountdown());
    }

    /**
     * Static, so these maps outlive this activity instance and are shared by all code in the
     * process.
     */
    public static Map<Integer, Integer> messageCountdowns = new HashMap<>();
    public static final Map<Integer, Long> messageCountdownTimes = new HashMap<>();

    /**
     * A BringToFrontEvent opens page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNofificationClickEvent(BringToFrontEvent event) {
        vBluMainPager.setCurrentItem(0);
    }

    public void exitRecording() {
        System.out.println("@@@@@@@   退出录像");
    }

    /**
     * Does nothing for an empty uid and drops the user's own uid; any other uid makes the
     * presenter load that user's details.
     */
    public void showShareDialog(){
        System.out.println("@@@@@@@@    showDiaLog.shareUid=" + shareUid);
        if (!StringUtils.isEmpty(shareUid)) {
            if(shareUid.equals(userSession.getUserId())){
                shareUid = null;
            }else{
                presenter.loadFriendDetails(shareUid);
            }
        }
    }

    /**
     * Relation state 3 shows a one-button notice with the display name; any other state offers a
     * cancel or confirm choice, where confirm opens UnFriendDetailsActivity with the bean and
     * sourceId 7. Each choice clears shareUid.
     */
    @Override
    public void updateFriendDetails(final FriendDetailsBean bean) {
        int friendState = bean.getRelation().getState();
        if (friendState == 3) {
            String formatStr = String.format(getString(R.string.friend), bean.getDisplayName());
            showMessageDialog(formatStr, new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     shareUid = null;
                 }
             });
        } else {
            String formatStr = String.format(getString(R.string.unfriend), bean.getNickname());
            showTwoButtonDialog(formatStr, "取消", "确定", new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             shareUid = null;
                         }
                     },

                    new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             Intent intent = new Intent(BluMainNewActivity.this, UnFriendDetailsActivity.class);
                             intent.putExtra("userInfo", bean);
                             intent.putExtra("sourceId", 7);
                             startActivity(intent);
                             shareUid = null;
                         }
                     }
                     );
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        showMessageDialog(msg,(View.OnClickListener)null);
    }


    /**
     * Sets the list's loading flag to true, while showProgress and hideProgress both set it to
     * false.
     */
    @Override
    public void showNetworkError2() {
        if (conversationFragment != null) {
            conversationFragment.setLoading(true);
        }
    }

    @Override
    public void showProgress() {
        if (conversationFragment != null) {
            conversationFragment.setLoading(false);
        }
    }

    @Override
    public void hideProgress() {
        if (conversationFragment != null) {
            conversationFragment.setLoading(false);
        }
    }

    /**
     * For a VIEW link with data the uid is stored. When checkCredentials returns false the dialog
     * is shown now and the uid dropped; otherwise the uid stays pending for the showShareDialog
     * call in onLoginedEvent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                boolean authSuccess = presenter.checkCredentials();
                shareUid = uri.getQueryParameter("uid");
                if(!authSuccess){
                    showShareDialog();
                    shareUid = null;
                }
            }
        }
    }

    /**
     * BACKGROUND mode keeps the presenter's send off the main thread: events posted from the main
     * thread are delivered on EventBus's background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendMessageTask(SendMessageEvent event) {
        presenter.sendMessage(event.getMessageSendBean());
    }

    /**
     * Created without a handler, so onChange arrives on a binder thread and UI work is posted with
     * runOnUiThread; the recorded change time feeds onStoragePermissionGranted.
     */
    private ContentObserver mediaObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.d("!!! ContentObserver onChange", new Object[0]);

            latestMediaTime = System.currentTimeMillis();
            mediaChanged = true;

            BluMainNewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A recent screenshot event during an open preview lets the preview decide
                    boolean showDialog = true;
                    if (messagePreviewFragment != null && recentScreenshots.size() > 0
                            && latestMediaTime - recentScreenshots.get(0).getTime() < 10 * 1000) {
                        // Example: the newest screenshot event at 50000 ms and a change at 57000
                        // ms give 7000, under 10000, so the dialog appears only if saveWhenReady
                        // returns false.
                        showDialog = !messagePreviewFragment.saveWhenReady(latestMediaTime);
                    }
                    if (showDialog) {
                        showPermissionDialog();
                        System.out.println("!!! show dialog in blumian activity.");
                    }
                }
            });
            super.onChange(selfChange);
        }
    };

    /**
     * Keys of overlayStates. Back handling checks MSG_PREVIEW first, then PREVIEW, then
     * CONVERSATION and PCENTER.
     */
    public enum OverlayKind {
        CONVERSATION,
        PCENTER,
        PREVIEW,
        MSG_PREVIEW
    }

}
