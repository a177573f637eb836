/*
 * Gives EventBus a prebuilt table of which methods on each listed class handle which event type,
 * and on which thread, so registering a subscriber does not have to scan the class by reflection.
 * The static block wraps each class and its handler list in a SimpleSubscriberInfo and stores it
 * through putIndex in one HashMap keyed by the class. After that, getSubscriberInfo only reads the
 * map. When a listed class registers, EventBus resolves each entry by name and parameter type, so
 * every string must match a real method exactly. Classes with no entry return null, and EventBus
 * scans them by reflection instead.
 */
package com.cyrifen.blublu;

import com.cyrifen.blublu.event.ChatFilePreviewFinishEvent;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.DraftEvent;
import com.cyrifen.blublu.event.EnabledEvent;
import com.cyrifen.blublu.event.GroupInfo;
import com.cyrifen.blublu.event.KeyValuePair;
import com.cyrifen.blublu.event.LabelSelectEvent;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.event.LogoutEvent;
import com.cyrifen.blublu.event.MediaMessagePreviewEvent;
import com.cyrifen.blublu.event.MessagePositionEvent;
import com.cyrifen.blublu.event.MessagePreviewCountDownEvent;
import com.cyrifen.blublu.event.NewMessageNotifyEvent;
import com.cyrifen.blublu.event.NotificationSummary;
import com.cyrifen.blublu.event.ScreenShotEvent;
import com.cyrifen.blublu.event.UnreadState;
import com.cyrifen.blublu.event.UpdateDialogEvent;
import com.cyrifen.blublu.event.VoiceEvent;
import com.cyrifen.blublu.event.TypingEvent;
import com.cyrifen.blublu.event.UnreadRefreshEvent;

import com.cyrifen.blublu.event.BringToFrontEvent;
import com.cyrifen.blublu.event.ConnectionStatusEvent;
import com.cyrifen.blublu.event.ConversationInfoEvent;
import com.cyrifen.blublu.event.ContactsUpdateEvent;
import com.cyrifen.blublu.event.CountEvent;
import com.cyrifen.blublu.event.ExitEvent;
import com.cyrifen.blublu.event.FriendDetailsEvent;
import com.cyrifen.blublu.event.FriendIdEvent;
import com.cyrifen.blublu.event.FriendListEvent;
import com.cyrifen.blublu.event.GroupEvent;
import com.cyrifen.blublu.event.HistoryRefreshEvent;
import com.cyrifen.blublu.event.InitStatusEvent;
import com.cyrifen.blublu.event.LocationEvent;
import com.cyrifen.blublu.event.ProfileEvent;
import com.cyrifen.blublu.event.ReceiveCountEvent;
import com.cyrifen.blublu.event.ReconnectEvent;
import com.cyrifen.blublu.event.SendMessageEvent;
import com.cyrifen.blublu.event.BlacklistEvent;
import com.cyrifen.blublu.event.HistoryListEvent;
import com.cyrifen.blublu.event.MessageEvent;
import com.cyrifen.blublu.event.MessageSendStatusEvent;
import com.cyrifen.blublu.event.RefreshEvent;
import com.cyrifen.blublu.event.ScrollEvent;
import com.cyrifen.blublu.event.TargetMessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to its event handler methods. */
public class BluSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a subclass has no entry unless it is listed itself.
     * EventBus queries the index once for each class as it walks up from the registered type.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Written only inside this static initializer and never changed afterwards. Class
        // initialization completes before another thread can call getSubscriberInfo, so every
        // reader sees the full map without locking.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument is SimpleSubscriberInfo's shouldCheckSuperclass flag, and it is set on
        // every entry here: after reading this class's handlers, EventBus goes on to the
        // superclass chain. Each method is looked up with getDeclaredMethod on this class, so the
        // handler must be declared here and not only inherited. MAIN delivery runs the handler on
        // the Android main thread, and calls it directly if the post came from there.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.camera.fastsend.CameraSendLabelDetailsFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLabelSelectEvent", LabelSelectEvent.class, ThreadMode.MAIN),
        }));

        // The onLoginRegisterDestroyEvent handler for ClearCacheEvent is indexed on six screens:
        // this one, LoginActivity, FindPassword_step2Activity, LoginRegisterActivity,
        // Register_step1Activity and Register_step2Activity. One posted ClearCacheEvent reaches
        // every registered instance of each of them.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.base.findpassword.FindPassword_step1Activity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginRegisterDestroyEvent", ClearCacheEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.base.login.LoginActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginRegisterDestroyEvent", ClearCacheEvent.class, ThreadMode.MAIN),
        }));

        // EventBus enables event inheritance by default. A posted object therefore reaches
        // onAddFriendByUidEvent if its class is KeyValuePair or any subclass of it, and the same
        // holds for the other two event types.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.contact.search.SearchActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onShouldReloadContactsEvent", UnreadRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAddFriendByUidEvent", KeyValuePair.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
        }));

        // onOSSEvent for InitStatusEvent is also indexed on BluMainNewActivity, so while both are
        // registered, each InitStatusEvent reaches both.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.base.register.Register_step3Activity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onOSSEvent", com.cyrifen.blublu.event.InitStatusEvent.class, ThreadMode.MAIN),
        }));

        // Screens handle ConversationEvent under different method names: onCallChatEvent on many
        // of them, callChatEvent on BluMainNewActivity and onEventMainThread on
        // FindFriendsActivity. All of these use the default priority 0, so the instances are
        // called in the order they registered.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
        }));

        // The string must stay exactly the declared method name with a LogoutEvent parameter.
        // EventBus calls getDeclaredMethod(name, eventType) at registration and throws
        // EventBusException if no such method exists.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.main.other.BluOtherNewFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginedEvent", LogoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShouldReloadContactsEvent", UnreadRefreshEvent.class, ThreadMode.MAIN),
        }));

        // BACKGROUND delivery uses EventBus's single background thread when the post came from the
        // main thread, and the posting thread otherwise. These handlers therefore never run on the
        // main thread. CameraPreviewNewFragment receives the same ChatFilePreviewFinishEvent on
        // MAIN.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.camera.CameraPreviewActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMediaMessagePreview", MediaMessagePreviewEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onChatFilePreviewFinishEvent", ChatFilePreviewFinishEvent.class, ThreadMode.BACKGROUND),
        }));

        // LabelSelectEvent is also indexed for CameraSendLabelDetailsFragment. When both are
        // registered, both handlers receive the same posted object.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.camera.fastsend.CameraSendActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLabelSelectEvent", LabelSelectEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCameraSendLabelSelectEvent", UnreadState.class, ThreadMode.MAIN),
        }));

        // BluCameraNewFragment indexes the same two pairs. TestRootBaseActivity also listens for
        // ConnectionStatusEvent, so one connection-status post can update all three.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.main.conversation.BluConversationNewFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onIMConnectStateChangeEvent", ConnectionStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReloadUserHeadPhoto", FriendDetailsEvent.class, ThreadMode.MAIN),
        }));

        // TestRootBaseActivity carries the same two entries. With superclass checking on, a
        // registering subclass that reaches this class in its hierarchy also gets these handlers.
        // globalEvent then runs off the main thread and onNetworkReconnectionEvent runs on it.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.base.TestRootBaseFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("globalEvent", BlacklistEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onNetworkReconnectionEvent", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // FileEvent is written fully qualified but is an ordinary event type. It must be the exact
        // parameter type of onDeleteFriendsEvent.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDeleteFriendsEvent", com.cyrifen.blublu.event.FileEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.base.findpassword.FindPassword_step2Activity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginRegisterDestroyEvent", ClearCacheEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.camera.CameraEditFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCameraEditVisibilityEvent", DraftEvent.class, ThreadMode.MAIN),
        }));

        // All twelve handlers use BACKGROUND. Events posted from the main thread queue them on
        // EventBus's one background thread, where they run one after another, not in parallel.
        // sendMessageTask is listed twice with different event types; getDeclaredMethod chooses
        // the overload by parameter type, so both overloads must be declared.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.service.BluService.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("bluInitEvent", MessagePositionEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onNewMessageNotifyEvent", NewMessageNotifyEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onNotificationCleanEvent", ScrollEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("photoSendEvent", NotificationSummary.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("videoSendEvent", GroupInfo.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("conversationTitleUpdate", ConversationInfoEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onMediaMessagePreview", MediaMessagePreviewEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onDownloadMessageFileEvent", TargetMessageEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onMessageOverTimeEvent", MessageEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onScreenShotEvent", ScreenShotEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("sendMessageTask", MessageSendStatusEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("sendMessageTask", HistoryListEvent.class, ThreadMode.BACKGROUND),
        }));

        // This entry adds onIMConnectStateChangeEvent to the two handlers that
        // TestRootBaseFragment also has.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.base.TestRootBaseActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("globalEvent", BlacklistEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onNetworkReconnectionEvent", RefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onIMConnectStateChangeEvent", ConnectionStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.contact.qrcode.QRCodeActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
        }));

        // onShouldReloadContactsEvent for UnreadRefreshEvent is indexed on six classes:
        // SearchActivity, BluOtherNewFragment, this one, NewFriendsActivity,
        // LabelDetailsNewActivity and BlackListActivity. A single post reloads all of them that
        // are registered.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onShouldReloadContactsEvent", UnreadRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
        }));

        // This is the main-thread counterpart of CameraPreviewActivity's background handler for
        // the same event type.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.camera.CameraPreviewNewFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onChatFilePreviewFinishEvent", ChatFilePreviewFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginRegisterDestroyEvent", ClearCacheEvent.class, ThreadMode.MAIN),
        }));

        // The method name has no effect on threading. ThreadMode.MAIN in this entry decides where
        // the handler runs.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", ConversationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.main.camera.BluCameraNewFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onIMConnectStateChangeEvent", com.cyrifen.blublu.event.ConnectionStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onReloadUserHeadPhoto", com.cyrifen.blublu.event.FriendDetailsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.base.register.Register_step2Activity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginRegisterDestroyEvent", ClearCacheEvent.class, ThreadMode.MAIN),
        }));

        // The five-argument form adds priority and sticky. Priority 100 puts these three handlers
        // ahead of BluMainNewActivity's priority 1 and ahead of every default-0 subscriber for
        // ProfileEvent, FriendIdEvent and GroupEvent. With false, no stored sticky event is
        // replayed on registration. Example: with both screens registered, a posted FriendIdEvent
        // calls NewFriendsActivity.onFriendAgreeEvent first, then
        // BluMainNewActivity.onFriendAgreeEvent.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.main.newfriends.NewFriendsActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onShouldReloadContactsEvent", UnreadRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onFriendInviteEvent", com.cyrifen.blublu.event.ProfileEvent.class, ThreadMode.MAIN, 100, false),
                new SubscriberMethodInfo("onFriendAgreeEvent", com.cyrifen.blublu.event.FriendIdEvent.class, ThreadMode.MAIN, 100, false),
                new SubscriberMethodInfo("onFriendDelEvent", com.cyrifen.blublu.event.GroupEvent.class, ThreadMode.MAIN, 100, false),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.contact.label.LabelListNewActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onFastChatLabelEvent", com.cyrifen.blublu.event.PushTokenEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsNewActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onShouldReloadContactsEvent", UnreadRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.settings.SettingsActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onExitActivityEvent", TypingEvent.class, ThreadMode.MAIN),
        }));

        // There are nineteen handlers, and all use MAIN except sendMessageTask for
        // SendMessageEvent, which uses BACKGROUND. The four handlers given priority 1 run after
        // NewFriendsActivity's priority-100 handlers and before any default-priority subscribers
        // of the same events. Names are matched literally, so strings such as onFinishBluMainEnent
        // and onNofificationClickEvent must keep the declared spelling.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.main.BluMainNewActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginedEvent", LogoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onLogoutEvent", CountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onOSSEvent", InitStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onNetContactLoadedEvent", ExitEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onPatchResultEvent", ReconnectEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendReceiveCountEvent", ReceiveCountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onFinishBluMainEnent", LocationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCheckVersionEvent", EnabledEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShouldReloadUserEvent", ContactsUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onFriendAgreeEvent", FriendIdEvent.class, ThreadMode.MAIN, 1, false),
                new SubscriberMethodInfo("onInsertFriendAgreeMessageEvent", FriendListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onFriendDelEvent", GroupEvent.class, ThreadMode.MAIN, 1, false),
                new SubscriberMethodInfo("onFriendInviteEvent", ProfileEvent.class, ThreadMode.MAIN, 1, false),
                new SubscriberMethodInfo("onFriendCountNotifyEvent", HistoryRefreshEvent.class, ThreadMode.MAIN, 1, false),
                new SubscriberMethodInfo("callChatEvent", ConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onContactChangeEvent", VoiceEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessagePreviewCountDown", MessagePreviewCountDownEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onNofificationClickEvent", BringToFrontEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("sendMessageTask", SendMessageEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.base.register.Register_step1Activity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginRegisterDestroyEvent", ClearCacheEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.contact.contactsearch.ContactSearchActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.settings.about.AboutContentActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUpdateDialogEvent", UpdateDialogEvent.class, ThreadMode.MAIN),
        }));

        // The same pair of handlers is indexed on LabelDetailsNewActivity and
        // PhoneContactActivity, so one UnreadRefreshEvent or ConversationEvent reaches every one
        // of them that is registered.
        putIndex(new SimpleSubscriberInfo(com.cyrifen.blublu.ui.settings.blacklist.BlackListActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onShouldReloadContactsEvent", com.cyrifen.blublu.event.UnreadRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCallChatEvent", ConversationEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A second put for the same class would replace the earlier entry, not merge its methods. Each
     * class above is listed once.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for each class it inspects while collecting handlers. A null result is
     * expected for unlisted classes and sends EventBus to a reflective scan of that class. Both
     * branches return the map lookup unchanged.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
