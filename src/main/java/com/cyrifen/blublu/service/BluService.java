/*
 * Runs a long-lived chat service that sits between the app's screens and the RongIM client. It
 * registers custom message types and listeners, receives messages, and sends messages handed in by
 * screens as well as the photo, video and screenshot messages it builds itself. It also fetches
 * blurred covers and scene bundles from object storage. Screens reach it through ServiceBinder and
 * register an IMMessageListener per conversation target; getMessageListener routes each result to
 * that listener, to the "main_activity" one, or to a listener that drops it. The rest of the app
 * reaches it through EventBus events handled on background threads, and the work runs on three
 * fixed thread pools that share the listener map, scene status, failed uploads and notification
 * ids.
 */
package com.cyrifen.blublu.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;

import com.telviza.base.baseutil.MediaUtils;
import com.telviza.base.baseutil.NetworkUtil;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ZipUtil;
import com.telviza.function.ossutils.OssDownloadListener;
import com.telviza.function.ossutils.OssUploadListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.callback.IMConnectCallback;
import com.cyrifen.blublu.callback.IMMessageListener;
import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.constants.MatchLabels;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.Category;
import com.cyrifen.blublu.db.ChatPhoto;
import com.cyrifen.blublu.db.ChatVideo;
import com.cyrifen.blublu.db.Contact2;
import com.cyrifen.blublu.db.MenuItem2;
import com.cyrifen.blublu.db.MessageTask;
import com.cyrifen.blublu.db.MessageTaskFlag;
import com.cyrifen.blublu.dimvp.component.ServiceComponent;
import com.cyrifen.blublu.dimvp.module.ServiceHolder;
import com.cyrifen.blublu.dimvp.oss.OssDownloader;
import com.cyrifen.blublu.dimvp.oss.OssUploader;
import com.cyrifen.blublu.entity.MessageSendBean;
import com.cyrifen.blublu.entity.UnUploadTaskBean;
import com.cyrifen.blublu.event.ChatFilePreviewFinishEvent;
import com.cyrifen.blublu.event.ConversationInfoEvent;
import com.cyrifen.blublu.event.ConnectionStatusEvent;
import com.cyrifen.blublu.event.GroupInfo;
import com.cyrifen.blublu.event.HistoryListEvent;
import com.cyrifen.blublu.event.MapEvent;
import com.cyrifen.blublu.event.MediaMessagePreviewEvent;
import com.cyrifen.blublu.event.MessageEvent;
import com.cyrifen.blublu.event.MessagePositionEvent;
import com.cyrifen.blublu.event.MessagePreviewCountDownEvent;
import com.cyrifen.blublu.event.MessageSendStatusEvent;
import com.cyrifen.blublu.event.NewMessageNotifyEvent;
import com.cyrifen.blublu.event.NotificationSummary;
import com.cyrifen.blublu.event.RefreshEvent;
import com.cyrifen.blublu.event.ScreenShotEvent;
import com.cyrifen.blublu.event.ScrollEvent;
import com.cyrifen.blublu.event.TargetMessageEvent;
import com.cyrifen.blublu.event.VoiceEvent;
import com.cyrifen.blublu.send.MessageSender;
import com.cyrifen.blublu.send.queue.task.TaskCallback;
import com.cyrifen.blublu.ui.camera.CountDownTaskQueue;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.upload.UploadListener;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.blublu.upload.UploadTask;
import com.cyrifen.blublu.util.CameraTracker;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.util.DownloadPathHelper.PathType;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.service.model.BluServiceEntry;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.ImConnector;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.callback.message.MessageActions;
import com.cyrifen.function.im.connection.ConnectionStatusLogger;
import com.cyrifen.function.im.messaging.ImManager;
import com.cyrifen.function.im.message.BirthdayReminderMessage;
import com.cyrifen.function.im.message.BlackListMessage;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.message.EmojiMessage;
import com.cyrifen.blublu.im.message.GroupInviteMessage;
import com.cyrifen.function.im.message.InviteMessage;
import com.cyrifen.function.im.message.ReceiptMediaMessage;
import com.cyrifen.function.im.message.RichMessage;
import com.cyrifen.function.im.message.ScreenShootMessage;
import com.cyrifen.function.im.message.SpeechMessage;
import com.cyrifen.function.im.message.TypingMessage;
import com.cyrifen.function.im.message.VCardMessage;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.orhanobut.logger.Logger;

import io.rong.common.FileUtils;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class BluService extends Service implements BluServiceContracts.ContactViewContract {
    /**
     * Sending work, including video preparation, runs on up to 20 threads. Cover downloads for
     * received messages use the 10-thread pool and scene loads the 5-thread pool. Because the
     * pools are separate, a queue of scene loads cannot delay cover downloads or sends.
     */
    final ExecutorService taskExecutor = Executors.newFixedThreadPool(20);
    final ExecutorService receiveExecutor = Executors.newFixedThreadPool(10);
    final ExecutorService sceneExecutor = Executors.newFixedThreadPool(5);
    private ServiceBinder binder;
    /**
     * Maps a conversation target id, or "main_activity", to the listener on the screen side. It is
     * filled and emptied only through ServiceBinder and read through getMessageListener. A second
     * registration for the same id replaces the first.
     */
    private Map<String, IMMessageListener> messageListeners = new HashMap<>();
    /**
     * Takes the events that come while no screen listens, e.g. after the main screen is gone: each
     * call does nothing.
     */
    private final IMMessageListener noListener = (IMMessageListener) Proxy.newProxyInstance(IMMessageListener.class.getClassLoader(),
            new Class<?>[]{IMMessageListener.class}, (proxy, method, args) -> null);
    /**
     * Maps a scene name to whether its files are on disk. It is set to false when a download
     * starts and to true once checkSceneDownloaded finds both files. The whole map is posted in
     * MapEvent and returned by the binder's getMap.
     */
    Map<String, Boolean> sceneStatus = new HashMap<>();
    /**
     * Failed media uploads keyed by local message id. onUploadRetry adds entries, the reconnect
     * handler replays them, and sendPendingMessages and onProgressChanged remove them.
     */
    private Map<Integer, UnUploadTaskBean> unUploadTasks = new ConcurrentHashMap<>();
    /**
     * Maps a target id to a notification id, handed out in order of first notification: the first
     * target gets 0, the next 1. The same number is the PendingIntent request code, so each target
     * keeps one notification that the next one for it replaces.
     */
    private Map<String, Integer> notificationIds = new HashMap<>();

    /**
     * Registered in onCreate for three connectivity and Wi-Fi actions. It posts RefreshEvent only
     * when NetworkUtil reports a connection; a disconnect posts nothing.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.isConnected(context)) {
                EventBus.getDefault().post(new RefreshEvent());
            }
        }
    };

    /**
     * The Handler takes the looper of the thread that constructs the service. Any change under the
     * contacts URI posts a VoiceEvent; onCreate registers with descendants included, so edits to
     * single contacts count too.
     */
    private ContentObserver contactObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            EventBus.getDefault().post(new VoiceEvent());
        }
    };

    @Inject
    ImManager imClient;

    @Inject
    ChatUserProfile currentUser;

    @Inject
    BlubluDbManager chatDatabase;

    /**
     * Looked up in onCreate; vibrate relies on it being set.
     */
    Vibrator vibrator;

    @Inject
    Application application;

    @Inject
    UploadManager mediaUploader;

    /**
     * Each receive or sent sound replaces this field. Every player releases itself on completion,
     * so the field can point at a released player.
     */
    MediaPlayer mediaPlayer;

    @Inject
    RongDbControl rongDbControl;

    /**
     * Fetched lazily by showNotification. While it is null, onNotificationCleanEvent does nothing.
     */
    NotificationManager notificationManager;

    @Inject
    SharedPrefs preferences;

    @Inject
    MessageSender messageSendManager;

    @Inject
    PhoneContactManager phoneContactManager;

    /**
     * Created and attached in onCreate to handle incoming contact notices. The service is its
     * view, so the empty showErrorCode, showNetworkError, showLoading and hideLoading methods make
     * those calls no-ops.
     */
    private ContactPresenter contactMessageHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // The same null check runs in onCreate, so only one binder is made and every client gets
        // that instance.
        if (binder == null) {
            binder = new ServiceBinder(this);
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent and
        // start id are not used.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // Injection has to come first: the event handlers, initRongIM and the uploader listener
        // set below all use injected fields.
        ServiceComponent.builder().appComponent(BluApplicationTinker.mAppComponent).serviceModule(new ServiceHolder(this)).build().injectBluService(this);
        contactMessageHandler = new ContactPresenter();
        contactMessageHandler.attachView(this);
        if (binder == null) {
            binder = new ServiceBinder(this);
        }
        // From this point the @Subscribe methods receive events, each on a background thread.
        EventBus.getDefault().register(this);
        // A class missing its message annotation is only printed, and the service still starts.
        // The listeners are already set by then, but the types after the failing one stay
        // unregistered.
        try {
            initRongIM();
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //开启上传定时器的闹钟
        startUploadAlarm();

        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

        // Results for received media come back through downloadListener; queueMediaUpload also
        // sets it on each task it builds.
        mediaUploader.setListener(downloadListener);
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
    }

    /**
     * Schedules a repeating wake-up broadcast with action "UPLOAD_ACTIVITY", first at once and
     * then every 1000 * 60 * 60 = 3,600,000 ms, one hour. Request code 0 and flags 0 give the same
     * PendingIntent on every call, so a restarted service reschedules that alarm rather than
     * adding a second one.
     */
    private void startUploadAlarm() {
        Intent alatmIntent = new Intent("UPLOAD_ACTIVITY");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alatmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60 * 60, pendingIntent);
    }

    private void initRongIM() throws AnnotationNotFoundException {
        // Listener setup comes first, so a failing type registration cannot stop the connection,
        // receive and typing listeners from being set.
        setRongListeners();
        registerMessageTypes();
    }

    private void setRongListeners() {
        // ConnectionStatusLogger's own onChanged runs first. Every status change is then posted as
        // ConnectionStatusEvent, and only CONNECTED triggers the retry of failed uploads.
        RongIMClient.setConnectionStatusListener(new ConnectionStatusLogger() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                super.onChanged(connectionStatus);
                EventBus.getDefault().post(new ConnectionStatusEvent(connectionStatus));
                switch (connectionStatus) {
                    case CONNECTED:

                        Logger.d("!!! 待上传列表 size==" + unUploadTasks.size());
                        // Each upload that failed earlier is replayed on reconnect. The listener
                        // is notified with the message id, and the stored task flag for that
                        // message and target is resent through HistoryListEvent. Entries leave the
                        // map through onProgressChanged, or when a resend replaces their message.
                        for (Map.Entry<Integer, UnUploadTaskBean> task : unUploadTasks.entrySet()) {
                            int messageId = task.getValue().getMessage().getMessageId();
                            String targetId = task.getValue().getMessage().getTargetId();
                            try {
                                getMessageListener(targetId).onMentionedCountChanged(messageId);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            List<MessageTaskFlag> flags = new ArrayList<>();
                            flags.add(chatDatabase.getMessageTaskFlag(messageId, targetId));
                            if (flags.size() > 0) {
                                EventBus.getDefault().post(new HistoryListEvent(flags));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Incoming messages go to MessageReceiver and typing updates to TypingStatusListener. Both
        // are inner classes that use this service's listeners and database.
        RongIMClient.setOnReceiveMessageListener(new MessageReceiver());
        RongIMClient.setTypingStatusListener(new TypingStatusListener());
    }

    /**
     * The calls run in order, so if one class lacks its annotation the exception skips every class
     * after it.
     */
    private void registerMessageTypes() throws AnnotationNotFoundException {
        RongIMClient.registerMessageType(BirthdayReminderMessage.class);
        RongIMClient.registerMessageType(BlackListMessage.class);
        RongIMClient.registerMessageType(BurnImageMessage.class);
        RongIMClient.registerMessageType(EmojiMessage.class);
        RongIMClient.registerMessageType(GroupInviteMessage.class);
        RongIMClient.registerMessageType(InviteMessage.class);
        RongIMClient.registerMessageType(RichMessage.class);
        RongIMClient.registerMessageType(ScreenShootMessage.class);
        RongIMClient.registerMessageType(SpeechMessage.class);
        RongIMClient.registerMessageType(TypingMessage.class);
        RongIMClient.registerMessageType(VCardMessage.class);
        RongIMClient.registerMessageType(VideoMessage.class);
        RongIMClient.registerMessageType(ReceiptMediaMessage.class);
    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void bluInitEvent(MessagePositionEvent positionEvent) {
        // Fetches the blurred cover for the event's message with flag 0, the same chain a received
        // photo or video takes. The later download result can therefore trigger a notification.
        downloadBlurredCover(positionEvent.getMessage(), 0);
    }

    /**
     * Runs on receiveExecutor. The blurred-cover key is the photo path or video thumbnail plus
     * "@!chat_cover_blur". The method downloads that key and copies the result to CHAT_COVER as
     * <messageId>.jpg, then stores the path as the conversation extra and queues the media itself
     * with the same flag. Any exception while building the name deletes the local message and
     * calls onReceivedLeft(null, 0) on the listener.
     */
    private void downloadBlurredCover(final Message message, final int flag) {
        receiveExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String blurPath = "";
                    String downloadDir = "";
                    // Content of any other type leaves blurPath empty. The substring calls below
                    // then throw, and the catch deletes the message.
                    if (message.getContent() instanceof BurnImageMessage) {
                        BurnImageMessage imageMessage = (BurnImageMessage) message.getContent();
                        downloadDir = DownloadPathHelper.getInstance().getDirectory(getApplicationContext(), DownloadPathHelper.PathType.PHOTO_FROM);
                        blurPath = imageMessage.getPath() + "@!chat_cover_blur";
                    } else if (message.getContent() instanceof VideoMessage) {
                        VideoMessage imageMessage = (VideoMessage) message.getContent();
                        downloadDir = DownloadPathHelper.getInstance().getDirectory(getApplicationContext(), DownloadPathHelper.PathType.VIDEO_FROM);
                        blurPath = imageMessage.getThumbnail() + "@!chat_cover_blur";
                    }
                    // Example: for a key ending "photo.jpg@!chat_cover_blur", the name keeps that
                    // tail. The prefix becomes "photo_thumb", and the extension, cut between the
                    // last "." and the "@", is ".jpg", so the file is "photo_thumb.jpg".
                    String imageName = new File(blurPath).getName();
                    String prefixFileName = imageName.substring(0, imageName.lastIndexOf(".")) + "_thumb";
                    String fileName = prefixFileName + imageName.substring(imageName.lastIndexOf("."), imageName.lastIndexOf("@"));
                    // The download lands in PHOTO_FROM or VIDEO_FROM under the _thumb name;
                    // onSuccess then copies it into CHAT_COVER.
                    OssDownloader.downloadWithPrefix(downloadDir, fileName, blurPath, new OssDownloadListener() {
                        private int lastProgress = 0;

                        @Override
                        public void onProgress(String objectKey, long currentSize, long totalSize) {
                            final int progress = calcProgressPercent(currentSize, totalSize);
                            if (lastProgress != progress) {
                                lastProgress = progress;
                            }
                        }

                        @Override
                        public void onSuccess(String loadlPath, String serviceUrl) {
                            Logger.d("!!!@ 缩略图下载 success loadlPath=" + loadlPath + ", serviceUrl=" + serviceUrl);
                            try {
                                // The copy is named by local message id, the path
                                // downloadListener.onSuccess later hands to onDraftRemoved.
                                final String chatCoverName = message.getMessageId() + ".jpg";
                                final String chatCoverDir = DownloadPathHelper.getInstance().getDirectory(application, DownloadPathHelper.PathType.CHAT_COVER);
                                // The file at the conversation's stored address is deleted before
                                // updateConversationExtra records the new cover path.
                                Contact2 info = chatDatabase.getOrCreateConversationInfo(message.getTargetId());
                                File file = new File(info.getAddress());
                                if (file.exists()) {
                                    file.delete();
                                }
                                FileUtils.copyFile(new File(loadlPath), chatCoverDir, chatCoverName);
                                chatDatabase.updateConversationExtra(message.getTargetId(), chatCoverDir + chatCoverName);
                                // The media is queued only after the cover is in place. A failed
                                // cover download only logs, so the media is then not queued from
                                // here.
                                queueMediaUpload(message.getTargetId(), message, flag);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            Logger.d("!!! doanload error exception=" + exception);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    // Only a true result from the delete reaches the listener; errors are ignored.
                    imClient.deleteMessage(message.getMessageId(), new Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                                try {
                                    getMessageListener(message.getTargetId()).onReceivedLeft(null, 0);
                                } catch (RemoteException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(ErrorMessages error) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by the UploadManager, set in onCreate, and by every task built in queueMediaUpload.
     * Progress is forwarded to the target's listener through its onSendFailed method.
     */
    UploadListener downloadListener = new UploadListener() {
        @Override
        public void onProgress(Message message, int progress) {
            try {
                getMessageListener(message.getTargetId()).onSendFailed(message, progress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(final Message targetMessage, String loadlPath, final int flag) {
            Logger.d("!!! new download onFileDownloadSuccess messageId=" + targetMessage.getMessageId() + ", localPath=" + loadlPath);
            // Marks the local message with received status 4. When the client reports false, the
            // row is written directly through rongDbControl instead, and both branches then go on
            // the same way.
            imClient.setReceivedStatus(targetMessage.getMessageId(), new Message.ReceivedStatus(4), new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean status) {
                    if (status) {
                        Logger.d("!!! 修改消息状态成功啦............. messageId=" + targetMessage.getMessageId());
                    } else {
                        rongDbControl.updateReadStatus(targetMessage.getMessageId(), 4);
                        Logger.d("!!! 修改消息状态成功啦............. messageId=" + targetMessage.getMessageId());
                    }
                    try {
                        String coverDir = DownloadPathHelper.getInstance().getDirectory(application, DownloadPathHelper.PathType.CHAT_COVER);
                        // The path given here is the <messageId>.jpg cover written by
                        // downloadBlurredCover.
                        getMessageListener(targetMessage.getTargetId()).onDraftRemoved(targetMessage.getTargetId(), coverDir + targetMessage.getMessageId() + ".jpg");
                        // The flag is the left count from MessageReceiver, or 0 from the event
                        // handlers, so a received batch notifies once, on its last message (left
                        // 0). Private chats notify under the sender id, other conversation types
                        // under the target id.
                        if (flag == 0) {
                            String userId = targetMessage.getConversationType() == Conversation.ConversationType.PRIVATE ? targetMessage.getSenderUserId() : targetMessage.getTargetId();
                            // notification type: 0 text, 1 speech, 2 image, 3 video, -1 none
                            int type = -1;
                            // Screenshot notices never notify. Other content that stays at -1
                            // still reaches notifyNewMessage, which then skips the popup but may
                            // still sound and vibrate.
                            if (!(targetMessage.getContent() instanceof ScreenShootMessage)) {
                                if (targetMessage.getContent() instanceof TextMessage) {
                                    type = 0;
                                } else if (targetMessage.getContent() instanceof SpeechMessage) {
                                    type = 1;
                                } else if (targetMessage.getContent() instanceof BurnImageMessage) {
                                    type = 2;
                                } else if (targetMessage.getContent() instanceof EmojiMessage) {
                                    type = 2;
                                } else if (targetMessage.getContent() instanceof VideoMessage) {
                                    type = 3;
                                }
                                System.out.println("!!! push type:" + type);
                                notifyNewMessage(userId, type);
                            }
                        }
                        // Runs for every flag, after the optional notification.
                        getMessageListener(targetMessage.getTargetId()).onReceivedLeft(targetMessage, flag);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorMessages error) {
                    Logger.d("!!! 修改消息状态失败$$$$$$$$$$$$ messageId=" + targetMessage.getMessageId());
                }
            });
        }

        @Override
        public void onError(Message targetMessage, Exception errorCode) {
            // Errors are only logged, so the message keeps whatever received status it had.
            Logger.d("!!! new download onFileDownloadError messageId=" + targetMessage.getMessageId());
        }
    };

    /**
     * Returns totalSize / currentSize, floored to two decimals and scaled by 100. US symbols keep
     * the decimal point readable by parseFloat. Example: currentSize 200 and totalSize 300 give
     * "1.5", then 150.
     */
    private int calcProgressPercent(float currentSize, float totalSize) {
        DecimalFormat format = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
        format.setRoundingMode(RoundingMode.FLOOR);
        String rate = format.format(totalSize / currentSize);
        return (int) (Float.parseFloat(rate) * 100);
    }

    private void increaseReceiveCount() {
        // Per-user counter in SharedPrefs under "BLU_RECEIVE_COUNT_" plus the user id, starting
        // from 0. MessageReceiver bumps it for each photo or video message.
        String currentUserId = currentUser.getUserId();
        int count = preferences.getInt("BLU_RECEIVE_COUNT_" + currentUserId, 0);
        preferences.putInt("BLU_RECEIVE_COUNT_" + currentUserId, count + 1);
    }

    private void increaseSendCount() {
        // Same scheme under "BLU_SEND_COUNT_". It is bumped for each photo or video confirmed in
        // sendMessage and for each message confirmed in sendPendingMessages.
        String currentUserId = currentUser.getUserId();
        int count = preferences.getInt("BLU_SEND_COUNT_" + currentUserId, 0);
        preferences.putInt("BLU_SEND_COUNT_" + currentUserId, count + 1);
    }

    /**
     * Only the first status in the set is read. Typing of text content calls onConversationCleared
     * and of speech onConversationRemoved; other content types are ignored. An empty set calls
     * onConversationTopChanged.
     */
    class TypingStatusListener implements RongIMClient.TypingStatusListener {

        @Override
        public void onTypingStatusChanged(Conversation.ConversationType conversationType, String targetId, Collection<TypingStatus> typingStatusSet) {
            Logger.d("!!! 输入状态  " + targetId);
            try {
                IMMessageListener listener = getMessageListener(targetId);
                if (typingStatusSet.size() > 0) {
                    Iterator<TypingStatus> it = typingStatusSet.iterator();
                    TypingStatus status = it.next();
                    String objectName = status.getTypingContentType();

                    // The typing content type is compared with the object name in each content
                    // class's MessageTag annotation.
                    MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                    MessageTag speechTag = SpeechMessage.class.getAnnotation(MessageTag.class);
                    if (objectName.equals(textTag.value())) {
                        listener.onConversationCleared(targetId);
                    } else if (objectName.equals(speechTag.value())) {
                        listener.onConversationRemoved(targetId);
                    }
                } else {
                    listener.onConversationTopChanged(targetId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every alert depends on "WARN_MSG_BTN", which defaults to true. The popup also needs the app
     * in the background and a type of 0 or more, because the type indexes
     * MatchLabels.messageNotifyTexts. Sound ("WARN_VOICE_BTN") and vibration ("WARN_SHAKE_BTN")
     * also default to true and apply whether or not the app is in front.
     */
    private void notifyNewMessage(String targetId, int messageType) {
        Logger.d("notify targetId==" + targetId);
        boolean onOff = preferences.getBoolean("WARN_MSG_BTN", true);
        Logger.d("warn-->" + onOff);
        if (onOff) {
            if (!isAppInForeground() && messageType >= 0) {
                showNotification(targetId, messageType);
            }
            boolean voiceOnOff = preferences.getBoolean("WARN_VOICE_BTN", true);
            if (voiceOnOff) {
                playReceiveSound();
            }

            boolean shakeOnOff = preferences.getBoolean("WARN_SHAKE_BTN", true);
            if (shakeOnOff) {
                vibrate();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewMessageNotifyEvent(NewMessageNotifyEvent event) {
        // The event's count is passed on as the message type, so it has to be -1 or a valid index
        // into the notification texts.
        notifyNewMessage(event.getTargetId(), event.getCount());
    }

    /**
     * Builds a notification whose tap broadcasts "NOTIFICATION_MESSAGE_CLICK". The text comes from
     * messageNotifyTexts at the type index and the title from the app name. FLAG_UPDATE_CURRENT
     * reuses and refreshes any existing PendingIntent for that request code.
     */
    private void showNotification(String targetId, int messageType) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Ids are only added here. After onNotificationCleanEvent empties the map, numbering
        // starts again at 0.
        if (!notificationIds.containsKey(targetId)) {
            notificationIds.put(targetId, notificationIds.size());
        }
        Intent intent = new Intent("NOTIFICATION_MESSAGE_CLICK");
        PendingIntent pIntent = PendingIntent.getBroadcast(getApplicationContext(), notificationIds.get(targetId), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification n  = new Notification.Builder(getApplicationContext())
                .setContentText(MatchLabels.messageNotifyTexts[messageType])
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pIntent)
                .build();
        if (notificationManager != null) {
            notificationManager.notify(notificationIds.get(targetId), n);
        }
    }

    //清除消息通知的事件
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNotificationCleanEvent(ScrollEvent event) {
        // A ScrollEvent drops every id and every notification of this app, but only once the
        // manager has been looked up.
        if (notificationManager != null) {
            notificationIds.clear();
            notificationManager.cancelAll();
        }
    }

    private void playReceiveSound() {
        // MediaPlayer.create returns a player that is already prepared, so prepare may throw
        // IllegalStateException. That and IOException are ignored, and playback starts either way.
        mediaPlayer = MediaPlayer.create(this, R.raw.message_received);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        try {
            mediaPlayer.prepare();
        } catch (IllegalStateException | IOException ignore) {
        }
        mediaPlayer.start();
    }

    private void vibrate() {
        // Waits 100 ms, then vibrates 400 ms; repeat index -1 plays the pattern once.
        long[] pattern = {100, 400};
        vibrator.vibrate(pattern, -1);

    }

    /**
     * True only when a running process with the package's name is at IMPORTANCE_FOREGROUND. A null
     * process list counts as background, which allows the popup.
     */
    private boolean isAppInForeground() {
        String packageName;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.processName.equals(packageName)
                        && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sorts each incoming message by content type: contact notices, receipts, screenshot notices,
     * and photo or video messages. Other types are only logged, and the method returns false in
     * every case.
     */
    class MessageReceiver implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(final Message message, int left) {
            Logger.d("接收到消息 " + message + ", left=" + left);
            System.out.println("!!! " + message.getContent().toString());
            try {
                if (message.getContent() instanceof ContactNotificationMessage) {
                    ContactNotificationMessage contactContent = (ContactNotificationMessage) message.getContent();
                    // An "apply" operation marks new friend invites as unread before the presenter
                    // handles the notice.
                    if ("apply".equals(contactContent.getOperation())) {
                        preferences.putBoolean("NEW_FRIENDS_INVITE_HAS_READ",false);
                    }
                    contactMessageHandler.onContactNotification(contactContent, phoneContactManager,chatDatabase);
                } else if (message.getContent() instanceof ReceiptMediaMessage) {
                    ReceiptMediaMessage receiptContent = (ReceiptMediaMessage) message.getContent();
                    Logger.d("!!! 收到一条回执消息 receiptid=" + receiptContent.getReceiptId());
                    // Receipt rows are written in sendMessage's onSuccess for sent photos and
                    // videos. The title holds the receipt id, the order holds the local message id
                    // and the icon name holds the target. A receipt with no matching row does
                    // nothing.
                    final MenuItem2 receiptSave = chatDatabase.getReceiptMatch(receiptContent.getReceiptId());
                    if (receiptSave != null) {
                        Logger.d("自定义回执 type=" + message.getContent());
                        // Marks the original sent message, by its local id, with status 4. The
                        // conversation title field is set to "0" and onMessageRecalled is called
                        // only when the client reports true.
                        imClient.setReceivedStatus(receiptSave.getOrder(), new Message.ReceivedStatus(4), new Callback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean status) {
                                if (status) {
                                    chatDatabase.updateConversationTitle(message.getTargetId(), "0");
                                    try {
                                        getMessageListener(message.getTargetId()).onMessageRecalled(message.getTargetId(), receiptSave.getOrder());
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(ErrorMessages error) {

                            }
                        });
                    }
                } else if (message.getContent() instanceof ScreenShootMessage) {
                    ScreenShootMessage shootContent = (ScreenShootMessage) message.getContent();
                    // The same receipt table resolves the screenshot to the local message id. That
                    // id is stored as a Category with sortOrder 1, where the blacklist-rejection
                    // path stores sortOrder 0. A screenshot with no matching row is ignored.
                    MenuItem2 save = chatDatabase.getReceiptMatch(shootContent.getReceiptId());
                    if (save != null) {
                        int messageid = save.getOrder();
                        Category s = new Category();
                        s.setName(String.valueOf(messageid));
                        s.setCode(message.getTargetId());
                        s.setSortOrder(1);
                        chatDatabase.saveMessageSentStatus(s);
                        getMessageListener(message.getTargetId()).onMessageExpired(message.getTargetId(), messageid);
                    }
                } else if (message.getContent() instanceof BurnImageMessage || message.getContent() instanceof VideoMessage) {
                    // Photos and videos fetch their blurred cover first, and that step then queues
                    // the media; left is passed on as the flag.
                    downloadBlurredCover(message, left);
                    increaseReceiveCount();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    private void sendMessage(final Message message) {
        // Sends on taskExecutor, and results come back through four callbacks. onSuccess fires
        // once the message is stored locally, onSent or onSendFailed when delivery ends, and
        // onError when storing fails.
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                imClient.sendMessage(message, new MessageActions() {
                    //发送消息失败
                    @Override
                    public void onSendFailed(Integer messageId, ErrorMessages error) {
                        Logger.d("!!! 发送消息失败，messageId=" + messageId);
                        // Only a blacklist rejection is recorded and reported, through
                        // onMessageRead; any other failure is only logged.
                        if (error == ErrorMessages.REJECTED_BY_BLACKLIST) {
                            try {
                                Category s = new Category();
                                s.setName(String.valueOf(messageId));
                                s.setCode(message.getTargetId());
                                s.setSortOrder(0);
                                chatDatabase.saveMessageSentStatus(s);
                                getMessageListener(message.getTargetId()).onMessageRead(message.getTargetId(), messageId);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    //发送消息成功
                    @Override
                    public void onSent(Integer messageId) {
                        Logger.d("!!! 发送消息成功");
                        // The stored copy is fetched by id. If it is gone nothing else runs,
                        // including the send count.
                        Message responseMessage = imClient.getMessageById(messageId);
                        if (responseMessage != null) {
                            // A successful send removes the pending photo or video row, looked up
                            // by the content's receipt id.
                            if (responseMessage.getContent() instanceof BurnImageMessage) {
                                BurnImageMessage imageMessage = (BurnImageMessage) responseMessage.getContent();
                                chatDatabase.deleteChatPhoto(imageMessage.getReceiptId());
                                Logger.d("!!! 处理完成 删除==" + imageMessage.getReceiptId());
                            } else if (responseMessage.getContent() instanceof VideoMessage) {
                                VideoMessage imageMessage = (VideoMessage) responseMessage.getContent();
                                chatDatabase.deleteChatVideo(imageMessage.getReceiptId());
                                Logger.d("!!! 处理完成 删除==" + imageMessage.getReceiptId());
                            }
                            if (responseMessage.getContent() instanceof VideoMessage || responseMessage.getContent() instanceof BurnImageMessage) {
                                increaseSendCount();
                            }
                            try {
                                // Screenshot notices are sent silently, with no listener update
                                // and no sound.
                                if (!(responseMessage.getContent() instanceof ScreenShootMessage)) {
                                    getMessageListener(message.getTargetId()).onSent(responseMessage);
                                    playSentSound();
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    //保存消息成功
                    @Override
                    public void onSuccess(Message sendedMessage) {
                        Logger.d("!!! 保存消息成功");
                        // The receipt row links the content's receipt id to the local message id
                        // and target. A later ReceiptMediaMessage or ScreenShootMessage from the
                        // other side can then find this message.
                        if (sendedMessage.getContent() instanceof BurnImageMessage) {
                            BurnImageMessage imageMessage = (BurnImageMessage) sendedMessage.getContent();
                            MenuItem2 receiptSave = new MenuItem2();
                            receiptSave.setIconName(sendedMessage.getTargetId());
                            receiptSave.setOrder(sendedMessage.getMessageId());
                            receiptSave.setTitle(imageMessage.getReceiptId());
                            Logger.d("!!! 插入回执  id=" + imageMessage.getReceiptId());
                            chatDatabase.saveReceiptMatch(receiptSave);
                        } else if (sendedMessage.getContent() instanceof VideoMessage) {
                            VideoMessage imageMessage = (VideoMessage) sendedMessage.getContent();
                            MenuItem2 receiptSave = new MenuItem2();
                            receiptSave.setIconName(sendedMessage.getTargetId());
                            receiptSave.setOrder(sendedMessage.getMessageId());
                            receiptSave.setTitle(imageMessage.getReceiptId());
                            Logger.d("!!! 插入回执  id=" + imageMessage.getReceiptId());
                            chatDatabase.saveReceiptMatch(receiptSave);
                        }
                        try {
                            // Every stored message, media or not, is shown to the listener through
                            // onReceived.
                            getMessageListener(sendedMessage.getTargetId()).onReceived(sendedMessage);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ErrorMessages error) {
                        Logger.d("!!! 保存消息失败 " + error);
                    }
                });
            }
        });

    }

    private void setConversationCovers(final List<String> targetIds, String objectKey) {
        // Starts one cover download per target with the same object key, and each target gets its
        // own file.
        for (String targetId : targetIds) {
            Logger.d("!!! 设置封面 targetid=" + targetId + ", cover=" + objectKey);
            setConversationCover(targetId, objectKey);
        }
    }

    /**
     * Deletes <targetId>.jpg in CHAT_COVER, then downloads the blurred variant into that directory
     * under the target id with the key's own extension. Example: key "a/pic.png" becomes
     * "a/pic.png@!chat_cover_blur", giving the name "pic.png@!chat_cover_blur" and the file
     * "<targetId>.png". On success the path goes to the listener's onDraftRemoved; a failure only
     * logs.
     */
    private void setConversationCover(final String targetId, String objectKey) {

        final String fileName = (targetId + ".jpg");
        final String chatCoverDir = DownloadPathHelper.getInstance().getDirectory(application, DownloadPathHelper.PathType.CHAT_COVER);
        File file = new File(chatCoverDir + fileName);
        if (file.exists()) {
            file.delete();
        }
        String downloadDir = DownloadPathHelper.getInstance().getDirectory(getApplicationContext(), DownloadPathHelper.PathType.CHAT_COVER);
        objectKey += "@!chat_cover_blur";
        String imageName = new File(objectKey).getName();
        imageName = targetId + imageName.substring(imageName.lastIndexOf("."), imageName.lastIndexOf("@"));
        Logger.d("!!! 封面存储路径 " + imageName);
        OssDownloader.downloadWithPrefix(downloadDir, imageName, objectKey, new OssDownloadListener() {
            private int lastProgress = 0;

            @Override
            public void onProgress(String objectKey, long currentSize, long totalSize) {
                final int progress = calcProgressPercent(currentSize, totalSize);
                if (lastProgress != progress) {
                    lastProgress = progress;
                }
            }

            @Override
            public void onSuccess(String loadlPath, String serviceUrl) {
                Logger.d("!!! 封面下载 success loadlPath=" + loadlPath + ", serviceUrl=" + serviceUrl);
                try {
                    getMessageListener(targetId).onDraftRemoved(targetId, loadlPath);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.d("!!! doanload error exception=" + exception);
            }
        });
    }

    /**
     * Submits an UploadManager task for video and photo content and ignores any other type. The
     * object key is the content's remote path, the local path is the VIDEO_FROM or PHOTO_FROM
     * directory, and the flag is stored as the task's file type.
     */
    final void queueMediaUpload(final String targetId, final Message message, final int flag) {
        if (message.getContent() instanceof VideoMessage || message.getContent() instanceof BurnImageMessage) {
            String filepath = null;
            // TEMP is only a starting value. Since the outer check admits only these two types,
            // one branch below always replaces it.
            PathType inputPathType = PathType.TEMP;
            if (message.getContent() instanceof VideoMessage) {
                filepath = ((VideoMessage) message.getContent()).getPath();
                inputPathType = PathType.VIDEO_FROM;
            } else if (message.getContent() instanceof BurnImageMessage) {
                filepath = ((BurnImageMessage) message.getContent()).getPath();
                inputPathType = PathType.PHOTO_FROM;
            }
            UploadTask task = new UploadTask();
            task.setMessage(message);
            task.setFileType(flag);
            task.setLocalPath(DownloadPathHelper.getInstance().getDirectory(application, inputPathType));
            task.setObjectKey(filepath);
            task.setListener(downloadListener);
            mediaUploader.submitTask(task, inputPathType);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onScreenShotEvent(ScreenShotEvent event) {
        // A screenshot event becomes a ScreenShootMessage in the private conversation with the
        // event's target. It goes through sendMessage, whose callbacks skip the listener and the
        // sound for this type.
        final ScreenShootMessage content = ScreenShootMessage.obtain(event.getPath());
        final Message msg = Message.obtain(event.getTargetId(), Conversation.ConversationType.PRIVATE, content);
        sendMessage(msg);
    }

    // a scene counts as downloaded once two files in the directory share its base name
    private boolean checkSceneDownloaded(String dir, String sceneName) {
        // A missing path or one that is not a directory counts as not downloaded and leaves
        // sceneStatus untouched. Names are cut at the last dot, so "forest.bundle" and
        // "forest.manifest" both match "forest".
        File dirF = new File(dir);
        if (dirF.exists() && dirF.isDirectory()) {
            File[] files = dirF.listFiles();
            int count = 0;
            for (File f : files) {
                String path = f.getName();
                if (path.contains(".")) {
                    path = path.substring(0, path.lastIndexOf("."));
                }
                if (path.equals(sceneName)) {
                    count++;
                }
                if (count == 2) {
                    break;
                }
            }
            if (count == 2) {
                // Only a positive result is recorded here; loadScene sets false when a download
                // begins.
                sceneStatus.put(sceneName, true);
                return true;
            }
        }
        return false;
    }

    private void loadScene(final String sceneName, final String objectKey) {
        // Runs on sceneExecutor. A scene already on disk is posted and handed to CameraTracker at
        // once. Otherwise its status is posted as false, and the zip for objectKey is downloaded
        // into ASSETBUNDLE, unzipped there and checked again. The scene path is the asset
        // directory plus the bare scene name.
        sceneExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String assetDir = DownloadPathHelper.getInstance().getDirectory(application, PathType.ASSETBUNDLE);
                if (checkSceneDownloaded(assetDir, sceneName)) {
                    String sceneLocal = assetDir + sceneName;
                    Logger.d("!!! 加载场景 " + Uri.fromFile(new File(sceneLocal)).toString());
                    EventBus.getDefault().post(new MapEvent(sceneStatus));
                    CameraTracker.trackScene(Uri.fromFile(new File(sceneLocal)).toString());
                } else {
                    Logger.d("!!! 开始下载UnityAsset " + objectKey);
                    sceneStatus.put(sceneName, false);
                    EventBus.getDefault().post(new MapEvent(sceneStatus));
                    OssDownloader.downloadToLocalDir(application, PathType.ASSETBUNDLE, objectKey, new OssDownloadListener() {
                        @Override
                        public void onProgress(String objectKey, long currentSize, long totalSize) {

                        }

                        @Override
                        public void onSuccess(String loadlPath, String serviceUrl) {
                            Logger.d("!!! doanload success loadlPath=" + loadlPath + ", serviceUrl=" + serviceUrl);
                            try {
                                ZipUtil.unzip(loadlPath, DownloadPathHelper.getInstance().getDirectory(application, PathType.ASSETBUNDLE));
                                // If the unzipped files still do not give two matches, nothing
                                // more is posted and the status stays false.
                                if (checkSceneDownloaded(assetDir, sceneName)) {
                                    String sceneLocal = assetDir + sceneName;
                                    Logger.d("!!! 加载场景 " + Uri.fromFile(new File(sceneLocal)).toString());
                                    EventBus.getDefault().post(new MapEvent(sceneStatus));
                                    CameraTracker.trackScene(Uri.fromFile(new File(sceneLocal)).toString());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            Logger.d("!!! doanload error exception=" + exception);
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the service it was built with; sendMessage forwards through that reference, while the
     * other methods use the outer instance directly.
     */
    class ServiceBinder extends IBluService.BluServiceStub {
        private BluService service;

        public ServiceBinder(BluService service) {
            this.service = service;
        }

        @Override
        public void connect(final String token, final IMConnectCallback connectCallback) throws RemoteException {
            // Connection results go straight to the client's callback. A RemoteException from that
            // callback is printed, not rethrown.
            ImConnector.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    reportConnected(s);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    try {
                        connectCallback.onError(errorCode.getValue(), errorCode.getMessage());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                public void reportConnected(String s) {
                    try {
                        connectCallback.onConnected(s);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTokenIncorrect() {
                    try {
                        connectCallback.onTokenIncorrect();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void sendMessage(Message message) throws RemoteException {
            this.service.sendMessage(message);
        }

        @Override
        public void recallMessage(Message message) throws RemoteException {

        }

        @Override
        public void deleteMessage(Message message) throws RemoteException {

        }

        @Override
        public void sendMessages(List<BluServiceEntry> messages) throws RemoteException {

        }

        @Override
        public void registerMessageListener(String targetId, IMMessageListener imMessageListener) throws RemoteException {
            Logger.d("!!! BluService addMessageListener targetId=" + targetId);
            // A null target id is ignored. Registering again under the same id replaces the
            // listener, and "main_activity" is the key used as the fallback.
            if (targetId != null) {
                messageListeners.put(targetId, imMessageListener);
            }
        }

        @Override
        public void unregisterCallback(String targetId) throws RemoteException {
            Logger.d("!!! BluService removeMessageListener targetId=" + targetId);
            if (targetId != null) {
                messageListeners.remove(targetId);
            }
        }

        @Override
        public void sendText(final String sceneName, final String objectKey) throws RemoteException {
            // Starts loadScene with the given scene name and object key; no message is sent.
            loadScene(sceneName, objectKey);
        }

        @Override
        public Map getMap() throws RemoteException {
            Logger.d("!!! Bluservice 获取service map");
            // Returns sceneStatus, the same map that is posted in MapEvent.
            return sceneStatus;
        }
    }

    /**
     * A target with no listener of its own falls back to the one registered under "main_activity".
     * If neither is registered the events go to noListener, which drops them.
     */
    private IMMessageListener getMessageListener(String targetId) {
        if (messageListeners.containsKey(targetId)) {
            return messageListeners.get(targetId);
        } else {
            return messageListeners.containsKey("main_activity") ? messageListeners.get("main_activity") : noListener;
        }
    }

    private void playSentSound() {
        // Same pattern as playReceiveSound with the sent sound. It is called from sendMessage's
        // onSent and from onMessageSent.
        mediaPlayer = MediaPlayer.create(this, R.raw.messgae_sent);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        try {
            mediaPlayer.prepare();
        } catch (IllegalStateException | IOException ignore) {

        }
        mediaPlayer.start();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void photoSendEvent(final NotificationSummary summary) {
        uploadPhotoMessage(summary);
    }

    private void uploadPhotoMessage(final NotificationSummary summary) {
        // getTitle is the local photo file, getTargetIds the recipients and getCount the value
        // saved as the photo status. The photo is uploaded once for all targets and the local file
        // is deleted on success. An upload failure does nothing, so no message is built.
        new OssUploader().uploadAsync(3, currentUser.getUserId(), new File(summary.getTitle()), new OssUploadListener() {
            @Override
            public void onProgress(String localPath, long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(String localPath, String objectKey, String ticket) {
                File f = new File(localPath);
                if (f.exists()) {
                    Logger.d("!!! 图片上传成功 删除本地文件 = " + f.delete());
                }
                // Covers are requested for all targets before any message is sent.
                setConversationCovers(summary.getTargetIds(), objectKey);
                for (String targetId : summary.getTargetIds()) {
                    // Each target gets its own ChatPhoto row with a random id, and that id goes
                    // into the content. sendMessage's onSent later deletes the row by the
                    // content's receipt id.
                    final ChatPhoto photoContent = new ChatPhoto();
                    photoContent.setPhotoId(UUID.randomUUID().toString());
                    photoContent.setMessageId(targetId);
                    photoContent.setPath(summary.getTitle());
                    photoContent.setStatus(summary.getCount());
                    chatDatabase.saveChatPhoto(photoContent);
                    BurnImageMessage content = BurnImageMessage.obtain(objectKey, photoContent.getStatus(), photoContent.getPhotoId());
                    content.setUserInfo(currentUser.toUserInfo());
                    Message sendMessage = new Message();
                    sendMessage.setContent(content);
                    sendMessage.setSentStatus(Message.SentStatus.SENDING);
                    sendMessage.setTargetId(photoContent.getMessageId());
                    sendMessage.setConversationType(Conversation.ConversationType.PRIVATE);
                    Message msg = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
                    sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Exception exception) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void videoSendEvent(final GroupInfo info) {
        prepareVideoSend(info);
    }

    private void prepareVideoSend(final GroupInfo info) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // getGroupName holds the video path and getGroupId the overlay image path, as the
                // log line shows, and getMembers lists the recipients. A blank overlay path sends
                // the video as it is.
                boolean needBlend = !StringUtils.isBlank(info.getGroupId());
                if (needBlend) {
                    Logger.d("!!! 准备合成视频 videoPath=" + info.getGroupName() + ", blendPath=" + info.getGroupId());
                    Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            String outputDir = DownloadPathHelper.getInstance().getDirectory(application, PathType.VIDEO_TO)
                                    + System.currentTimeMillis() + ".mp4";
                            Bitmap bitmap = BitmapFactory.decodeFile(info.getGroupId());
                            // The overlay bitmap is blended into a new file in VIDEO_TO, named by
                            // the current time. If generation fails the original video path is
                            // used, so the upload goes ahead either way.
                            boolean generated = CGEFFmpegNativeLibrary.generateVideoWithFilter(outputDir, info.getGroupName(), "",
                                    1.0f, bitmap, CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV, 1.0f, false);
                            subscriber.onNext(generated ? outputDir : info.getGroupName());
                            subscriber.onCompleted();
                        }
                    }).compose(RxSchedulers.ioToIo()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String videoLocalPath) {
                            Logger.d("!!! 视频合成成功 videoPath=" + info.getGroupName() + ", blendPath=" + info.getGroupId());
                            uploadVideoMessage(videoLocalPath, info.getMembers());
                        }
                    });
                } else {
                    uploadVideoMessage(info.getGroupName(), info.getMembers());
                }
            }
        });
    }

    private void uploadVideoMessage(final String videoLocalPath, final List<String> members) {
        // Extracts a frame from the video into TEMP and uploads it first. Covers are set and the
        // video uploaded only after that succeeds, and messages are sent only after the video
        // upload succeeds. A failure at either upload ends the chain with no message.
        File file = MediaUtils.extractFrame(videoLocalPath, 500000,
                DownloadPathHelper.getInstance().getDirectory(application, PathType.TEMP));
        new OssUploader().uploadAsync(4, currentUser.getUserId(), file, new OssUploadListener() {
            @Override
            public void onProgress(String localPath, long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(String localVideoThumbPath, final String videoThumbUrl, String ticket) {
                setConversationCovers(members, videoThumbUrl);
                File f = new File(localVideoThumbPath);
                if (f.exists()) {
                    Logger.d("!!! 缩略图上传成功 删除本地缩略图 = " + f.delete());
                }
                new OssUploader().uploadAsync(4, currentUser.getUserId(), new File(videoLocalPath), new OssUploadListener() {
                    @Override
                    public void onProgress(String localPath, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onSuccess(String localVideoPath, String videoUrl, String ticket) {
                        // The duration is read before the local video is deleted, since it comes
                        // from that file.
                        int seconds = MediaUtils.getDurationSeconds(localVideoPath);
                        File f = new File(localVideoPath);
                        if (f.exists()) {
                            Logger.d("!!! 图片上传成功 删除本地文件 = " + f.delete());
                        }
                        for (String targetId : members) {
                            // One ChatVideo row per member with its own random id, which goes into
                            // the VideoMessage along with both URLs and the duration.
                            // sendMessage's onSent deletes the row by the content's receipt id.
                            final ChatVideo videoContent = new ChatVideo();
                            videoContent.setVideoId(UUID.randomUUID().toString());
                            videoContent.setMessageId(targetId);
                            videoContent.setPath(videoLocalPath);
                            chatDatabase.saveChatVideo(videoContent);
                            VideoMessage content = VideoMessage.obtain(videoUrl, videoThumbUrl,
                                    seconds, videoContent.getVideoId());
                            content.setUserInfo(currentUser.toUserInfo());
                            Message sendMessage = new Message();
                            sendMessage.setContent(content);
                            sendMessage.setSentStatus(Message.SentStatus.SENDING);
                            sendMessage.setTargetId(videoContent.getMessageId());
                            sendMessage.setConversationType(Conversation.ConversationType.PRIVATE);
                            Message msg = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
                            sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {

                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void conversationTitleUpdate(final ConversationInfoEvent info) {
        Logger.d("!!! 更新会话 title=" + info.getTitle() + ", por=" + info.getDescription());
        // Updates a private conversation's title and description. The result goes to the listener
        // found by getConversationKey, not by the target id, and errors are ignored.
        imClient.updateConversationInfo(Conversation.ConversationType.PRIVATE, info.getTargetId(), info.getTitle(), info.getDescription(), new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                try {
                    getMessageListener(info.getConversationKey()).onConversationUpdated(conversation);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ErrorMessages error) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMediaMessagePreview(final MediaMessagePreviewEvent previewEvent) {
        // Queues a countdown for a previewed message, with getCountdownSeconds as the last
        // argument. The start, tick and finish callbacks drive the screens.
        CountDownTaskQueue.getInstance().submit(previewEvent.getConversationType(),
                previewEvent.getTargetId(), previewEvent.getMessageId(),
                previewEvent.getObjectName(), previewEvent.getDuration(),
                new CountDownTaskQueue.CountDownListener() {
                    @Override
                    public void onStart(Conversation.ConversationType type, String targetId, int messageId, String objectName, int duration) {
                        System.out.println("开始 messageId=" + messageId + ", targetId=" + targetId);
                        // Start work happens only for private conversations, and it reads the
                        // event's values rather than the callback arguments.
                        if (type == Conversation.ConversationType.PRIVATE) {
                            if (!StringUtils.isBlank(previewEvent.getObjectName())) {
                                imClient.saveDraft(Conversation.ConversationType.PRIVATE, previewEvent.getTargetId(), previewEvent.getObjectName());
                            }
                            try {
                                // The start time, on the elapsed-realtime clock, goes into the
                                // main screen's static map keyed by message id.
                                BluMainNewActivity.messageCountdownTimes.put(previewEvent.getMessageId(), SystemClock.elapsedRealtime());
                                getMessageListener(previewEvent.getTargetId()).onTotalUnreadChanged(previewEvent.getMessageId());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinish(Conversation.ConversationType type, final String targetId, final int messageId, String objectName, int duration) {
                        System.out.println("完成 messageId=" + messageId + ", targetId=" + targetId);
                        // When the countdown ends, the message gets received status 1. Only a
                        // successful call deletes the thumbnail and the file, tells the listener
                        // the message is gone and posts ChatFilePreviewFinishEvent. An error
                        // leaves the files on disk.
                        imClient.setReceivedStatus(messageId, new Message.ReceivedStatus(1), new Callback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean status) {
                                System.out.println("messageId:" + messageId + "状态设置为已读");
                                Logger.d("!!! thumb=" + previewEvent.getThumbPath() + ", file=" + previewEvent.getFilePath());
                                if (!StringUtils.isBlank(previewEvent.getThumbPath())) {
                                    File thumbFile = new File(previewEvent.getThumbPath());
                                    Logger.d("!!! 预览完成 缩略图文件exist=" + thumbFile.exists());
                                    if (thumbFile.exists()) {
                                        thumbFile.delete();
                                    }
                                }
                                if (!StringUtils.isBlank(previewEvent.getFilePath())) {
                                    File file = new File(previewEvent.getFilePath());
                                    Logger.d("!!! 预览完成 聊天文件exist=" + file.exists());
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                try {
                                    getMessageListener(targetId).onMessageDeleted(targetId, messageId);
                                    EventBus.getDefault().post(new ChatFilePreviewFinishEvent(targetId, messageId));
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ErrorMessages error) {

                            }
                        });
                    }

                    @Override
                    public void onProgress(Conversation.ConversationType type, String targetId, int messageId, String objectName, int countdown, int duration) {
                        System.out.println("!!! messageId ticking " + countdown);
                        // Each tick goes out on the event bus rather than to the listener.
                        EventBus.getDefault().post(new MessagePreviewCountDownEvent(messageId, countdown));
                    }
                }, previewEvent.getCountdownSeconds());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadMessageFileEvent(TargetMessageEvent messageEvent) {
        // Queues the event's message directly with flag 0, without the cover download, so its
        // completion notifies like the last message of a batch.
        queueMediaUpload(messageEvent.getTargetId(), messageEvent.getMessage(), 0);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageOverTimeEvent(MessageEvent messageEvent) {
        // An expired message gets received status 8; the outcome is only printed.
        imClient.setReceivedStatus(messageEvent.getMessage().getMessageId(), new Message.ReceivedStatus(8), new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                System.out.println("!!! 过期消息状态修改成功");
            }

            @Override
            public void onError(ErrorMessages error) {

            }
        });
    }


    @Override
    public void onDestroy() {
        // Undoes the event bus, receiver and observer registrations made in onCreate.
        super.onDestroy();
        Logger.d("BluService onDestroy");
        EventBus.getDefault().unregister(this);
        unregisterReceiver(connectivityReceiver);
        getContentResolver().unregisterContentObserver(contactObserver);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendMessageTask(MessageSendStatusEvent messageEvent) {
        // Handles a new send request. The task is saved first, then one MessageTaskFlag is saved
        // per target id with the returned task id, and the fresh flags are sent. No name is set on
        // these flags, so sendPendingMessages deletes nothing for them.
        List<MessageTaskFlag> messageTaskFlags = new ArrayList<>();
        MessageSendBean messageBean = messageEvent.getMessageSendBean();
        MessageTask task = messageBean.formatMessageTask();
        long taskId = chatDatabase.saveMessageTask(task);
        for (String targetId : messageBean.getTargetIds()) {
            MessageTaskFlag flag = new MessageTaskFlag();
            flag.setValue(targetId);
            flag.setTaskId(taskId);
            chatDatabase.saveMessageTaskFlag(flag);
            messageTaskFlags.add(flag);
        }
        sendPendingMessages(messageTaskFlags);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendMessageTask(HistoryListEvent historyListEvent) {
        // Replays flags loaded from storage, such as those the reconnect handler in
        // setRongListeners posts.
        sendPendingMessages(historyListEvent.getItems());
    }

    private void sendPendingMessages(final List<MessageTaskFlag> messageTaskFlags) {
        List<String> oldDraftIds = new ArrayList<>();
        // Flags with a non-blank name point to messages from an earlier attempt. Those messages
        // are deleted before the tasks are resent, so a retry does not leave the old copy in the
        // conversation, and their failed uploads are no longer waiting for a reconnect.
        for (MessageTaskFlag flag : messageTaskFlags) {
            String oldId = flag.getName();
            if (!StringUtils.isBlank(oldId)) {
                oldDraftIds.add(oldId);
                // The name has to be the numeric id of the earlier message, since it is parsed as
                // an integer and used as the key in unUploadTasks.
                unUploadTasks.remove(Integer.valueOf(oldId));
            }
        }
        if (oldDraftIds.size() > 0) {
            rongDbControl.deleteMessagesByIds(oldDraftIds);
        }
        // MessageSender does the sending. The callbacks below keep the database, unUploadTasks and
        // the listeners in step with it.
        messageSendManager.sendPendingTasks(messageTaskFlags, currentUser, new TaskCallback() {
            @Override
            public void onMessageSaved(Message response) {
                try {
                    getMessageListener(response.getTargetId()).onReceived(response);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploaded(String targetId, String url) {
                // The uploaded URL is stored through updateConversationUnread and passed to the
                // listener's onDraftChanged.
                chatDatabase.updateConversationUnread(targetId, url);
                try {
                    getMessageListener(targetId).onDraftChanged(targetId, url);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPathUpdated(long taskId, String path) {
                // A task deleted in the meantime is skipped; otherwise the new path is stored in
                // its sender field.
                MessageTask t = chatDatabase.getMessageTask(taskId);
                if (t != null) {
                    t.setSender(path);
                    chatDatabase.updateMessageTask(t);
                }
            }

            @Override
            public void onThumbnailUploaded(String targetId) {
            }

            @Override
            public void onCoverSaved(String targetId, File file) {
                // Same cover swap as in downloadBlurredCover: the file at the stored address is
                // deleted, then the new path is saved and reported.
                Contact2 info = chatDatabase.getOrCreateConversationInfo(targetId);
                File oldFile = new File(info.getAddress());
                if (oldFile.exists()) {
                    oldFile.delete();
                }
                chatDatabase.updateConversationExtra(targetId, file.getPath());
                try {
                    getMessageListener(targetId).onDraftRemoved(targetId, file.getPath());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressChanged(String targetId, int progress) {
                System.out.println("!@! 上传成功 ");
                // The progress value is used as the map key, so this removes the failed upload
                // stored under that message id, if there is one.
                unUploadTasks.remove(progress);
            }

            @Override
            public void onUploadRetry(final Message message, String name, RongIMClient.UploadImageStatusListener listener) {
                System.out.println("!@! 上传失败 targetId=" + message.getTargetId());
                // Keeps the message, name and status listener so the reconnect handler can replay
                // the upload. The conversation is marked "2" and the message FAILED. The listener
                // sees the failed copy through onSent only if the status change succeeds.
                UnUploadTaskBean bean = new UnUploadTaskBean();
                bean.setMessage(message);
                bean.setUrl(name);
                bean.setListener(listener);
                unUploadTasks.put(message.getMessageId(), bean);
                chatDatabase.updateConversationUnread(message.getTargetId(), "2");
                imClient.setSentStatus(message.getMessageId(), Message.SentStatus.FAILED, new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean status) {
                        if (status) {
                            message.setSentStatus(Message.SentStatus.FAILED);
                            try {
                                getMessageListener(message.getTargetId()).onSent(message);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorMessages error) {

                    }
                });
            }

            @Override
            public void onCleanup() {
            }

            @Override
            public void onMessageSent(String targetId, Message response) {
                System.out.println("!@! 消息发送成功 targetId=" + response.getTargetId());
                chatDatabase.updateConversationUnread(response.getTargetId(), "1");
                try {
                    getMessageListener(response.getTargetId()).onSent(response);
                    // The flags are deleted only after onSent returns. A RemoteException skips the
                    // deletion and the sound, but the send count still rises.
                    chatDatabase.deleteMessageTaskFlags(response.getMessageId());
                    playSentSound();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                increaseSendCount();
            }

            @Override
            public void onSendError(final Message response, ErrorMessages error) {
                // Same blacklist handling as in sendMessage, plus the "2" marker on the
                // conversation.
                if (error == ErrorMessages.REJECTED_BY_BLACKLIST) {
                    try {
                        Category s = new Category();
                        s.setName(String.valueOf(response.getMessageId()));
                        s.setCode(response.getTargetId());
                        s.setSortOrder(0);
                        chatDatabase.saveMessageSentStatus(s);
                        chatDatabase.updateConversationUnread(response.getTargetId(), "2");
                        getMessageListener(response.getTargetId()).onMessageRead(response.getTargetId(), response.getMessageId());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                Logger.d("!!! message send error " + error);
            }

            @Override
            public void onTaskRemoved(String targetId) {
                try {
                    // Per the log line, this runs when a task is dropped because its local file is
                    // gone; the target's listener gets onAllRead.
                    getMessageListener(targetId).onAllRead(targetId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Logger.d("!!! message send error bacuse local file deleted :" + targetId);
            }
        });
    }
}
