package com.cyrifen.blublu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.event.ConnectionStatusEvent;
import com.cyrifen.blublu.event.FriendIdEvent;
import com.cyrifen.blublu.event.GroupEvent;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ImServiceTest extends AppTest {
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private Application app;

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
        public void on(GroupEvent event) {
            events.add("deleted");
        }
    }

    private final Recorder recorder = new Recorder();

    @Before
    public void soundsAndEvents() {
        app = RuntimeEnvironment.getApplication();
        for (int sound : new int[]{R.raw.message_received, R.raw.messgae_sent}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        EventBus.getDefault().register(recorder);
    }

    @After
    public void stopRecording() {
        EventBus.getDefault().unregister(recorder);
    }

    /** Starts the app with a stored login and waits until the IM is connected. */
    private BluMainNewActivity startConnected() throws Exception {
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        waitUntil(() -> events.contains(ConnectionStatus.CONNECTED));
        return main;
    }

    @Test
    public void serviceConnectsWithLoginTokenAndReportsConnectionChanges() throws Exception {
        String uid = storeLogin("13800000001", "secret1", "Ann");
        BluMainNewActivity main = startConnected();
        View banner = main.findViewById(R.id.tv_net_state);
        assertEquals(View.GONE, banner.getVisibility());

        backend.revokeTokens(uid);
        waitUntil(() -> events.contains(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void arrivingPhotoIsStoredCountedNotifiedInBackgroundAndTapOpensHi() throws Exception {
        String ann = storeLogin("13800000002", "secret2", "Ann");
        String bob = backend.createUser("13800000003", "secret3", "Bob");
        backend.addFriend(ann, bob);
        BluMainNewActivity main = startConnected();
        final TextView unread = (TextView) main.findViewById(R.id.main_nav_unread);
        waitUntil(() -> unread.getVisibility() == View.VISIBLE);
        final int before = Integer.parseInt(unread.getText().toString());

        // The user leaves the app: the system reports its process in the background.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));

        oss.putObject("chat/bob/pic.jpg", new byte[]{1, 2, 3}, "image/jpeg");
        backend.sendIm(bob, ann, "app:image", "{\"path\":\"chat/bob/pic.jpg\",\"burnSecond\":5,\"receiptId\":\"r1\"}");

        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
        waitUntil(() -> Integer.parseInt(unread.getText().toString()) == before + 1);
        List<Message> stored = service.imClient.getMessages(bob);
        assertEquals(1, stored.size());
        assertEquals(bob, stored.get(0).getSenderUserId());
        assertEquals(1, service.preferences.getInt("BLU_RECEIVE_COUNT_" + ann, 0));
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您收到一张图片", shadowOf(notification).getContentText());

        // The app's task is still there; a tap on the notification brings it back on the Hi page.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, BluMainNewActivity.class);
        task.topActivity = task.baseActivity;
        shadowOf(am).setTasks(Collections.singletonList(task));
        ViewPager pager = (ViewPager) main.findViewById(R.id.bluMainPager);
        assertEquals(1, pager.getCurrentItem());
        notification.contentIntent.send();
        waitUntil(() -> pager.getCurrentItem() == 0);
    }

    @Test
    public void contactNoticesBecomeFriendInvitesAndEvents() throws Exception {
        String ann = storeLogin("13800000004", "secret4", "Ann");
        String bob = backend.createUser("13800000005", "secret5", "Bob");
        String carol = backend.createUser("13800000006", "secret6", "Carol");
        BluMainNewActivity main = startConnected();
        final TextView badge = (TextView) main.findViewById(R.id.tv_friends_msgcnt);

        assertEquals(0, backend.applyFriend(bob, ann, "hi Ann"));
        waitUntil(() -> service.chatDatabase.getFriendInvite(bob) != null && badge.getVisibility() == View.VISIBLE);
        FriendInvite applied = service.chatDatabase.getFriendInvite(bob);
        assertEquals(Integer.valueOf(1), applied.getStatus());
        assertEquals("Bob", applied.getInviteeName());
        assertEquals("hi Ann", service.chatDatabase.getFriendInviteContents(bob).get(0).getText());
        assertEquals("1", badge.getText().toString());
        assertEquals(false, service.preferences.getBoolean("NEW_FRIENDS_INVITE_HAS_READ", true));

        // Ann asked Carol, and Carol agrees.
        assertEquals(0, backend.applyFriend(ann, carol, ""));
        assertEquals(1207, backend.applyFriend(carol, ann, ""));
        waitUntil(() -> events.contains("agreed " + carol));
        assertEquals(Integer.valueOf(3), service.chatDatabase.getFriendInvite(carol).getStatus());

        backend.sendIm(carol, ann, "RC:ContactNtf", "{\"operation\":\"del\",\"sourceUserId\":\"" + carol
                + "\",\"targetUserId\":\"" + ann + "\",\"message\":\"\",\"extra\":\"{\\\"nickname\\\":\\\"Carol\\\"}\"}");
        waitUntil(() -> events.contains("deleted"));
        FriendInvite deleted = service.chatDatabase.getFriendInvite(carol);
        assertEquals(Integer.valueOf(0), deleted.getStatus());
        assertEquals(1, deleted.getPriority());
    }
}
