/*
 * Tests the QR scanner screen and the user's own code. openScanner logs in, opens the scanner with
 * its controller kept for pausing and resuming, and fires the preview surface callbacks so the
 * camera starts. showCamera then draws a generated code into one raw preview frame and hands it to
 * the preview callback of the camera the scanner's CameraManager holds. The tests check which
 * screen each decoded code opens, scanning from a gallery picture served by Provider, rescanning
 * on a one-camera phone, and reading back the code drawn on the personal panel.
 */
package com.cyrifen.blublu.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodeActivity;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telviza.function.zxing.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics give real pixel data, which encoding pictures and reading codes back both need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrTest extends AppTest {

    /**
     * Kept so rescan can pause and resume the scanner.
     */
    private ActivityController<QRCodeActivity> scannerController;

    private QRCodeActivity openScanner(String phone) {
        // The phone is on silent: the scanner vibrates instead of beeping.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn(phone, "secret1");
        click(main.findViewById(R.id.pcenterScan));
        scannerController = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        QRCodeActivity scanner = scannerController.get();
        // The system creates the preview surface.
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.mo_scanner_preview_view);
        // Robolectric never creates a surface by itself, so every registered callback is told the
        // surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return scanner;
    }

    /** The camera shows the code of text: one landscape preview frame (Y plane), the code in its middle. */
    private static void showCamera(String text) throws Exception {
        Point size = ReflectionHelpers.getField(CameraManager.get(), "cameraResolution");
        // The code's side is two fifths of the frame height; for a 1280 x 720 resolution that is
        // 288 pixels.
        int side = size.y * 2 / 5;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // A YUV 4:2:0 frame: a luminance plane of width times height bytes, followed by half as
        // many bytes of color data.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // 255 is full brightness, so everything outside the code reads as white.
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Dark pixels are written into the luminance plane only, offset to center the
                    // code: (top + y) * width + left + x. At 1280 x 720, with top 216 and left
                    // 496, pixel (0, 0) lands at index 276976.
                    frame[(size.y - side) / 2 * size.x + y * size.x + (size.x - side) / 2 + x] = 0;
                }
            }
        }
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        // Delivers the frame to whatever preview callback the scanner set on that camera.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static String profileCode(String uid) {
        // The stored profile text of a user, which serves as their QR code content.
        return (String) backend.user(uid).get("QRCode");
    }

    /** A friend's code opens their details, a stranger's their profile, any other link the browser. */
    @Test
    public void scanCodesWithTheCamera() throws Exception {
        String me = backend.createUser("13800004001", "secret1", "Me");
        String hal = backend.createUser("13800004002", "secret2", "Hal");
        backend.addFriend(me, hal);
        String ivy = backend.createUser("13800004003", "secret3", "Ivy");
        QRCodeActivity scanner = openScanner("13800004001");
        showCamera(profileCode(hal));
        waitUntil("friend found", () -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertEquals(hal, next(scanner, FriendDetails2Activity.class).getIntent().getStringExtra("fid"));

        rescan(scanner);
        showCamera(profileCode(ivy));
        waitUntil("stranger found", () -> shadowOf(scanner).peekNextStartedActivity() != null);
        UnFriendDetailsActivity stranger = next(scanner, UnFriendDetailsActivity.class);
        assertEquals(ivy, stranger.getIntent().getStringExtra("fid"));
        // A stranger found by scanning opens with sourceId "2".
        assertEquals("2", stranger.getIntent().getStringExtra("sourceId"));

        rescan(scanner);
        showCamera("https://www.example.org/page");
        waitUntil("link opened", () -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent browser = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/page", browser.getDataString());
    }

    /** Back on the scanner after the opened screen (paused and resumed), as the system does. */
    private void rescan(QRCodeActivity scanner) {
        scannerController.pause().resume();
    }

    /** A picture picked from the gallery holding a profile code opens that user. */
    @Test
    public void scanCodeFromGallery() throws Exception {
        backend.createUser("13800004011", "secret1", "Me");
        String jon = backend.createUser("13800004012", "secret2", "Jon");
        QRCodeActivity scanner = openScanner("13800004011");
        click(scanner.findViewById(R.id.mo_scanner_photo));
        Intent chooser = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A 400 x 400 code drawn one module pixel at a time in black and white, written to the
        // cache dir as a PNG, and served through the fake media store as the picked picture.
        BitMatrix code = new QRCodeWriter().encode(profileCode(jon), BarcodeFormat.QR_CODE, 400, 400);
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The chooser's result carries the media store uri of the picture, as a gallery would
        // return it.
        shadowOf(scanner).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Provider.picture(file.getPath())));
        waitUntil("user found", () -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertEquals(jon, next(scanner, UnFriendDetailsActivity.class).getIntent().getStringExtra("fid"));
    }

    /** On a phone whose camera opens once at a time, the scanner (back from another screen) still scans. */
    @Test
    @Config(shadows = OneCameraShadow.class)
    public void scanWithTheOneCamera() throws Exception {
        backend.createUser("13800004031", "secret1", "Me");
        String kim = backend.createUser("13800004032", "secret2", "Kim");
        QRCodeActivity scanner = openScanner("13800004031");
        // Under OneCameraShadow, opening again throws unless the earlier camera was released, so
        // scanning after pause and resume needs the scanner to release the camera and reopen it.
        rescan(scanner);
        showCamera(profileCode(kim));
        waitUntil("stranger found", () -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertEquals(kim, next(scanner, UnFriendDetailsActivity.class).getIntent().getStringExtra("fid"));
    }

    /** A picked picture the media store knows no file of: the scanner says it found no code. */
    @Test
    public void galleryPictureWithoutFile() throws Exception {
        backend.createUser("13800004041", "secret1", "Me");
        QRCodeActivity scanner = openScanner("13800004041");
        click(scanner.findViewById(R.id.mo_scanner_photo));
        Intent chooser = shadowOf(scanner).getNextStartedActivity();
        // The media store row for this picture has no file path.
        shadowOf(scanner).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Provider.picture(null)));
        waitUntil("no code found", () -> dialogTexts().contains(scanner.getString(R.string.scan_no_code)));
        // Taps the dialog's button, after which no dialog text may remain.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), scanner.getString(R.string.scan_btn_text));
        waitUntil("message closed", () -> dialogTexts().isEmpty());
    }

    /** The personal panel shows my code (on a phone of common size): it reads as my profile link, whose page is served. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void myCodeShows() throws Exception {
        String me = backend.createUser("13800004021", "secret1", "Me");
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800004021", "secret1");
        ImageView code = (ImageView) main.findViewById(R.id.pcenterQrCode);
        waitUntil("my code", () -> code.getDrawable() instanceof BitmapDrawable);
        String text = QrCodes.read(code);
        // The stored seqid may print as a double such as 5.0, so ".0" is dropped to get the number
        // as it appears in the link.
        assertEquals("https://api2dev.chatapp.example/html/qr/profile/index.html?bluid=" + backend.user(me).get("seqid").toString().replace(".0", "") + "&uid=" + me, text);
        // The link, mapped to the local server, must be answered with "200 Profile".
        assertEquals("200 Profile", served(BaseUrls.local(text)));
    }
}
