package com.cyrifen.blublu.ui.main.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.widget.cameraedit.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = FileImageDecoderShadow.class)
public class CameraTest extends AppTest {
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Taps the camera button of the camera page; returns the picture the edit overlay shows. */
    private static Bitmap takePhoto(BluMainNewActivity main) {
        click(main.findViewById(R.id.main_nav_camera));
        ImageView image = (ImageView) main.findViewById(R.id.camera_edit_image);
        waitUntil("photo in editor", () -> image.isShown());
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, float x, float y, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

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
        click(flash);
        assertEquals(R.drawable.ic_icon_camera3_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
        click(flash);
        assertEquals(R.drawable.ic_icon_camera3_flash_unable, shadowOf(flash.getDrawable()).getCreatedFromResId());
        click(main.findViewById(R.id.camera_default_switch));

        Bitmap shot = takePhoto(main);
        assertEquals(720, shot.getWidth());
        assertEquals(View.GONE, main.findViewById(R.id.bluMainViewPagerNav).getVisibility());
    }

    @Test
    public void editPhotoThenSaveAndSend() throws Exception {
        backend.createUser("13800000102", "secret", "Bea");
        oss.putObject("appres/sticker/smile_thumb.png", png(), "image/png");
        oss.putObject("appres/sticker/smile.png", png(), "image/png");
        BluMainNewActivity main = startLoggedIn("13800000102", "secret");
        takePhoto(main);
        ViewGroup overlay = (ViewGroup) main.findViewById(R.id.layout_operation);

        // Filter pages: a swipe to the left shows the next one.
        long t = SystemClock.uptimeMillis();
        touch(overlay, MotionEvent.ACTION_DOWN, 300, 200, t, t);
        touch(overlay, MotionEvent.ACTION_MOVE, 200, 200, t, t + 10);
        touch(overlay, MotionEvent.ACTION_UP, 100, 200, t, t + 20);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.edit_filter)).getCurrentItem());
        RadioGroup dots = (RadioGroup) main.findViewById(R.id.radio_group);
        assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());

        // Stickers: the backend's resources by type, one picked onto the picture.
        click(main.findViewById(R.id.icon_camera2_sticker));
        RecyclerView faces = (RecyclerView) main.findViewById(R.id.expression_recycler_view);
        waitUntil("stickers listed", () -> texts(faces).contains("表情") && texts(faces).contains("装饰"));
        click(faces.getChildAt(1).findViewById(R.id.face_image));
        waitUntil("sticker on picture", () -> countStickers(overlay) == 1);

        // A text label.
        click(main.findViewById(R.id.after_camera_edit));
        EditText label = (EditText) overlay.findViewById(R.id.label_edit);
        label.setText("Hello");
        label.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(main.findViewById(R.id.after_camera_edit));

        // Paint in red.
        click(main.findViewById(R.id.icon_camera2_pen));
        click(overlay.findViewById(R.id.paint_redshadow));
        View paint = overlay.findViewById(R.id.paint_layout);
        t = SystemClock.uptimeMillis();
        touch(paint, MotionEvent.ACTION_DOWN, 10, 10, t, t);
        touch(paint, MotionEvent.ACTION_UP, 60, 60, t, t + 50);
        click(overlay.findViewById(R.id.paint_complete));

        // Burn time: a tap on the row below the middle picks 8 s.
        click(main.findViewById(R.id.after_camera_timer));
        View picker = main.findViewById(R.id.one_line_loopview);
        shadowOf(Looper.getMainLooper()).idle();
        float below = picker.getHeight() / 2f + picker.getHeight() / 5f;
        t = SystemClock.uptimeMillis();
        touch(picker, MotionEvent.ACTION_DOWN, 10, below, t, t);
        touch(picker, MotionEvent.ACTION_UP, 10, below, t, t + 50);
        assertEquals("8", ((TextView) main.findViewById(R.id.after_camera_timer_txt)).getText().toString());
        click(main.findViewById(R.id.one_line_loopview_layout));

        // Save to the gallery: written, scanned, told.
        click(main.findViewById(R.id.icon_camera2_download));
        waitUntil("saved", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        String saved = ShadowToast.getTextOfLatestToast().split("\n")[1].trim();
        assertTrue(new File(saved).length() > 0);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals("file://" + saved, scan.getDataString());

        // Send: the picker of recipients, with the edit's figures.
        click(main.findViewById(R.id.icon_camera2_send));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        waitUntil("send screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraSendActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(236, sent.requestCode);
        assertEquals(8, sent.intent.getIntExtra("image_burn", 0));
        assertEquals("1", sent.intent.getStringExtra("stickercount"));
        assertEquals("Hello", sent.intent.getStringExtra("labeltext"));
        assertEquals("FF3B30", sent.intent.getStringExtra("paintcolors"));
        assertTrue(new File(sent.intent.getStringExtra("image_path")).exists());
    }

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
