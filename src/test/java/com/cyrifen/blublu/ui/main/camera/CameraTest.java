/*
 * Drives the main activity's camera page end to end under Robolectric. Each test logs in a fresh
 * user with its own phone number, then takes or picks a picture, or opens a chat or the personal
 * panel. It checks the editor's filter swipe, sticker, label, paint and burn timer, then saving to
 * the gallery and sending. It also covers recording a video in a chat, a screenshot notice for an
 * open chat, and the panel's shortcuts. Small private helpers build MotionEvent gestures, hold the
 * shutter, count sticker views and open a chat from the contacts page; waiting, clicking and login
 * come from AppTest. The class config installs FileImageDecoderShadow so that the gallery save can
 * decode the written picture file.
 */
package com.cyrifen.blublu.ui.main.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.event.ScreenShotEvent;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendActivity;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodeActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.ui.settings.SettingsActivity;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.widget.cameraedit.StickerView;
import com.cyrifen.function.im.RongDbControl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The camera page, its edit overlay and its personal panel. Saving a picture to the gallery needs the decoder shadow. */
@Config(shadows = FileImageDecoderShadow.class)
public class CameraTest extends AppTest {
    /**
     * Runs before every test, so the application already holds the camera, external storage read
     * and audio record permissions when any activity of the test starts.
     */
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Taps the camera button of the camera page; returns the picture the edit overlay shows. */
    private static Bitmap takePhoto(BluMainNewActivity main) {
        // The camera button on the main navigation takes the shot. The editor's image view only
        // becomes shown once the photo has reached the editor, so the wait polls isShown rather
        // than the drawable.
        click(main.findViewById(R.id.main_nav_camera));
        ImageView image = (ImageView) main.findViewById(R.id.camera_edit_image);
        waitUntil("photo in editor", () -> image.isShown());
        // The cast expects the editor to set a BitmapDrawable; callers check the returned bitmap's
        // size and orientation.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Builds one MotionEvent with meta state 0 and dispatches it straight to the view rather than
     * through the window. The event is recycled afterwards because obtain takes it from a pool.
     * One gesture is a DOWN, any MOVEs and an UP; the tests pass the same downTime t to every
     * event of it and raise only the event time.
     */
    private static void touch(View view, int action, float x, float y, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Encodes a blank 16 by 16 ARGB bitmap as PNG bytes. These bytes serve as both the sticker
     * thumbnail and the full sticker image put into OSS, so both decode as real pictures.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void shutterTakesPhotoFlashAndSwitch() {
        backend.createUser("13800000101", "secret", "Ann");
        BluMainNewActivity main = startLoggedIn("13800000101", "secret");
        ImageView flash = (ImageView) main.findViewById(R.id.camera_default_flash);
        // The flash button toggles between two icons: after the first click it shows the flash
        // icon, after the second the flash-unable one. getCreatedFromResId reads which drawable
        // resource the view was last set from.
        click(flash);
        assertEquals(R.drawable.ic_icon_camera3_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
        click(flash);
        assertEquals(R.drawable.ic_icon_camera3_flash_unable, shadowOf(flash.getDrawable()).getCreatedFromResId());
        // Switches to the other camera before the shot; the size and orientation checks below are
        // made after that switch.
        click(main.findViewById(R.id.camera_default_switch));

        Bitmap shot = takePhoto(main);
        assertEquals(720, shot.getWidth());
        // Portrait, as the screen is.
        assertTrue(shot.getHeight() > shot.getWidth());
        // While the editor is open, the bottom navigation pager is gone; the gallery test checks
        // that it comes back on cancel.
        assertEquals(View.GONE, main.findViewById(R.id.bluMainViewPagerNav).getVisibility());
    }

    @Test
    public void editPhotoThenSaveAndSend() throws Exception {
        backend.createUser("13800000102", "secret", "Bea");
        // Two keys are stored: the thumbnail listed in the sticker panel and the full image that
        // ends up on the picture.
        oss.putObject("appres/sticker/smile_thumb.png", png(), "image/png");
        oss.putObject("appres/sticker/smile.png", png(), "image/png");
        BluMainNewActivity main = startLoggedIn("13800000102", "secret");
        takePhoto(main);
        ViewGroup overlay = (ViewGroup) main.findViewById(R.id.layout_operation);

        // Filter pages: a swipe to the left shows the next one.
        long t = SystemClock.uptimeMillis();
        // A leftward drag on the edit overlay from x 300 to x 100 at y 200, over 20 ms. Moving 200
        // pixels left moves the filter pager from item 0 to item 1, and the radio dot at index 1
        // becomes checked with it.
        touch(overlay, MotionEvent.ACTION_DOWN, 300, 200, t, t);
        touch(overlay, MotionEvent.ACTION_MOVE, 200, 200, t, t + 10);
        touch(overlay, MotionEvent.ACTION_UP, 100, 200, t, t + 20);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.edit_filter)).getCurrentItem());
        RadioGroup dots = (RadioGroup) main.findViewById(R.id.radio_group);
        assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());

        // Stickers: the backend's resources by type, one picked onto the picture.
        click(main.findViewById(R.id.icon_camera2_sticker));
        // The wait needs both sticker type titles that the backend's resources supply before
        // tapping. Child 1's face_image is then tapped, and it must add exactly one sticker to the
        // overlay.
        RecyclerView faces = (RecyclerView) main.findViewById(R.id.expression_recycler_view);
        waitUntil("stickers listed", () -> texts(faces).contains("表情") && texts(faces).contains("装饰"));
        click(faces.getChildAt(1).findViewById(R.id.face_image));
        // countStickers looks only at the overlay's direct children, so this passes only if the
        // sticker is added as a StickerView directly under layout_operation.
        waitUntil("sticker on picture", () -> countStickers(overlay) == 1);

        // A text label.
        click(main.findViewById(R.id.after_camera_edit));
        // The label is typed and committed with the Done editor action before the edit button is
        // tapped again. The send intent checked later carries this text as its labeltext extra.
        EditText label = (EditText) overlay.findViewById(R.id.label_edit);
        label.setText("Hello");
        label.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(main.findViewById(R.id.after_camera_edit));

        // Paint in red.
        click(main.findViewById(R.id.icon_camera2_pen));
        // Choosing the red swatch is what later shows up as FF3B30 in the send intent's
        // paintcolors extra. The stroke is one diagonal drag from (10,10) to (60,60) over 50 ms,
        // with no MOVE events.
        click(overlay.findViewById(R.id.paint_redshadow));
        View paint = overlay.findViewById(R.id.paint_layout);
        t = SystemClock.uptimeMillis();
        touch(paint, MotionEvent.ACTION_DOWN, 10, 10, t, t);
        touch(paint, MotionEvent.ACTION_UP, 60, 60, t, t + 50);
        click(overlay.findViewById(R.id.paint_complete));

        // Burn time: a tap on the row below the middle picks 8 s.
        click(main.findViewById(R.id.after_camera_timer));
        View picker = main.findViewById(R.id.one_line_loopview);
        // The picker is measured only after the main looper runs. Without this idle, getHeight
        // would be 0 and the tap below would land at y 0.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap goes a fifth of the height below the middle, using float division. For example,
        // a 500 pixel tall picker gets y = 250 + 100 = 350, which falls on the row under the
        // centred one; the assertion expects that row to be 8 seconds.
        float below = picker.getHeight() / 2f + picker.getHeight() / 5f;
        t = SystemClock.uptimeMillis();
        touch(picker, MotionEvent.ACTION_DOWN, 10, below, t, t);
        touch(picker, MotionEvent.ACTION_UP, 10, below, t, t + 50);
        assertEquals("8", ((TextView) main.findViewById(R.id.after_camera_timer_txt)).getText().toString());
        click(main.findViewById(R.id.one_line_loopview_layout));

        // Save to the gallery: written, scanned, told.
        click(main.findViewById(R.id.icon_camera2_download));
        // The success toast has two lines: the message, then the saved file's path. The null check
        // comes first because no toast may exist yet while polling.
        waitUntil("saved", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        // Line index 1 is the path; the saved file must be non-empty.
        String saved = ShadowToast.getTextOfLatestToast().split("\n")[1].trim();
        assertTrue(new File(saved).length() > 0);
        // Picks the first media-scan broadcast the application sent; get fails the test if there
        // is none. Its data string must be exactly the file URI of the saved path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals("file://" + saved, scan.getDataString());

        // Send: the picker of recipients, with the edit's figures.
        click(main.findViewById(R.id.icon_camera2_send));
        // Advancing the main looper 10 ms lets work posted by the send tap run before the test
        // polls for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        waitUntil("send screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraSendActivity.class.getName(), sent.intent.getComponent().getClassName());
        // Request code 236 routes the picker's result back to main. The extras carry the 8 seconds
        // picked above, the sticker count as the string 1, the label, the paint colour in hex and
        // the path of the exported image, which must exist. The send button stays disabled while
        // the picker is open.
        assertEquals(236, sent.requestCode);
        assertEquals(8, sent.intent.getIntExtra("image_burn", 0));
        assertEquals("1", sent.intent.getStringExtra("stickercount"));
        assertEquals("Hello", sent.intent.getStringExtra("labeltext"));
        assertEquals("FF3B30", sent.intent.getStringExtra("paintcolors"));
        assertTrue(new File(sent.intent.getStringExtra("image_path")).exists());
        assertTrue(!main.findViewById(R.id.icon_camera2_send).isEnabled());

        // Back out of the picker: the edit is still there and can be sent again.
        CameraSendActivity recipients = Robolectric.buildActivity(CameraSendActivity.class, sent.intent).setup().get();
        click(recipients.findViewById(R.id.camera_send_back));
        assertTrue(recipients.isFinishing());
        shadowOf(main).receiveResult(sent.intent, shadowOf(recipients).getResultCode(), null);
        // After that result the editor is still shown and send is enabled again, so the same edit
        // can be sent a second time.
        assertTrue(main.findViewById(R.id.camera_edit_image).isShown());
        assertTrue(main.findViewById(R.id.icon_camera2_send).isEnabled());
    }

    @Test
    public void galleryPickIsScaledIntoEditorAndCancelled() throws Exception {
        backend.createUser("13800000103", "secret", "Cid");
        BluMainNewActivity main = startLoggedIn("13800000103", "secret");
        // The gallery button starts a chooser for result with request code 235; the intent wrapped
        // in EXTRA_INTENT is an ACTION_PICK.
        click(main.findViewById(R.id.main_nav_gallery));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(235, pick.requestCode);
        Intent chooser = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, chooser.getAction());

        // A 1080 by 1920 JPEG is written to the cache directory and returned as the pick result's
        // data URI.
        File big = new File(main.getCacheDir(), "big.jpg");
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(big)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        ImageView image = (ImageView) main.findViewById(R.id.camera_edit_image);
        waitUntil("picture in editor", () -> image.isShown());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The editor shows the picture halved to 540 by 960, keeping its 9:16 ratio, and
        // FIT_CENTER places it centred in the view.
        assertEquals(540, shown.getWidth());
        assertEquals(960, shown.getHeight());
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());

        // Cancel: back to the camera, the copy is gone.
        File[] copies = new File(DownloadPathHelper.getInstance().getPath(main, DownloadPathHelper.PathType.PHOTO_TO)).listFiles();
        assertEquals(1, copies.length);
        click(main.findViewById(R.id.camera_edit_cancel));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_edit).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bluMainViewPagerNav).getVisibility());
        assertTrue(!copies[0].exists());
    }

    @Test
    public void holdShutterInChatRecordsAndSendsVideo() throws Exception {
        String dee = backend.createUser("13800000104", "secret", "Dee");
        String bob = backend.createUser("13800000107", "secret", "Bob");
        // Dee and Bob must be friends for Bob to be listed on Dee's contacts page, from which
        // openChat reaches the chat.
        backend.addFriend(dee, bob);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800000104", "secret");
        openChat(main, "Bob");
        View shutter = main.findViewById(R.id.bluCameraShutter);
        waitUntil("chat camera", () -> shutter.isShown());

        // A short hold is refused.
        press(shutter, 100);
        // The 100 ms hold is under one second, so a toast refuses it and the edit fragment stays
        // gone.
        waitUntil("too short", () -> "视频不足1秒，请多按一会哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_edit).getVisibility());

        // Held for more than a second: the video goes to the editor (no burn timer for videos).
        press(shutter, 1100);
        // The 1100 ms hold passes the one-second limit, so the editor's video view shows, and the
        // burn timer button is gone for a video.
        View video = main.findViewById(R.id.camera_edit_video);
        waitUntil("video in editor", () -> video.isShown());
        assertEquals(View.GONE, main.findViewById(R.id.after_camera_timer).getVisibility());

        // Saved to the gallery as a video, behind the "mixing" dialog.
        click(main.findViewById(R.id.icon_camera2_download));
        // Saving shows a dialog while the video is written; once the toast names an existing mp4,
        // the latest dialog must no longer be showing.
        waitUntil("saved", () -> ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        String saved = ShadowToast.getTextOfLatestToast().split("\n")[1].trim();
        assertTrue(saved.endsWith(".mp4") && new File(saved).exists());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // Sent to Bob: the video and its thumbnail are in OSS (no frame can be taken from the recording, so the
        // thumbnail is the bucket's default one) and Bob gets the video message.
        click(main.findViewById(R.id.icon_camera2_send));
        // Each IM log entry is a map with senderUserId, targetId, objectName and content. The wait
        // needs an app:video message from Dee to Bob.
        waitUntil("video relayed to Bob", () -> backend.imLog().stream().anyMatch(m -> dee.equals(m.get("senderUserId"))
                && bob.equals(m.get("targetId")) && "app:video".equals(m.get("objectName"))));
        // The content field is a JSON string. Its path must name a non-empty mp4 in OSS, and its
        // thumbnail must be the default key, also non-empty.
        JSONObject content = new JSONObject((String) backend.imLog().stream()
                .filter(m -> "app:video".equals(m.get("objectName"))).findFirst().get().get("content"));
        assertTrue(content.getString("path").endsWith(".mp4") && oss.object(content.getString("path")).length > 0);
        assertEquals("appres/help/thumbnail_default.jpg", content.getString("thumbnail"));
        assertTrue(oss.object(content.getString("thumbnail")).length > 0);
    }

    @Test
    public void screenshotNoticeRejectedWhileItsChatIsOpenIsRecorded() throws Exception {
        String gus = backend.createUser("13800000108", "secret", "Gus");
        String dan = backend.createUser("13800000109", "secret", "Dan");
        // Dan is a friend of Gus's who has Gus on his blacklist.
        java.util.Map<String, Object> blocked = new java.util.HashMap<>();
        blocked.put("user_id", dan);
        blocked.put("fri_id", gus);
        blocked.put("secret", 1);
        backend.insert("fris", blocked);
        backend.addFriend(gus, dan);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800000108", "secret");
        openChat(main, "Dan");
        waitUntil("chat camera", () -> main.findViewById(R.id.bluCameraShutter).isShown());

        // What the preview posts on a screenshot of Dan's photo; the notice is no row of the open chat.
        EventBus.getDefault().post(new ScreenShotEvent(dan, "receipt-dan"));
        // The wait reads the app component's database manager and IM store directly. It passes
        // once a conversation with Dan exists and the database holds a sent status for that
        // conversation's latest message.
        BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        RongDbControl im = BluApplicationTinker.mAppComponent.rongDbControl();
        waitUntil("the rejection recorded", () -> !im.getConversationsByTarget(dan).isEmpty() && db.getMessageSentStatus(
                String.valueOf(im.getConversationsByTarget(dan).get(0).getConversation().getLatestMessageId())) != null);
        // the open chat is told on the main thread, and stays
        settle();
        // After settle, the chat's camera shutter must still be shown, so the notice did not take
        // the open chat away.
        assertTrue(main.findViewById(R.id.bluCameraShutter).isShown());
    }

    @Test
    public void dragDownOpensPersonalPanel() {
        String me = backend.createUser("13800000105", "secret", "Eve");
        String fan = backend.createUser("13800000106", "secret", "Fay");
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800000105", "secret");
        long t = SystemClock.uptimeMillis();
        // A downward drag on the whole window, from y 150 to y 350 over 150 ms, with only 5 pixels
        // of sideways drift, so it reads as a vertical pull.
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 160, 150, t, t);
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_MOVE, 162, 250, t, t + 50);
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_MOVE, 165, 350, t, t + 100);
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_UP, 165, 350, t, t + 150);
        // Advancing the main looper 500 ms lets the work posted by the drag run before the panel
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        View panel = main.findViewById(R.id.pcenterTopLayout);
        assertTrue(panel.isShown());
        waitUntil("my profile in the panel", () -> texts(panel).contains("Eve"));

        // A friend request shows on the new friends badge.
        backend.applyFriend(fan, me, "hi");
        // The badge is the count view inside the new friends shortcut; Fay's one pending request
        // must make it visible with the text 1.
        TextView badge = (TextView) main.findViewById(R.id.pcenterNewFriend).findViewById(R.id.tv_friends_msgcnt);
        waitUntil("badge", () -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        // The two arrays pair by index: each shortcut's click must start the screen at the same
        // index, read as the next started activity. They must stay the same length, or the loop
        // reads past screens.
        int[] shortcuts = {R.id.pcenterQrCode, R.id.pcenterAddFriend, R.id.pcenterScan, R.id.pcenterNewFriend,
                R.id.pcenterSettings};
        Class<?>[] screens = {PCenterActivity.class, FindFriendsActivity.class, QRCodeActivity.class,
                NewFriendsActivity.class, SettingsActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            click(main.findViewById(shortcuts[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Opens the chat with name from the friend's details on the contacts page: its camera has the shutter. */
    private static void openChat(BluMainNewActivity main, String name) {
        // Opens the contacts tab and advances 500 ms before searching the list. It waits for the
        // name, taps it, then presses chat on the FriendDetails2Activity that started next.
        click(main.findViewById(R.id.main_nav_contact));
        pass(500);
        View contacts = main.findViewById(R.id.blu_other);
        waitUntil(name + " listed", () -> texts(contacts).contains(name));
        tapText(contacts, name);
        click(next(main, FriendDetails2Activity.class).findViewById(R.id.friend_details_chat));
    }

    /**
     * A long press on view (past the system's long-press timeout), held for ms more before it is let go (real
     * time: the app measures a recording's length on the wall clock).
     */
    private static void press(View view, long ms) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 5, 5, t, t);
        // Idling the main looper for the system long-press timeout lets the view's pending
        // long-press callback fire before the sleep starts. The UP then takes the current uptime
        // as its event time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout()));
        Thread.sleep(ms);
        touch(view, MotionEvent.ACTION_UP, 5, 5, t, SystemClock.uptimeMillis());
    }

    /**
     * Counts only direct children of the group that are StickerView; a sticker nested deeper is
     * not counted.
     */
    private static int countStickers(ViewGroup group) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof StickerView) {
                n++;
            }
        }
        return n;
    }
}
