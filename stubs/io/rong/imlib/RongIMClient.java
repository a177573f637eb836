package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for RongCloud IMLib's RongIMClient (the SDK is not served here). Only the members the
 * app calls, doing their work against the IM relay of the project's backend replacement
 * (stubs/standin/backend) instead of RongCloud's servers:
 * <ul>
 * <li>{@link #connect} posts the token to POST /im/connect; the relay answers with the user id it
 * issued the token to (at login), or 401 for an unknown token ({@code onTokenIncorrect}).</li>
 * <li>Each user's conversations and messages live in SQLite at
 * {@code <filesDir>/<appKey>/<userId>/storage}, tables RCT_CONVERSATION and RCT_MESSAGE, the ones
 * the app's RongDbControl reads with its own SQL (see {@link LocalStore}).</li>
 * <li>A sent message is stored (SENDING), then relayed to its target with POST /im/send and marked
 * SENT, or FAILED with an {@link ErrorCode} (HTTP 405 from the relay is a blacklist
 * rejection).</li>
 * <li>While connected a background thread polls GET /im/receive?token=... every
 * {@link #POLL_INTERVAL_MS} ms; each message for the connected user is decoded by its object name
 * (registered types only), stored when its {@link MessageTag} flag says so, and handed to the
 * {@link OnReceiveMessageListener} with {@code left} = how many of that batch follow. A contact
 * notification lands in the SYSTEM conversation of its sender, every other message in the PRIVATE
 * one; a typing status goes to the {@link TypingStatusListener} instead.</li>
 * <li>Connection changes go to the {@link ConnectionStatusListener}: CONNECTING, CONNECTED,
 * TOKEN_INCORRECT, NETWORK_UNAVAILABLE (relay unreachable), KICKED_OFFLINE_BY_OTHER_CLIENT (the
 * relay stops accepting the token, e.g. after a login elsewhere), DISCONNECTED (logout).</li>
 * <li>Every callback and listener runs on the main looper.</li>
 * </ul>
 * The relay's address is a setting, see {@link Relay}: the fixed IM host nav.cn.ronghub.com in the
 * "blublu.hosts" system property, e.g. {@code nav.cn.ronghub.com=https://127.0.0.1:43210}.
 * Push content and push data given to the send calls are not relayed (no push here).
 * {@link #init} starts from a clean state (no connection, listeners or registered app types), as a
 * new process would.
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";
    static final long POLL_INTERVAL_MS = 500;

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RongIMClient-worker");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();

    private static Context context;
    private static String appKey;
    private static Relay relay;
    private static volatile Session session;
    /** The connected user's store; it stays readable after a drop and closes with logout. */
    private static volatile LocalStore store;
    private static volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static volatile ConnectionStatusListener connectionStatusListener;
    private static volatile OnReceiveMessageListener receiveMessageListener;
    private static volatile TypingStatusListener typingStatusListener;

    /** One connection attempt: its token and, once connected, its user. */
    private static final class Session {
        final String token;
        volatile String userId;
        volatile boolean open = true;

        Session(String token) {
            this.token = token;
        }
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context appContext, String key) {
        closeSession();
        store = null;
        context = appContext.getApplicationContext();
        appKey = key;
        relay = new Relay(context);
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        connectionStatusListener = null;
        receiveMessageListener = null;
        typingStatusListener = null;
        TYPES.clear();
        TYPES.put(TextMessage.class.getAnnotation(MessageTag.class).value(), TextMessage.class);
        TYPES.put(ContactNotificationMessage.class.getAnnotation(MessageTag.class).value(), ContactNotificationMessage.class);
        TYPES.put(TypingMessage.class.getAnnotation(MessageTag.class).value(), TypingMessage.class);
    }

    /**
     * Makes messages of this body class known by its {@link MessageTag} value; a later class with
     * the same value replaces the earlier one.
     */
    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) throws AnnotationNotFoundException {
        MessageTag tag = messageContentClass.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(messageContentClass.getName() + " has no @MessageTag");
        }
        TYPES.put(tag.value(), messageContentClass);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /**
     * Connects with the IM token the backend issued at login; a connection made before is
     * replaced.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        closeSession();
        final Session current = new Session(token);
        session = current;
        changeStatus(current, ConnectionStatusListener.ConnectionStatus.CONNECTING);
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Relay.Answer answer;
                String userId;
                try {
                    JSONObject body = new JSONObject();
                    body.put("token", token);
                    answer = relay.post("/im/connect", body);
                    userId = answer.code == 200 ? new JSONObject(answer.body).getString("userId") : null;
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "connect: " + e);
                    changeStatus(current, ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    postConnectError(callback, ErrorCode.RC_NET_UNAVAILABLE);
                    return;
                }
                if (userId != null) {
                    if (session != current) {
                        return;
                    }
                    current.userId = userId;
                    store = new LocalStore(new File(context.getFilesDir(),
                            appKey + File.separator + userId + File.separator + "storage"));
                    changeStatus(current, ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    startPolling(current);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(current.userId);
                        }
                    });
                } else if (answer.code == 401) {
                    changeStatus(current, ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onTokenIncorrect();
                        }
                    });
                } else {
                    changeStatus(current, ConnectionStatusListener.ConnectionStatus.SERVER_INVALID);
                    postConnectError(callback, ErrorCode.UNKNOWN);
                }
            }
        });
        return INSTANCE;
    }

    /** Ends the connection and closes the user's store. */
    public void logout() {
        Session current = session;
        closeSession();
        store = null;
        if (current != null) {
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /**
     * Stores the message (SENDING) and reports it through resultCallback with its new id, then
     * relays it and reports the outcome by id through callback.
     */
    public void sendMessage(final Conversation.ConversationType conversationType, final String targetId, final MessageContent content,
                            String pushContent, String pushData,
                            final SendMessageCallback callback, final ResultCallback<Message> resultCallback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final Session current = session;
                final LocalStore localStore = store;
                if (current == null || current.userId == null || localStore == null) {
                    postError(resultCallback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                final Message message = Message.obtain(targetId, conversationType, content);
                storeOutgoing(current, localStore, message);
                postSuccess(resultCallback, message);
                final ErrorCode error = relaySend(current, localStore, message);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (error == null) {
                            callback.onSuccess(message.getMessageId());
                        } else {
                            callback.onError(message.getMessageId(), error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores the message (SENDING) and hands it to onAttached with an upload listener; the app
     * uploads the media itself, updates the message's body, and calls
     * {@link UploadImageStatusListener#success}, which relays the body as it is then.
     */
    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final SendImageMessageWithUploadListenerCallback callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final Session current = session;
                final LocalStore localStore = store;
                if (current == null || current.userId == null || localStore == null) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                        }
                    });
                    return;
                }
                storeOutgoing(current, localStore, message);
                final UploadImageStatusListener listener = new UploadImageStatusListener(current, localStore, message, callback);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAttached(message, listener);
                    }
                });
            }
        });
    }

    /**
     * Puts a local message into a conversation (creating it) without relaying it. A message from
     * the connected user (or with no sender) is a sent one, any other a received one; either counts
     * as read.
     */
    public void insertMessage(final Conversation.ConversationType conversationType, final String targetId, final String senderUserId,
                              final MessageContent content, final ResultCallback<Message> callback) {
        onStore(callback, new StoreCall<Message>() {
            @Override
            public Message run(LocalStore localStore) {
                Message message = Message.obtain(targetId, conversationType, content);
                Session current = session;
                boolean mine = senderUserId == null || senderUserId.isEmpty()
                        || (current != null && senderUserId.equals(current.userId));
                message.setSenderUserId(mine && current != null ? current.userId : senderUserId);
                message.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                message.setSentStatus(Message.SentStatus.SENT);
                message.setReceivedStatus(new Message.ReceivedStatus(1));
                long now = System.currentTimeMillis();
                message.setSentTime(now);
                message.setReceivedTime(now);
                message.setObjectName(objectName(content));
                message.setMessageId(localStore.insertMessage(message, json(content)));
                return message;
            }
        });
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, final Conversation.ConversationType... conversationTypes) {
        onStore(callback, new StoreCall<List<Conversation>>() {
            @Override
            public List<Conversation> run(LocalStore localStore) {
                return localStore.conversations(conversationTypes);
            }
        });
    }

    /** The conversation, or null when it does not exist. */
    public void getConversation(final Conversation.ConversationType conversationType, final String targetId, ResultCallback<Conversation> callback) {
        onStore(callback, new StoreCall<Conversation>() {
            @Override
            public Conversation run(LocalStore localStore) {
                return localStore.conversation(conversationType, targetId);
            }
        });
    }

    /** Sets the conversation's title and portrait url; false when there is no such conversation. */
    public void updateConversationInfo(final Conversation.ConversationType conversationType, final String targetId, final String title,
                                       final String portraitUrl, ResultCallback<Boolean> callback) {
        onStore(callback, new StoreCall<Boolean>() {
            @Override
            public Boolean run(LocalStore localStore) {
                return localStore.updateConversationInfo(conversationType, targetId, title, portraitUrl);
            }
        });
    }

    /** Removes the conversation entry; its messages stay (see deleteMessages). */
    public void removeConversation(final Conversation.ConversationType conversationType, final String targetId, ResultCallback<Boolean> callback) {
        onStore(callback, new StoreCall<Boolean>() {
            @Override
            public Boolean run(LocalStore localStore) {
                localStore.removeConversation(conversationType, targetId);
                return true;
            }
        });
    }

    /** Deletes every message of the conversation. */
    public void deleteMessages(final Conversation.ConversationType conversationType, final String targetId, ResultCallback<Boolean> callback) {
        onStore(callback, new StoreCall<Boolean>() {
            @Override
            public Boolean run(LocalStore localStore) {
                localStore.deleteMessages(conversationType, targetId);
                return true;
            }
        });
    }

    public void deleteMessages(final int[] messageIds, ResultCallback<Boolean> callback) {
        onStore(callback, new StoreCall<Boolean>() {
            @Override
            public Boolean run(LocalStore localStore) {
                localStore.deleteMessages(messageIds);
                return true;
            }
        });
    }

    /** false when there is no such message. */
    public void setMessageReceivedStatus(final int messageId, final Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        onStore(callback, new StoreCall<Boolean>() {
            @Override
            public Boolean run(LocalStore localStore) {
                return localStore.setReceivedStatus(messageId, receivedStatus);
            }
        });
    }

    /** false when there is no such message. */
    public void setMessageSentStatus(final int messageId, final Message.SentStatus sentStatus, ResultCallback<Boolean> callback) {
        onStore(callback, new StoreCall<Boolean>() {
            @Override
            public Boolean run(LocalStore localStore) {
                return localStore.setSentStatus(messageId, sentStatus);
            }
        });
    }

    // ---- callbacks and listeners

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        /** Connected as userId. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        /** The relay does not know the token; a new one comes from logging in again. */
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageWithUploadListenerCallback {
        /** The message is stored; upload its media, then call listener.success. */
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /**
     * Handed out by sendImageMessage. success may be called again after a failed relay (a retry).
     */
    public static class UploadImageStatusListener {
        private final Session session;
        private final LocalStore localStore;
        private final Message message;
        private final SendImageMessageWithUploadListenerCallback callback;

        UploadImageStatusListener(Session session, LocalStore localStore, Message message,
                                  SendImageMessageWithUploadListenerCallback callback) {
            this.session = session;
            this.localStore = localStore;
            this.message = message;
            this.callback = callback;
        }

        /** The media is uploaded (its address is in the message body): relay the message. */
        public void success(Uri uri) {
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    localStore.updateContent(message.getMessageId(), json(message.getContent()));
                    final ErrorCode error = relaySend(session, localStore, message);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (error == null) {
                                callback.onSuccess(message);
                            } else {
                                callback.onError(message, error);
                            }
                        }
                    });
                }
            });
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            SERVER_INVALID
        }
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many messages of the same batch follow this one
         * @return whether the app handled the message (not used by the stand-in)
         */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType conversationType, String targetId,
                                   Collection<TypingMessage.TypingStatus> typingStatusSet);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        REJECTED_BY_BLACKLIST(405, "rejected by the target's blacklist"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_NET_UNAVAILABLE(30002, "IM server unreachable"),
        PARAMETER_ERROR(33003, "unknown target or message");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    // ---- inside the stand-in

    private interface StoreCall<T> {
        T run(LocalStore localStore);
    }

    /** Runs a store call on the worker; no store (never connected, or logged out) is an error. */
    private static <T> void onStore(final ResultCallback<T> callback, final StoreCall<T> call) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                LocalStore localStore = store;
                if (localStore == null) {
                    postError(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                    return;
                }
                T result;
                try {
                    result = call.run(localStore);
                } catch (RuntimeException e) {
                    Log.e(TAG, "store: " + e);
                    postError(callback, ErrorCode.UNKNOWN);
                    return;
                }
                postSuccess(callback, result);
            }
        });
    }

    private static void storeOutgoing(Session current, LocalStore localStore, Message message) {
        message.setSenderUserId(current.userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setReceivedStatus(new Message.ReceivedStatus(0));
        message.setSentTime(System.currentTimeMillis());
        message.setObjectName(objectName(message.getContent()));
        if (persisted(message.getContent().getClass())) {
            message.setMessageId(localStore.insertMessage(message, json(message.getContent())));
        }
    }

    /**
     * POST /im/send; on success the message is SENT with the relay's time, else FAILED. Returns
     * null on success, else the error.
     */
    private static ErrorCode relaySend(Session current, LocalStore localStore, Message message) {
        ErrorCode error;
        try {
            JSONObject body = new JSONObject();
            body.put("token", current.token);
            body.put("targetId", message.getTargetId());
            body.put("objectName", message.getObjectName());
            body.put("content", json(message.getContent()));
            body.put("sentTime", message.getSentTime());
            Relay.Answer answer = relay.post("/im/send", body);
            if (answer.code == 200) {
                JSONObject accepted = new JSONObject(answer.body);
                long sentTime = accepted.optLong("sentTime", message.getSentTime());
                localStore.markSent(message.getMessageId(), sentTime, accepted.optString("messageUId", null));
                message.setSentTime(sentTime);
                message.setSentStatus(Message.SentStatus.SENT);
                return null;
            } else if (answer.code == 401) {
                error = ErrorCode.RC_NET_CHANNEL_INVALID;
            } else if (answer.code == 404) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (answer.code == 405) {
                error = ErrorCode.REJECTED_BY_BLACKLIST;
            } else {
                error = ErrorCode.UNKNOWN;
            }
        } catch (IOException e) {
            Log.e(TAG, "send: " + e);
            error = ErrorCode.RC_NET_UNAVAILABLE;
        } catch (JSONException e) {
            Log.e(TAG, "send: " + e);
            error = ErrorCode.UNKNOWN;
        }
        localStore.setSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
        message.setSentStatus(Message.SentStatus.FAILED);
        return error;
    }

    private static void startPolling(final Session current) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (current.open) {
                    try {
                        Relay.Answer answer = relay.get("/im/receive?token=" + URLEncoder.encode(current.token, "UTF-8"));
                        if (!current.open) {
                            break;
                        }
                        if (answer.code == 200) {
                            changeStatus(current, ConnectionStatusListener.ConnectionStatus.CONNECTED);
                            receive(current, new JSONArray(answer.body));
                        } else if (answer.code == 401) {
                            changeStatus(current, ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                            current.open = false;
                            break;
                        }
                    } catch (IOException e) {
                        changeStatus(current, ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    } catch (JSONException e) {
                        Log.e(TAG, "receive: " + e);
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }, "RongIMClient-receive");
        thread.setDaemon(true);
        thread.start();
    }

    private static void receive(Session current, JSONArray items) {
        LocalStore localStore = store;
        List<Message> messages = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String objectName = item.optString("objectName");
            String content = item.optString("content");
            final String senderUserId = item.optString("senderUserId");
            MessageContent body = decode(objectName, content);
            if (body == null) {
                Log.w(TAG, "receive: skipped a message of unregistered or unreadable type " + objectName);
                continue;
            }
            if (body instanceof TypingMessage) {
                final TypingMessage.TypingStatus typing = new TypingMessage.TypingStatus(((TypingMessage) body).getTypingContentType());
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        TypingStatusListener listener = typingStatusListener;
                        if (listener != null) {
                            listener.onTypingStatusChanged(Conversation.ConversationType.PRIVATE, senderUserId,
                                    Collections.singletonList(typing));
                        }
                    }
                });
                continue;
            }
            Message message = new Message();
            message.setConversationType(body instanceof ContactNotificationMessage
                    ? Conversation.ConversationType.SYSTEM : Conversation.ConversationType.PRIVATE);
            message.setTargetId(senderUserId);
            message.setSenderUserId(senderUserId);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setReceivedStatus(new Message.ReceivedStatus(0));
            message.setSentStatus(Message.SentStatus.SENT);
            message.setSentTime(item.optLong("sentTime"));
            message.setReceivedTime(System.currentTimeMillis());
            message.setObjectName(objectName);
            message.setContent(body);
            if (localStore != null && persisted(body.getClass())) {
                message.setMessageId(localStore.insertMessage(message, content));
            }
            messages.add(message);
        }
        for (int i = 0; i < messages.size(); i++) {
            final Message message = messages.get(i);
            final int left = messages.size() - 1 - i;
            onMain(new Runnable() {
                @Override
                public void run() {
                    OnReceiveMessageListener listener = receiveMessageListener;
                    if (listener != null) {
                        listener.onReceived(message, left);
                    }
                }
            });
        }
    }

    /** The body of a registered type from its JSON, or null (unknown type or unreadable JSON). */
    static MessageContent decode(String objectName, String content) {
        Class<? extends MessageContent> type = objectName == null ? null : TYPES.get(objectName);
        if (type == null || content == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "decode " + objectName + ": " + e);
            return null;
        }
    }

    private static String json(MessageContent content) {
        byte[] data = content.encode();
        try {
            return data == null ? "{}" : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String objectName(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    /** Bit 1 of the MessageTag flag: the message is kept in the store. */
    private static boolean persisted(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & 1) != 0;
    }

    private static void closeSession() {
        Session current = session;
        if (current != null) {
            current.open = false;
        }
        session = null;
    }

    /** Records a status of the current session and tells the listener when it changed. */
    private static void changeStatus(Session current, ConnectionStatusListener.ConnectionStatus newStatus) {
        if (session != current || status == newStatus) {
            return;
        }
        status = newStatus;
        notifyStatus(newStatus);
    }

    private static void notifyStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        onMain(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = connectionStatusListener;
                if (listener != null) {
                    listener.onChanged(newStatus);
                }
            }
        });
    }

    private static <T> void postSuccess(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void postError(final ResultCallback<?> callback, final ErrorCode error) {
        if (callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private static void postConnectError(final ConnectCallback callback, final ErrorCode error) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
