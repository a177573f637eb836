/*
 * Runs the app's background IM service with the main screen against the test backend. It checks
 * connection changes and the network banner; incoming photos being stored, counted, notified and
 * opened; screenshot notices sent once and a blacklist rejection recorded; contact notices turned
 * into friend invites; the hourly counters alarm and call-state events; and a failed photo resent
 * once after reconnection. Before each test, a Recorder subscribed on EventBus appends what the
 * service posts to a synchronized list, which the tests read through count. Once per class, the
 * backend is restarted on its own port before any client connects, so tests can later stop it and
 * start it again there.
 */
package com.cyrifen.blublu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.db.Category;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.entity.MessageSendBean;
import com.cyrifen.blublu.event.ConnectionStatusEvent;
import com.cyrifen.blublu.event.FriendIdEvent;
import com.cyrifen.blublu.event.GroupEvent;
import com.cyrifen.blublu.event.HistoryListEvent;
import com.cyrifen.blublu.event.MessageSendStatusEvent;
import com.cyrifen.blublu.event.ScreenShotEvent;
import com.cyrifen.blublu.events.CallStateEvent;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Message;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ImServiceTest extends AppTest {
    /**
     * The list is synchronized because Recorder may add to it from other threads while a test
     * reads it.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private Application app;

    /**
     * Records each connection status as the enum value, an agreed friend as "agreed <id>",
     * call-state and history events as the objects themselves, and any group event as the string
     * "deleted".
     */
    public class Recorder {
        @Subscribe
        public void on(ConnectionStatusEvent event) {
            events.add(event.getStatus());
        }

        @Subscribe
        public void on(FriendIdEvent event) {
            events.add("agreed " + event.getFriendId().get_id());
        }

        @Subscribe
        public void on(CallStateEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(HistoryListEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(GroupEvent event) {
            events.add("deleted");
        }
    }

    /**
     * Registered in soundsAndEvents before each test, so events from login onward are recorded.
     */
    private final Recorder recorder = new Recorder();

    /**
     * Restarts the backend on its port before any client connects: a server started on a given
     * port can be stopped and started there again while its old connections wind down.
     */
    @BeforeClass
    public static void relayRestartable() throws Exception {
        // The port is taken from the base URL by removing everything up to its last colon; a URL
        // ending in ":8123" gives 8123.
        String url = backend.baseUrl();
        backend.shutdown();
        backend.start(Integer.parseInt(url.replaceAll(".*:", "")));
    }

    @Before
    public void soundsAndEvents() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's media player needs media info for each data source it plays. These entries
        // give the received and sent sounds a 300 ms length and no preparation delay.
        for (int sound : new int[]{R.raw.message_received, R.raw.messgae_sent}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        EventBus.getDefault().register(recorder);
    }

    @Test
    public void serviceConnectsWithLoginTokenAndReportsConnectionChanges() throws Exception {
        String uid = backend.createUser("13800000001", "secret1", "Ann");
        BluMainNewActivity main = startLoggedIn("13800000001", "secret1");
        View banner = main.findViewById(R.id.tv_net_state);
        // The banner stays hidden while connected; relayDropsAndReturns then checks it appears
        // during the outage and hides again afterwards.
        assertEquals(View.GONE, banner.getVisibility());
        relayDropsAndReturns(banner);

        // Once the backend revokes the user's tokens, the service must report a kick-off, and the
        // banner must show again and stay visible.
        backend.revokeTokens(uid);
        waitUntil("the kick-off", () -> events.contains(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void arrivingPhotoIsStoredCountedNotifiedInBackgroundAndTapOpensHi() throws Exception {
        String ann = backend.createUser("13800000002", "secret2", "Ann");
        String bob = backend.createUser("13800000003", "secret3", "Bob");
        backend.addFriend(ann, bob);
        BluMainNewActivity main = startLoggedIn("13800000002", "secret2");
        final TextView unread = (TextView) main.findViewById(R.id.main_nav_unread);
        waitUntil("the unread badge", () -> unread.getVisibility() == View.VISIBLE);
        // The badge is read once it shows, so the photo's increment is measured from that value
        // rather than from zero.
        final int before = Integer.parseInt(unread.getText().toString());

        // The user leaves the app: the system reports its process in the background.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow now lists only this app's process, marked background, so the app reads as not
        // in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));

        // Three bytes stored under the path the message names, so the photo can be fetched from
        // OSS.
        oss.putObject("chat/bob/pic.jpg", new byte[]{1, 2, 3}, "image/jpeg");
        backend.sendIm(bob, ann, "app:image", "{\"path\":\"chat/bob/pic.jpg\",\"burnSecond\":5,\"receiptId\":\"r1\"}");

        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        waitUntil("the unread count to grow", () -> Integer.parseInt(unread.getText().toString()) == before + 1);
        // The alert's sound player is released once it has played.
        waitUntil("the sound to play", () -> service.mediaPlayer != null);
        MediaPlayer sound = service.mediaPlayer;
        pass(300);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        // One stored message from Bob, a receive counter of 1 under BLU_RECEIVE_COUNT_<uid>, and
        // the notification's text checked against the fixed image text.
        List<Message> stored = service.imClient.getMessages(bob);
        assertEquals(1, stored.size());
        assertEquals(bob, stored.get(0).getSenderUserId());
        assertEquals(1, service.preferences.getInt("BLU_RECEIVE_COUNT_" + ann, 0));
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您收到一张图片", shadowOf(notification).getContentText());

        // The app's task is still there; a tap on the notification brings it back on the Hi page.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The app's task is reported as still running with the main screen at its base and top.
        // The pager starts on page 1, and sending the notification's intent must switch it to page
        // 0.
        task.baseActivity = new ComponentName(app, BluMainNewActivity.class);
        task.topActivity = task.baseActivity;
        shadowOf(am).setTasks(Collections.singletonList(task));
        ViewPager pager = (ViewPager) main.findViewById(R.id.bluMainPager);
        assertEquals(1, pager.getCurrentItem());
        notification.contentIntent.send();
        waitUntil("the Hi page", () -> pager.getCurrentItem() == 0);
    }

    @Test
    public void photoArrivingAfterTheMainScreenIsGoneIsStillNotified() throws Exception {
        String ann = backend.createUser("13800000013", "secret13", "Ann");
        String bob = backend.createUser("13800000014", "secret14", "Bob");
        backend.addFriend(ann, bob);
        guidesSeen();
        startLoggedIn("13800000013", "secret13");
        // The user backs out of the app: the main screen goes, the service stays connected.
        mainController.pause().stop().destroy();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        // The notification must still appear with no main screen alive.
        sendPhoto(bob, ann, "chat/bob/late.jpg", 5, "r-late");
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
    }

    @Test
    public void serviceMadeAgainSendsEachScreenshotNoticeOnce() throws Exception {
        String ann = backend.createUser("13800000017", "secret17", "Ann");
        String bob = backend.createUser("13800000018", "secret18", "Bob");
        backend.addFriend(ann, bob);
        startLoggedIn("13800000017", "secret17");
        // The system ends the service and, as it is sticky, makes it again.
        service.onDestroy();
        // The old instance is destroyed and a new one is built and started with start id 1, as the
        // system does for a sticky service.
        service = Robolectric.buildService(BluService.class).create().startCommand(0, 1).get();

        EventBus.getDefault().post(new ScreenShotEvent(bob, "receipt-1"));
        EventBus.getDefault().post(new ScreenShotEvent(bob, "receipt-2"));
        // Waiting for the later receipt's notice gives the earlier one time to be relayed. Exactly
        // one relayed message for the first receipt shows that only one service instance sends it.
        waitUntil("the second notice", () -> backend.imLog().stream().anyMatch(m -> m.get("content").toString().contains("receipt-2")));
        assertEquals(1, backend.imLog().stream().filter(m -> m.get("content").toString().contains("receipt-1")).count());
    }

    @Test
    public void screenshotNoticeForAnUnknownReceiptIsIgnored() throws Exception {
        String ann = backend.createUser("13800000015", "secret15", "Ann");
        String bob = backend.createUser("13800000016", "secret16", "Bob");
        startLoggedIn("13800000015", "secret15");

        // A notice naming a receipt this device never saved, then a friend request behind it.
        backend.sendIm(bob, ann, "app:screenshoot", "{\"receiptId\":\"not-saved-here\"}");
        // The request is sent after a screenshot notice naming a receipt never saved on this
        // device. The invite it creates shows the service went on handling messages after the
        // notice.
        assertEquals(0, backend.applyFriend(bob, ann, "hi"));
        waitUntil("the request after the notice", () -> service.chatDatabase.getFriendInvite(bob) != null);
    }

    @Test
    public void contactNoticesBecomeFriendInvitesAndEvents() throws Exception {
        String ann = backend.createUser("13800000004", "secret4", "Ann");
        String bob = backend.createUser("13800000005", "secret5", "Bob");
        String carol = backend.createUser("13800000006", "secret6", "Carol");
        BluMainNewActivity main = startLoggedIn("13800000004", "secret4");
        final TextView badge = (TextView) main.findViewById(R.id.tv_friends_msgcnt);

        assertEquals(0, backend.applyFriend(bob, ann, "hi Ann"));
        // A pending request is stored with status 1, Bob's name and the request text. The friends
        // badge reads 1 and the NEW_FRIENDS_INVITE_HAS_READ preference turns false.
        waitUntil("the invite and its badge", () -> service.chatDatabase.getFriendInvite(bob) != null && badge.getVisibility() == View.VISIBLE);
        FriendInvite applied = service.chatDatabase.getFriendInvite(bob);
        assertEquals(Integer.valueOf(1), applied.getStatus());
        assertEquals("Bob", applied.getInviteeName());
        assertEquals("hi Ann", service.chatDatabase.getFriendInviteContents(bob).get(0).getText());
        assertEquals("1", badge.getText().toString());
        assertEquals(false, service.preferences.getBoolean("NEW_FRIENDS_INVITE_HAS_READ", true));

        // Ann asked Carol, and Carol agrees.
        assertEquals(0, backend.applyFriend(ann, carol, ""));
        // Carol's request back to Ann gets code 1207 instead of 0. The service then posts the
        // agreement, recorded as "agreed <Carol's id>", and stores her invite with status 3.
        assertEquals(1207, backend.applyFriend(carol, ann, ""));
        waitUntil("the agreement", () -> events.contains("agreed " + carol));
        assertEquals(Integer.valueOf(3), service.chatDatabase.getFriendInvite(carol).getStatus());

        // A contact notice with operation "del" from Carol must be posted as a group event and
        // must set her invite to status 0 with priority 1.
        backend.sendIm(carol, ann, "RC:ContactNtf", "{\"operation\":\"del\",\"sourceUserId\":\"" + carol
                + "\",\"targetUserId\":\"" + ann + "\",\"message\":\"\",\"extra\":\"{\\\"nickname\\\":\\\"Carol\\\"}\"}");
        waitUntil("the deletion", () -> events.contains("deleted"));
        FriendInvite deleted = service.chatDatabase.getFriendInvite(carol);
        assertEquals(Integer.valueOf(0), deleted.getStatus());
        assertEquals(1, deleted.getPriority());
    }

    /** {id, send_status} of the latest message user's IM store holds for target, or null. */
    private int[] lastStored(String user, String target) {
        // Opens the IM store's own SQLite file for the user and reads the newest row for the
        // target by descending id. It returns null when no message exists yet, so wait conditions
        // stay false. The cursor closes through try-with-resources and the database in finally.
        File file = new File(app.getFilesDir(), "RONG_APP_KEY_PLACEHOLDER/" + user + "/storage");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT id, send_status FROM RCT_MESSAGE WHERE target_id=? ORDER BY id DESC", new String[]{target})) {
            return c.moveToFirst() ? new int[]{c.getInt(0), c.getInt(1)} : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void screenshotNoticeIsSentAndStoredAndABlacklistRejectionIsRecorded() throws Exception {
        String ann = backend.createUser("13800000007", "secret7", "Ann");
        String bob = backend.createUser("13800000008", "secret8", "Bob");
        String dan = backend.createUser("13800000009", "secret9", "Dan");
        backend.addFriend(ann, bob);
        // Inserted straight into the backend's fris collection, this row makes the backend refuse
        // Ann's messages to Dan.
        Map<String, Object> blocked = new HashMap<>();
        blocked.put("user_id", dan);
        blocked.put("fri_id", ann);
        blocked.put("state", 3);
        blocked.put("secret", 1);
        backend.insert("fris", blocked);
        startLoggedIn("13800000007", "secret7");

        // What the preview posts when the user takes a screenshot of Bob's photo.
        EventBus.getDefault().post(new ScreenShotEvent(bob, "receipt-bob"));
        // SENT in the IM store's send_status column means the relay accepted the notice, so the
        // log's last entry must be that notice to Bob.
        waitUntil("the notice to be sent", () -> lastStored(ann, bob) != null && lastStored(ann, bob)[1] == Message.SentStatus.SENT.getValue());
        Map<String, Object> relayed = backend.imLog().get(backend.imLog().size() - 1);
        assertEquals("app:screenshoot", relayed.get("objectName"));
        assertEquals(bob, relayed.get("targetId"));
        assertTrue(relayed.get("content").toString().contains("receipt-bob"));

        // Dan's notice must end FAILED in the IM store, and the app's database must record, under
        // the message id, a Category with code Dan and sort order 0.
        EventBus.getDefault().post(new ScreenShotEvent(dan, "receipt-dan"));
        waitUntil("the rejection to be recorded", () -> lastStored(ann, dan) != null
                && service.chatDatabase.getMessageSentStatus(String.valueOf(lastStored(ann, dan)[0])) != null);
        assertEquals(Message.SentStatus.FAILED.getValue(), lastStored(ann, dan)[1]);
        Category rejected = service.chatDatabase.getMessageSentStatus(String.valueOf(lastStored(ann, dan)[0]));
        assertEquals(dan, rejected.getCode());
        assertEquals(0, rejected.getSortOrder());
    }

    @Test
    public void hourlyAlarmPostsCountersAndCallStateChangePostsItsEvent() throws Exception {
        String ann = backend.createUser("13800000010", "secret10", "Ann");
        // Counters are seeded before login: 2 sent, 3 received.
        service.preferences.putInt("BLU_SEND_COUNT_" + ann, 2);
        service.preferences.putInt("BLU_RECEIVE_COUNT_" + ann, 3);
        startLoggedIn("13800000010", "secret10");

        ShadowAlarmManager.ScheduledAlarm hourly = null;
        // Picks the alarm repeating every 3,600,000 ms, one hour; if several match, the last one
        // is kept.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.interval == 60 * 60 * 1000) {
                hourly = alarm;
            }
        }
        // Firing the alarm's PendingIntent must post the counters to the user's backend document
        // as 2.0 and 3.0 and reset both preferences to 0.
        hourly.operation.send();
        waitUntil("the counters to be posted", () -> service.preferences.getInt("BLU_SEND_COUNT_" + ann, -1) == 0);
        assertEquals(0, service.preferences.getInt("BLU_RECEIVE_COUNT_" + ann, -1));
        Map<String, Object> user = backend.documents("users").stream().filter(u -> ann.equals(u.get("_id"))).findFirst().get();
        assertEquals(2.0, user.get("send"));
        assertEquals(3.0, user.get("recv"));

        // The phone-state broadcast, run by idling the main looper, is what sets up call-state
        // listening. The event count taken afterwards is the baseline for the ringing change.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        long before = count(e -> e instanceof CallStateEvent);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        waitUntil("the call state event", () -> count(e -> e instanceof CallStateEvent) == before + 1);
    }

    @Test
    public void repeatedPhoneStateBroadcastsLeaveOneCallStateListener() throws Exception {
        // After two broadcasts, a single state change must add exactly one event; a second
        // listener would add two.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        long before = count(e -> e instanceof CallStateEvent);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        waitUntil("the call state event", () -> count(e -> e instanceof CallStateEvent) > before);
        assertEquals(before + 1, count(e -> e instanceof CallStateEvent));
    }

    private long count(Predicate<Object> which) {
        // The lock is held while streaming, because a synchronized list's own lock doesn't cover
        // iteration and Recorder may add during it.
        synchronized (events) {
            return events.stream().filter(which).count();
        }
    }

    /** How many times the service was asked to resend stored send tasks. */
    private long resends() {
        // Only history events with items count, so an empty resend list isn't taken as a resend.
        return count(e -> e instanceof HistoryListEvent && !((HistoryListEvent) e).getItems().isEmpty());
    }

    /** The IM relay goes away and comes back: the IM reports the drop, then the reconnection. */
    private void relayDropsAndReturns(View banner) throws Exception {
        // Baselines are taken first so only statuses after this point count. The backend is
        // restarted on the same port so the client can reconnect to the same address.
        long drops = count(ConnectionStatus.NETWORK_UNAVAILABLE::equals);
        long connects = count(ConnectionStatus.CONNECTED::equals);
        int port = Integer.parseInt(backend.baseUrl().replaceAll(".*:", ""));
        backend.shutdown();
        waitUntil("the drop", () -> count(ConnectionStatus.NETWORK_UNAVAILABLE::equals) > drops);
        assertEquals(View.VISIBLE, banner.getVisibility());
        backend.start(port);
        waitUntil("the reconnection", () -> count(ConnectionStatus.CONNECTED::equals) > connects);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void photoWhoseUploadFailedIsResentOnceOnReconnect() throws Exception {
        String ann = backend.createUser("13800000011", "secret11", "Ann");
        String bob = backend.createUser("13800000012", "secret12", "Bob");
        backend.addFriend(ann, bob);
        File photo = new File(app.getFilesDir(), "shot.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        // OSS can't be reached (its plain-http traffic goes to a dead proxy) while the photo is sent.
        System.setProperty("http.nonProxyHosts", "");
        // An empty nonProxyHosts stops localhost from bypassing the proxy, so all plain-http
        // traffic goes to port 1 and fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        BluMainNewActivity main;
        try {
            main = startLoggedIn("13800000011", "secret11");
            EventBus.getDefault().post(new MessageSendStatusEvent(new MessageSendBean(Collections.singletonList(bob),
                    MessageSendBean.MessageType.IMAGE, photo.getPath(), "", 5)));
            // The wait for FAILED stays inside the try, so the proxy settings are cleared only
            // after the upload has failed and later traffic runs normally.
            waitUntil("the upload to fail", () -> lastStored(ann, bob) != null && lastStored(ann, bob)[1] == Message.SentStatus.FAILED.getValue());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }

        // The reconnection must trigger exactly one resend, and it relays the image.
        View banner = main.findViewById(R.id.tv_net_state);
        relayDropsAndReturns(banner);
        waitUntil("the resent photo", () -> backend.imLog().stream().anyMatch(m -> "app:image".equals(m.get("objectName"))));
        assertEquals(1, resends());

        // A later reconnection has nothing left to resend.
        relayDropsAndReturns(banner);
        // The count stays at 1 after a second reconnection, so nothing is resent again.
        assertEquals(1, resends());
    }
}
