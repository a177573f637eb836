/*
 * Drives the main screen: it restores saved credentials, logs in, loads the chat list,
 * conversations, message pages and friend details, checks for a newer app version, keeps the
 * server error-message table in sync and sends image or video messages. Most operations build an
 * RxJava chain that does its work on an IO thread and reports to MainView on the main thread, and
 * most chains are registered through addSubscription from BasePresenter. The constructor sets only
 * four fields; the other collaborators are package-private fields filled by member injection right
 * after construction, so no method should run before that. Server error codes in replies are
 * turned into text through errorMapper, whose table downloadErrorCodes loads.
 */
package com.cyrifen.blublu.ui.main;

import android.app.Application;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.JsonObject;
import com.telviza.base.baseutil.IoUtils;
import com.telviza.base.baseutil.MediaUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.ossutils.OssDownloadListener;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.Credentials;
import com.cyrifen.blublu.db.MessageTaskFlag;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.SslContextFactory;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.oss.OssDownloader;
import com.cyrifen.blublu.dimvp.oss.OssUploader;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.event.LogoutEvent;
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.CheckVersionBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.LoginBean;
import com.cyrifen.blublu.entity.MessageGroupSendBean;
import com.cyrifen.blublu.entity.MessageSendBean;
import com.cyrifen.blublu.ui.main.camera.util.ImageSaver;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;
import com.orhanobut.logger.Logger;

import io.rx_cache.Reply;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainPresenter extends BasePresenter<MainContract.MainView> implements MainContract.MainPresenter {
    /**
     * Collaborators not set by the constructor; MainPresenter_Factory fills them by member
     * injection after construction, so they are still null while the constructor runs.
     */
    CacheManager cacheManager;
    ChatUserProfile userStore;
    TokenBean accountStore;
    ImManager imManager;
    RongDbControl rongDbControl;
    BlubluDbManager conversationDao;
    BlubluDbManager messageDao;

    UserRepository userRepository;

    private ApiService apiService;
    private CachedApi cachedApi;
    private SharedPrefs prefs;
    private ErrorMessageMapper errorMapper;

    /**
     * Both fields hold the Application: context is used for file paths, the SSL context and the
     * image saver, app for OSS downloads and video directories.
     */
    Application context;

    Application app;

    private int retryCount = 0;

    /**
     * The parameter order must match the call in MainPresenter_Factory.createMainPresenter.
     * cachedApi is taken from tokenHolder.getCachedApi() once, here.
     */
    public MainPresenter(ApiClient apiClient, TokenHolder tokenHolder,
                         SharedPrefs prefs, ErrorMessageMapper errorMessageMapper) {
        apiService = apiClient.getApi();
        cachedApi = tokenHolder.getCachedApi();
        this.prefs = prefs;
        this.errorMapper = errorMessageMapper;
    }

    //检查凭据
    public boolean checkCredentials() {
        // Returns true when a fresh login is needed. It starts true and becomes false only when
        // the saved username and password are both non-blank and the account store then holds a
        // non-zero expire time and a non-blank token; a blank saved password leaves it true
        // without the token being read.
        boolean refresh = true;
        String username = prefs.getString("username", "");
        String passwd = prefs.getString("password", "");
        // Account and password are copied into accountStore even when blank, so the store always
        // reflects the saved prefs, including empty values.
        accountStore.setAccount(username);
        accountStore.setPassword(passwd);
        System.out.println("!!! username:" + username);
        if (!StringUtils.isBlank(username) && !StringUtils.isBlank(passwd)) {
            String userId = prefs.getString("uid", "");
            userStore.setUserId(userId);

            boolean cached = accountStore.loadFromPrefs(prefs);
            if (accountStore.getExpireTime() != 0 && !StringUtils.isBlank(accountStore.getToken())) {
                refresh = false;
            }

            // A usable token that loadFromPrefs reported as not cached posts a LogoutEvent and
            // re-enables the default caches; while refresh is still true this branch is skipped.
            if (!refresh && !cached) {
                EventBus.getDefault().post(new LogoutEvent());
                cacheManager.enableDefaultCaches();
            }
        }
        return refresh;
    }

    //登录
    public void login() {
        // onSuccess receives the reply object and casts it to LoginBean before handing it to
        // handleLogin.
        addSubscription(userRepository.login(new BaseSubscriber(view) {
            @Override
            public void onSuccess(Object bean) {
                handleLogin((LoginBean) bean);
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("!!! login in onError:");
                e.printStackTrace();
                // Transport errors go through the same cleanup as a rejected login.
                onFailure();
            }

            public void handleLogin(LoginBean loginBean) {
                // A reply with no error object counts as success and shows the empty state; any
                // error hides it.
                if (loginBean.getError() == null) {
                    view.showEmptyState();
                } else {
                    view.hideEmptyState();
                }
            }

            @Override
            public void onFailure() {
                System.out.println("!!! 登陆失败.");
                // Clears the in-memory identity so later calls do not run with the rejected
                // account; the values saved in prefs are not touched here.
                userStore.setUserId("");
                accountStore.setAccount("");
                accountStore.setPassword("");
                view.hideEmptyState();
            }

        }));
    }

    //下载错误信息
    public void downloadErrorCodes() {
        // The cached table lives in the settings directory, and the file's modification time
        // serves as the version stamp of the server copy.
        final File file = new File(DownloadPathHelper.getInstance().getDirPath(context, DownloadPathHelper.PathType.SETTINGS) + "ERROR_MESSAGE_DATE.txt");
        System.out.println("!!! " + file.getPath());

        // The source emits one connection and never completes on its own; if building the URL, the
        // SSL factory or the file throws, nothing is emitted and the table is not parsed.
        Observable.create(new Observable.OnSubscribe<HttpsURLConnection>() {
            @Override
            public void call(Subscriber<? super HttpsURLConnection> subscriber) {
                try {
                    URL url = new URL(BaseUrls.local("https://api2.chatapp.example/static/locale/errCode_cn.json"));
                    System.out.println("!!! https://api2.chatapp.example/static/locale/errCode_cn.json");
                    HttpsURLConnection conn = (HttpsURLConnection) url
                            .openConnection();
                    conn.setSSLSocketFactory(SslContextFactory.createSslContext(context).getSocketFactory());

                    // Creating an empty file first means the later read always finds a file, even
                    // when the download fails.
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    subscriber.onNext(conn);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<HttpsURLConnection>() {

            @Override
            public void onCompleted() {
                // Reached only through the explicit call at the end of onNext, so the cached file
                // is parsed after every attempt, whether the download ran, was skipped or failed.
                System.out.println("!!! read file");
                // The cached file is decoded as GBK; the bytes written by writeToFile must be in
                // that charset for the messages to load correctly.
                String errorMessage = IoUtils.readFile(file.getPath(), "gbk").toString();
                errorMapper.parseMessages(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(HttpsURLConnection conn) {
                try {
                    // getLastModified opens the connection and returns the server's Last-Modified
                    // time in milliseconds, or 0 when the header is absent.
                    long lastModifiedService = conn.getLastModified();
                    System.out.println("!!! service:" + lastModifiedService + "   file:" + file.lastModified());
                    // Any mismatch downloads: e.g. server 5000 against file 3000 rewrites the file
                    // and stamps it 5000, so the next run against an unchanged server copy
                    // compares 5000 with 5000 and skips the download.
                    if (lastModifiedService != file.lastModified()) {
                        //重新下载文件
                        System.out.println("!!! down load file");
                        InputStream is = conn.getInputStream();
                        try {
                            IoUtils.writeToFile(file, is);
                            // If writeToFile throws, the stamp is left unchanged and the next run
                            // retries the download.
                            file.setLastModified(lastModifiedService);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released whether the file was downloaded, skipped or
                    // failed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                onCompleted();

            }
        });
    }

    //加载Chat聊天列表数据
    public void loadChatList() {
        // Reads the pending task flags from the database on an IO thread and hands the whole list
        // to the view as the chat list.
        addSubscription(Observable.create(new Observable.OnSubscribe<List<MessageTaskFlag>>() {
            @Override
            public void call(Subscriber<? super List<MessageTaskFlag>> subscriber) {
                List<MessageTaskFlag> messageTaskFlags = conversationDao.loadPendingMessageTaskFlags();
                subscriber.onNext(messageTaskFlags);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.ioToMain()).subscribe(new Action1<List<MessageTaskFlag>>() {
            @Override
            public void call(List<MessageTaskFlag> messageTaskFlags) {
                view.showFriendList(messageTaskFlags);
            }
        }));
    }

    public void loadUserInfo() {
        // Looks up the details of the id held in userStore; server errors and transport failures
        // are both reported through showNickName.
        addSubscription(userRepository.loadFriendDetails(userStore.getUserId(), new BaseSubscriber(view) {
            @Override
            public void onSuccess(Object bean) {
                handleDetails((FriendDetailsBean) bean);
            }

            public void handleDetails(FriendDetailsBean detailsBean) {
                if (detailsBean.getError() == null) {
                    view.showFriendDetails(detailsBean);
                } else {
                    view.showNickName(errorMapper.getMessage(detailsBean.getCode()));
                }
            }

            @Override
            public void onFailure() {
                view.showNickName(ResourceTables.networkErrorMessage);
            }
        }));
    }

    //检查版本
    public void checkVersion(int verCode, int isAutoRetryCheck, int retryCount, boolean showIfSameVersion) {
        // Builds a query such as {isOpen: 1, verCode: {$gte: 12}} for verCode 12 and
        // isAutoRetryCheck 1; any other flag value leaves isOpen out.
        JsonObject verCodeJson = new JsonObject();
        verCodeJson.addProperty("$gte", verCode);

        JsonObject jsonObject = new JsonObject();
        if (isAutoRetryCheck == 1) {
            jsonObject.addProperty("isOpen", isAutoRetryCheck);
        }
        jsonObject.add("verCode", verCodeJson);
        Observable<CheckVersionBean> checkVersionBean = apiService.getAppVersion(jsonObject);
        // The reply is cached per verCode through DynamicKey; consumeRefresh supplies the
        // EvictProvider flag, and a true flag makes rx_cache drop the cached entry and call
        // getAppVersion again.
        addSubscription(cachedApi.getCheckVersion(checkVersionBean, new io.rx_cache.DynamicKey(verCode),//
                new io.rx_cache.EvictProvider(cacheManager.consumeRefresh("cache_check_version"))).compose(RxSchedulers.ioToMain()).subscribe(new Subscriber<Reply<CheckVersionBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The network message is shown only when handleError returns true.
                if (handleError(e)) {
                    view.showBluId(ResourceTables.networkErrorMessage);
                }
            }

            @Override
            public void onNext(Reply<CheckVersionBean> bean) {
                CheckVersionBean versionBean = bean.getData();
                if (versionBean.getError() == null) {
                    // showIfSameVersion is passed to the view unchanged.
                    view.showVersionCheck(versionBean, showIfSameVersion);
                } else {
                    view.showBluId(errorMapper.getMessage(versionBean.getCode()));
                }
            }
        }));
    }


    /**
     * 清除消息数
     */
    public void clearMessageCount(int messageSendCount, int messageReceiveCount) {
        // The argument order is send then receive: e.g. clearMessageCount(3, 5) sends recv 5 and
        // send 3.
        JsonObject json = new JsonObject();
        json.addProperty("recv", messageReceiveCount);
        json.addProperty("send", messageSendCount);

        addSubscription(apiService.updateUser(userStore.getUserId(), json).compose(RxSchedulers.ioToMain())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // Only a reply without an error zeroes the per-user counters, keyed by uid
                        // (e.g. BLU_RECEIVE_COUNT_42 for uid 42), and re-enables the user-info
                        // cache; network errors are ignored and the counters stay as they were.
                        if (bean.getError() == null) {
                            String uid = userStore.getUserId();
                            prefs.putInt("BLU_RECEIVE_COUNT_" + uid, 0);
                            prefs.putInt("BLU_SEND_COUNT_" + uid, 0);
                            cacheManager.enableCache("cache_user_info");
                        }
                    }
                }));
    }

    public void loadFilterPath() {
        // Resolves the saved background path off the main thread and shows it as the avatar only
        // when non-blank; this chain is not added through addSubscription and never signals
        // completion.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(ImageSaver.getInstance(context).getBackgroundPath());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(String path) {
                if (!StringUtils.isBlank(path)) {
                    view.showAvatar(path);
                }
            }
        });
    }

    //下载补丁包
    public void downloadPatch(final String patchUrl) {
        System.out.println("!!! patch 开始下载补丁包 patchUrl=" + patchUrl);
        // Wraps the callback-based OSS download in an Emitter: success emits the local path once
        // and completes, while failure only logs, so the subscriber then receives nothing.
        addSubscription(Observable.create(new Action1<rx.Emitter<String>>() {
            @Override
            public void call(final rx.Emitter<String> emitter) {
                OssDownloader.downloadToLocalDir(app, DownloadPathHelper.PathType.TEMP, patchUrl, new OssDownloadListener() {
                    @Override
                    public void onSuccess(String loadlPath, String serviceUrl) {
                        System.out.println("!!! doanload success loadlPath=" + loadlPath + ", serviceUrl=" + serviceUrl);
                        System.out.println("!!! patch 补丁包下载成功 位置 " + loadlPath);
                        emitter.onNext(loadlPath);
                        emitter.onCompleted();
                    }

                    @Override
                    public void onProgress(String path, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onFailure(Exception exception) {
                        System.out.println("!!! doanload error exception=" + exception);
                    }
                });
            }
        }, rx.Emitter.BackpressureMode.BUFFER).compose(RxSchedulers.ioToMain()).subscribe(new Action1<String>() {

            @Override
            public void call(String loadlPath) {
                // The downloaded path is shown as a toast only when non-blank.
                if (!StringUtils.isBlank(loadlPath)) {
                    view.showToast(loadlPath);
                }
            }
        }));
    }

    public void loadMessages(final Conversation conversation) {
        addSubscription(Observable.create(new Action1<rx.Emitter<List<Message>>>() {
            @Override
            public void call(final rx.Emitter<List<Message>> emitter) {
                // The conversation's target id serves as the user id for both the current messages
                // and the stored history.
                String userId = conversation.getTargetId();
                List<Message> messageList = imManager.getMessages(userId);
                if (null == messageList) {
                    messageList = new ArrayList<>();
                }

                // History message ids are stored as a comma-separated string in the password field
                // of a Credentials row; e.g. "a,b" yields ids a and b, whose messages are fetched
                // and appended without removing duplicates.
                Credentials credential = messageDao.getOrCreateHistoryMessageIds(userId);
                if (!StringUtils.isBlank(credential.getPassword())) {
                    String[] messageIds = credential.getPassword().split(",");
                    List<Message> oldMessages = imManager.getMessagesByObjectNames(userId, messageIds);
                    messageList.addAll(oldMessages);
                }

                if (messageList.size() > 0) {
                    // Sorts the merged list ascending by message id; an empty list skips the sort.
                    Collections.sort(messageList, new Comparator<Message>() {
                        @Override
                        public int compare(Message lhs, Message rhs) {
                            return Integer.valueOf(lhs.getMessageId()).compareTo(rhs.getMessageId());
                        }
                    });
                }
                emitter.onNext(messageList);
                emitter.onCompleted();
            }
        }, rx.Emitter.BackpressureMode.BUFFER).compose(RxSchedulers.ioToMain()).subscribe(new Action1<List<Message>>() {
            @Override
            public void call(List<Message> messages) {
                view.showConversationMessages(messages, conversation);
            }
        }));
    }

    public void loadMessagesPage(final String userId, final int page, final boolean replay) {
        addSubscription(Observable.create(new Action1<rx.Emitter<List<Message>>>() {
            @Override
            public void call(final rx.Emitter<List<Message>> emitter) {
                 // page selects which slice getLatestMessages returns; a null result becomes an
                 // empty list so the view always gets a list, and replay is handed on to
                 // showMessages unchanged.
                 List<Message> messageList = imManager.getLatestMessages(userId, page);
                if (null == messageList) {
                    messageList = new ArrayList<>();
                }
                emitter.onNext(messageList);
                emitter.onCompleted();
            }
        }, rx.Emitter.BackpressureMode.BUFFER).compose(RxSchedulers.ioToMain()).subscribe(new Action1<List<Message>>() {
            @Override
            public void call(List<Message> messages) {
                view.showMessages(messages, replay);
            }
        }));
    }

    public void loadFriendDetails(String userId) {
        // Same lookup as loadUserInfo but for any user id; details go to updateFriendDetails, and
        // errors and failures go to showErrorMessage.
        addSubscription(userRepository.loadFriendDetails(userId, new BaseSubscriber(view) {
            @Override
            public void onSuccess(Object bean) {
                handleDetails((FriendDetailsBean) bean);
            }

            public void handleDetails(FriendDetailsBean detailsBean) {
                if (detailsBean.getError() == null) {
                    view.updateFriendDetails(detailsBean);
                } else {
                    view.showErrorMessage(errorMapper.getMessage(detailsBean.getCode()));
                }
            }

            @Override
            public void onFailure() {
                view.showErrorMessage(ResourceTables.networkErrorMessage);
            }

        }));
    }

    //发送数据
    public void sendMessage(MessageSendBean messageSendBean) {
        // The view is told before any work starts; the rest runs as three IO stages: build the
        // message, upload the files, then post the message config.
        view.showNetworkError2();

        // This chain is not registered with addSubscription; the server result decides whether it
        // ends in showProgress or hideProgress.
        Observable.just(messageSendBean).compose(RxSchedulers.ioToIo()).map(new Func1<MessageSendBean, MessageGroupSendBean>() {
            @Override
            public MessageGroupSendBean call(MessageSendBean messageSendBean) {
                Logger.d("!!! send 开始执行", new Object[0]);
                //创建消息消息体
                MessageGroupSendBean.ContentBean contentBean = new MessageGroupSendBean.ContentBean();
                contentBean.setDuration(messageSendBean.getDuration());
                Logger.d("!!! send 消息预览时长 " + messageSendBean.getDuration(), new Object[0]);
                // The receipt id is always sent as an empty string.
                contentBean.setReceiptId("");

                //设置消息内容
                MessageGroupSendBean sendBean=new MessageGroupSendBean();
                sendBean.setType("sendnow");
                sendBean.setEnable(true);
                sendBean.setFromUserId(userStore.getUserId());

                // Only IMAGE takes the image path; every other type is sent as a video.
                if (messageSendBean.getType() == MessageSendBean.MessageType.IMAGE) {
                    Logger.d("!!! send 发送的是图片", new Object[0]);
                    sendBean.setObjectName("app:image");
                    contentBean.setPath(messageSendBean.getLocalPath());
                } else {
                    Logger.d("!!! send 发送的是视频", new Object[0]);
                    sendBean.setObjectName("app:video");
                    String videoPath = messageSendBean.getLocalPath();
                    String blendImagePath = messageSendBean.getBlendPath();
                    // A blank blend path skips compositing and sends the recorded file as is.
                    if (StringUtils.isBlank(messageSendBean.getBlendPath())) {
                        Logger.d("!!! send 不需要水印合成", new Object[0]);
                        contentBean.setPath(messageSendBean.getLocalPath());
                    } else {
                        Logger.d("!!! send 准备合成视频 videoPath=" + videoPath + ", blendPath=" + blendImagePath, new Object[0]);
                        // The output name is the current time in milliseconds inside the VIDEO_TO
                        // directory, e.g. <dir>1234.mp4.
                        String videoWaterMarkPath = DownloadPathHelper.getInstance().getDirPath(app, DownloadPathHelper.PathType.VIDEO_TO) + System.currentTimeMillis() + ".mp4";
                        // Blends the decoded overlay image onto the video in CGE_BLEND_ADDREV mode
                        // at intensity 1.0, writing the new file; the return value tells whether
                        // the output was produced.
                        boolean generated = CGEFFmpegNativeLibrary.generateVideoWithFilter(videoWaterMarkPath, videoPath, "", 1.0f, BitmapFactory.decodeFile(blendImagePath), CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV, 1.0f, false);

                        // 删除无效的文件
                        File videoFile = new File(videoPath);
                        // Source video and overlay are deleted only after a successful composite,
                        // so a failed composite still has the original video to send.
                        if (generated && videoFile.exists()) {
                            videoFile.delete();
                        }

                        File blendImageFile = new File(blendImagePath);
                        if (generated && blendImageFile.exists()) {
                            blendImageFile.delete();
                        }
                        contentBean.setPath(generated ? videoWaterMarkPath : videoPath);
                        Logger.d("!!! send 水印合成成功 新的视频位置=" + videoWaterMarkPath, new Object[0]);
                    }
                }
                sendBean.setContent(contentBean);
                return sendBean;
            }
        }).compose(RxSchedulers.ioToIo()).map(new Func1<MessageGroupSendBean, MessageGroupSendBean>() {
            @Override
            public MessageGroupSendBean call(MessageGroupSendBean messageSendBean) {
                Logger.d("!!! send 开始上传操作", new Object[0]);
                // type is passed to uploadSync: 4 for a video and its thumbnail, 3 for an image.
                int type = 0;
                // This default thumbnail stays for a video when frame extraction or its upload
                // fails; images get an empty thumbnail.
                String thumbnail = "appres/help/thumbnail_default.jpg";
                File file = new File(messageSendBean.getContent().getPath());
                //如果是视频那么获取缩略图并且上传
                if (messageSendBean.getObjectName().equals("app:video")) {
                    Logger.d("!!! send 发送的是视频，需要先上传缩略图", new Object[0]);
                    File videoFrame = null;
                    try {
                        String path = DownloadPathHelper.getInstance().getDirPath(app, DownloadPathHelper.PathType.VIDEO_TO);
                        // Extracts one frame at 500000 into the VIDEO_TO directory; any exception
                        // leaves videoFrame null, and the thumbnail upload is then skipped.
                        videoFrame = MediaUtils.extractFrame(file.getPath(), 500000, path);
                        Logger.d("!!! send 获取缩略图成功", new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        //如果缩略图文件存在
                        if (videoFrame != null && videoFrame.exists()) {
                            // The returned server path replaces the default thumbnail; an upload
                            // exception keeps the default, and the main upload still runs.
                            thumbnail = new OssUploader().uploadSync(4, userStore.getUserId(), videoFrame);
                            Logger.d("!!! send 上传缩略图成功", new Object[0]);
                            //用完之后删除
                            videoFrame.delete();
                            Logger.d("!!! send 缩略图删除成功", new Object[0]);
                        }

                    } catch (ClientException | ServiceException e) {
                        e.printStackTrace();
                    }
                    type = 4;
                } else {
                    Logger.d("!!! send 发送的是图片，不需要上传缩略图", new Object[0]);
                    type = 3;
                    thumbnail = "";
                }
                String resultPath = null;
                try {
                    Logger.d("!!! send 开始上传真正的文件", new Object[0]);
                    // If this upload throws, the local file is kept and the send ends with an
                    // error instead of posting the message.
                    resultPath = new OssUploader().uploadSync(type, userStore.getUserId(), file);
                    Logger.d("!!! send 文件上传成功", new Object[0]);

                    // The local file is deleted only after uploadSync has returned without an
                    // exception.
                    if (file.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                    Logger.d("!!! send 删除本地文件成功", new Object[0]);
                } catch (ClientException | ServiceException e) {
                    e.printStackTrace();
                    // Rethrowing unchecked aborts the chain, so the error action hides progress
                    // instead of a message being posted with a null path.
                    throw new RuntimeException(e);
                }

                messageSendBean.getContent().setThumbnail(thumbnail);
                messageSendBean.getContent().setPath(resultPath);

                return messageSendBean;
            }
        }).compose(RxSchedulers.ioToIo()).flatMap(new Func1<MessageGroupSendBean, Observable<BaseBean>>() {
            @Override
            public Observable<BaseBean> call(MessageGroupSendBean messageSendBean) {
                JsonObject messageJson = new JsonObject();
                messageJson.addProperty("fromUserId", messageSendBean.getFromUserId());
                messageJson.addProperty("objectName",messageSendBean.getObjectName());

                JsonObject contentJson = new JsonObject();
                contentJson.addProperty("path", messageSendBean.getContent().getPath());
                contentJson.addProperty("receiptId", messageSendBean.getContent().getReceiptId());
                contentJson.addProperty("thumbnail", messageSendBean.getContent().getThumbnail());
                contentJson.addProperty("duration", messageSendBean.getContent().getDuration());
                // burnSecond gets the same duration value as duration.
                contentJson.addProperty("burnSecond", messageSendBean.getContent().getDuration());
                messageJson.add("content", contentJson);
                messageJson.addProperty("type", messageSendBean.getType());
                messageJson.addProperty("enable", messageSendBean.isEnable());

                // flatMap switches to the server call, whose BaseBean reply decides the final UI.
                return apiService.updateMessageConfig(messageJson);
            }
        }).compose(RxSchedulers.ioToMain()).subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                // A true result calls showProgress and a false one hideProgress; an error in any
                // earlier stage also ends in hideProgress.
                if (baseBean.getResult()) {
                    Logger.d("!!! send 成功", new Object[0]);
                    view.showProgress();
                } else {
                    Logger.d("!!! send 失败", new Object[0]);
                    view.hideProgress();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                view.hideProgress();
            }
        });

    }






}
