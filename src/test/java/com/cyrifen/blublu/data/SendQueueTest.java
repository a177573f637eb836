/*
 * Drives the outgoing send queue by posting the MessageSendStatusEvent that the fast-send screen
 * posts. It then checks three places: the user's database (conversation send state, pending task
 * flags, tasks), the OSS store, and the log of messages the backend relayed. One test follows a
 * photo through a full send. Two make it fail, one at the chat cover and one at the upload, and
 * expect nothing relayed. startWithFriend must run first in each test, because it sets the uid and
 * friend fields that the other helpers read.
 */
package com.cyrifen.blublu.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.Contact2;
import com.cyrifen.blublu.db.MessageTaskFlag;
import com.cyrifen.blublu.dimvp.oss.OssManager;
import com.cyrifen.blublu.entity.MessageSendBean;
import com.cyrifen.blublu.event.MessageSendStatusEvent;
import com.cyrifen.blublu.util.DownloadPathHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import com.cyrifen.function.im.RongDbControl;

import io.rong.imlib.model.Message;

/** The outgoing send queue: its task and flags in the user's DB, the upload to OSS, the relayed message. */
public class SendQueueTest extends DataTest {

    /**
     * Set by startWithFriend and read by sendUntilFailed and lastSent.
     */
    private String uid;
    private String friend;

    private void startWithFriend(String phone) throws Exception {
        uid = user(phone, "secret1");
        // The friend's phone keeps the user's last four digits under another prefix, so each test
        // gets its own pair; "13800000061" gives "0061" and so "13900000061".
        friend = backend.createUser("1390000" + phone.substring(7), "secret2", "Bea");
        backend.addFriend(uid, friend);
        // started and settled: the start's own resend of pending tasks has run
        startLoggedIn(phone, "secret1");
        // OssManager.getOssDate() also forms the date part of the upload key, so it must be
        // non-null before a send or a key is built.
        waitUntil("OSS credentials", () -> OssManager.getOssDate() != null);
    }

    /** Sends photo to friend and waits until the chat shows it failed; returns its message. */
    private Message sendUntilFailed(File photo) {
        // Posts the same single-recipient image send as the success test, then waits for failure
        // in both stores.
        EventBus.getDefault().post(new MessageSendStatusEvent(new MessageSendBean(
                Collections.singletonList(friend), MessageSendBean.MessageType.IMAGE, photo.getPath(), "", 5)));
        final BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        // The conversation info's email column carries the send state in these tests: "2" after a
        // failure, "1" after a successful send.
        waitUntil("the failed state", () -> "2".equals(db.getOrCreateConversationInfo(friend).getEmail()));
        final RongDbControl im = BluApplicationTinker.mAppComponent.rongDbControl();
        // The conversation's latest message id is the one just sent. The wait then holds until the
        // IM store marks that message FAILED.
        final int messageId = im.getConversationsByTarget(friend).get(0).getConversation().getLatestMessageId();
        waitUntil("the failed message", () -> im.getMessageById(messageId).getSentStatus() == Message.SentStatus.FAILED);
        return im.getMessageById(messageId);
    }

    /** The last message relayed from the user to the friend, or null. */
    private Map<String, Object> lastSent(String objectName) {
        // Scans the whole relay log and keeps the last match, so after repeated sends the newest
        // one is returned.
        Map<String, Object> last = null;
        for (Map<String, Object> m : backend.imLog()) {
            if (uid.equals(m.get("senderUserId")) && friend.equals(m.get("targetId")) && objectName.equals(m.get("objectName"))) {
                last = m;
            }
        }
        return last;
    }

    @Test
    public void photoTaskIsSavedUploadedSentAndDeleted() throws Exception {
        startWithFriend("13800000061");
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(DownloadPathHelper.getInstance().getDirPath(app, DownloadPathHelper.PathType.PHOTO_TO), "shot.png");
        byte[] bytes = OssTest.writePicture(photo, 30, 30);

        // what the fast-send screen posts for one recipient
        EventBus.getDefault().post(new MessageSendStatusEvent(new MessageSendBean(
                Collections.singletonList(friend), MessageSendBean.MessageType.IMAGE, photo.getPath(), "", 5)));

        String key = "chat/c2c/img/" + OssManager.getOssDate() + "/" + friend + "_shot.png";
        waitUntil("the relayed photo", () -> lastSent("app:image") != null);
        assertEquals(key, new JSONObject((String) lastSent("app:image").get("content")).getString("path"));
        assertArrayEquals(bytes, oss.object(key));
        final BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        waitUntil("the sent state", () -> "1".equals(db.getOrCreateConversationInfo(friend).getEmail()));
        Contact2 info = db.getOrCreateConversationInfo(friend);
        // The conversation's address points at the cover file written for this chat, which must
        // exist on disk.
        assertTrue(new File(info.getAddress()).isFile());
        // After a completed send, no pending flag is left and task id 1 is gone from the database.
        assertEquals(0, db.loadPendingMessageTaskFlags().size());
        assertNull(db.getMessageTask(1));
    }

    @Test
    public void photoWhoseCoverCantBeWrittenIsMarkedFailed() throws Exception {
        startWithFriend("13800000065");
        Application app = RuntimeEnvironment.getApplication();
        // the covers' folder can't be written: a file stands in its place
        File covers = new File(DownloadPathHelper.getInstance().getPath(app, DownloadPathHelper.PathType.CHAT_COVER));
        assertTrue(covers.delete() && covers.createNewFile());
        File photo = new File(DownloadPathHelper.getInstance().getDirPath(app, DownloadPathHelper.PathType.PHOTO_TO), "shot.png");
        OssTest.writePicture(photo, 30, 30);
        sendUntilFailed(photo);
        // A cover that can't be written must stop the send: no image reaches the relay.
        assertNull(lastSent("app:image"));
    }

    @Test
    public void failedUploadKeepsTheTaskAndMarksTheMessageFailed() throws Exception {
        // The hosts setting is saved so the finally block can restore it for later tests in the
        // same JVM.
        String hosts = System.getProperty("blublu.hosts");
        // the OSS endpoint can't be reached (nothing listens on port 1)
        System.setProperty("blublu.hosts", backend.hostsSetting() + ",cdn2.oss-endpoint.example=http://localhost:1");
        try {
            startWithFriend("13800000063");
            Application app = RuntimeEnvironment.getApplication();
            File photo = new File(DownloadPathHelper.getInstance().getDirPath(app, DownloadPathHelper.PathType.PHOTO_TO), "shot.png");
            OssTest.writePicture(photo, 30, 30);
            Message sent = sendUntilFailed(photo);
            BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
            // kept for the resend: the flag found by message and target, its task with the photo
            MessageTaskFlag flag = db.getMessageTaskFlag(sent.getMessageId(), friend);
            assertEquals(photo.getPath(), db.getMessageTask(flag.getTaskId()).getTitle());
            assertTrue(photo.isFile());
            assertNull(lastSent("app:image"));
        } finally {
            System.setProperty("blublu.hosts", hosts);
        }
    }
}
