/*
 * Runs the app's OSS storage path end to end against the backend and OSS replacements. After a
 * stored login, the launcher fetches STS credentials and builds an OSS client. The avatar screen
 * uploads a picked picture under a key derived from the uid and saves that key. A received image
 * message downloads into the photo directory, with a task registered under its key, and logging
 * out removes that task. writePicture and pickAvatar feed the avatar screen as the picker would.
 * Each test stores its login before building the launcher, and waits for credentials or the client
 * before uploading. DataTest clears OssManager's static state after each test.
 */
package com.cyrifen.blublu.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.BluApplicationTinker;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.oss.OssManager;
import com.cyrifen.blublu.dimvp.oss.OssTokenProvider;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarActivity;
import com.cyrifen.blublu.ui.settings.SettingsActivity;
import com.cyrifen.blublu.util.DownloadPathHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import io.rong.imlib.RongIMClient;

public class OssTest extends DataTest {

    /** A picture the user picked, as a PNG file; returns its bytes. */
    static byte[] writePicture(File file, int width, int height) throws Exception {
        // PNG is lossless, so the returned bytes are exactly what the tests compare with the
        // uploaded object.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The cache directory may not exist yet in a fresh test app.
        file.getParentFile().mkdirs();
        FileOutputStream f = new FileOutputStream(file);
        f.write(out.toByteArray());
        f.close();
        // The returned array holds the same bytes that were written to the file.
        return out.toByteArray();
    }

    /** Opens the avatar screen and picks the picture as the photo screen would hand it back. */
    static PCenterAvatarActivity pickAvatar(File picture) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted up front, so the change button starts the picker directly
        // instead of prompting.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        PCenterAvatarActivity screen = Robolectric.buildActivity(PCenterAvatarActivity.class).setup().get();
        screen.findViewById(R.id.btn_change).performClick();
        Intent take = shadowOf(screen).getNextStartedActivity();
        // Answers the started picker with RESULT_OK and a "filename" extra holding the picture's
        // path, which the avatar screen reads.
        shadowOf(screen).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("filename", picture.getPath()));
        return screen;
    }

    @Test
    public void afterLoginAvatarUploadStoresTheObjectAndGlideShowsItByKey() throws Exception {
        // user() gives this account the nickname "user0031", built from the phone's last four
        // digits.
        final String uid = user("13800000031", "secret1");
        storeLogin("13800000031", "secret1");
        Robolectric.buildActivity(BluMainNewActivity.class).setup();
        // A non-null OSS date shows that the launcher has fetched its credentials.
        waitUntil("OSS credentials", () -> OssManager.getOssDate() != null);
        OssTokenProvider provider = ReflectionHelpers.getStaticField(OssManager.class, "tokenProvider");
        OSSFederationToken sts = provider.getFederationToken();
        // The secret key handed to the OSS client must be the one the backend issued for this
        // access key.
        assertEquals(backend.stsSecret(sts.getTempAK()), sts.getTempSK());

        File face = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        byte[] bytes = writePicture(face, 40, 30);
        final PCenterAvatarActivity screen = pickAvatar(face);
        // The key joins the avatar prefix, the uid and the file name: a uid "u1" would give
        // "user/avatar/u1_face.png".
        final String key = "user/avatar/" + uid + "_face.png";
        // The screen finishes only after both the upload and the profile update have succeeded.
        waitUntil("the saved avatar", screen::isFinishing);
        assertArrayEquals(bytes, oss.object(key));
        assertEquals(key, backend.user(uid).get("avatar"));
        // The same key reaches the OSS store, the backend's user record and the result extra
        // "headUrl".
        assertEquals(key, shadowOf(screen).getResultIntent().getStringExtra("headUrl"));

        // A second avatar screen, opened with "getHeadUrl", only displays the stored picture by
        // its key.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), PCenterAvatarActivity.class).putExtra("getHeadUrl", key);
        PCenterAvatarActivity shown = Robolectric.buildActivity(PCenterAvatarActivity.class, show).setup().get();
        final ImageView image = (ImageView) shown.findViewById(R.id.img_head_photo);
        // The image holds a TransitionDrawable once Glide crossfades from the placeholder.
        waitUntil("the avatar shown", () -> image.getDrawable() instanceof TransitionDrawable);
        // the placeholder gives way to the decoded picture (a missing object would leave the error colour)
        Drawable shownPicture = ((TransitionDrawable) image.getDrawable()).getDrawable(1).getCurrent();
        assertTrue(shownPicture instanceof GlideBitmapDrawable);
    }

    @Test
    public void receivedPhotoDownloadsToItsPathAndLogoutCancelsItsTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String uid = user("13800000041", "secret1");
        storeLogin("13800000041", "secret1");
        String friend = backend.createUser("13800000042", "secret2", "Bea");
        backend.addFriend(uid, friend);
        // The object is stored under a chat path, but only its last segment names the local file.
        String key = "chat/c2c/img/2026/01/02/" + uid + "_sent.jpg";
        byte[] bytes = writePicture(new File(app.getCacheDir(), "sent.jpg"), 20, 20);
        oss.putObject(key, bytes, "image/jpeg");
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        waitUntil("the IM connection", () -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);

        // The friend sends an image message whose JSON gives the object key, a one-second burn
        // time and a receipt id; the burn countdown is what DataTest waits for after the test.
        backend.sendIm(friend, uid, "app:image", "{\"path\":\"" + key + "\",\"burnSecond\":1,\"receiptId\":\"r1\"}");
        // The local path is the photo directory plus the key's last segment, "sent.jpg".
        final File photo = new File(DownloadPathHelper.getInstance().getDirectory(app, DownloadPathHelper.PathType.PHOTO_FROM) + new File(key).getName());
        // An equal length marks the download as complete, since the file grows while it is
        // written.
        waitUntil("the downloaded photo", () -> photo.length() == bytes.length);
        final BlubluDbManager db = BluApplicationTinker.mAppComponent.dbManager();
        // The conversation's cover address must point at a file that exists.
        waitUntil("the chat cover", () -> new File(db.getOrCreateConversationInfo(friend).getAddress()).isFile());
        // The download task stays registered under its key until logout.
        assertNotNull(OssManager.getTask(key));

        // the user logs out in the settings
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_exit).performClick();
        // Confirms the logout prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Runs the posted logout work before its results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(OssManager.getTask(key));
    }

    @Test
    public void logoutBeforeOssStartedStillMarksCachesForRefresh() throws Exception {
        // guide seen, nobody logged in: the launcher logs out and opens the login screen
        RuntimeEnvironment.getApplication().getSharedPreferences("Bluchat", 0).edit()
                .putBoolean("IS_NEWBIE_GUIDE_OPEN", true).commit();
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // consumeRefresh returns true for "cache_user_info" even though no OSS client was ever
        // built.
        assertTrue(BluApplicationTinker.mAppComponent.cacheManager().consumeRefresh("cache_user_info"));
    }

    @Test
    public void failedUploadReportsTheError() throws Exception {
        // Keeps the current host mapping so that the finally block can restore it for later tests.
        String hosts = System.getProperty("blublu.hosts");
        // the OSS endpoint can't be reached (nothing listens on port 1)
        System.setProperty("blublu.hosts", backend.hostsSetting() + ",cdn2.oss-endpoint.example=http://localhost:1");
        try {
            String uid = user("13800000051", "secret1");
            storeLogin("13800000051", "secret1");
            Robolectric.buildActivity(BluMainNewActivity.class).setup();
            // Waits for the client rather than the credentials, because the upload needs the
            // client.
            waitUntil("the OSS client", () -> OssManager.getClient() != null);
            File face = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
            writePicture(face, 40, 30);
            PCenterAvatarActivity screen = pickAvatar(face);
            String failed = screen.getString(R.string.oss_upload_failed);
            // Waits for a showing dialog whose message view holds the upload-failed string.
            waitUntil("the error", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && failed.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString()));
            assertFalse(screen.isFinishing());
            // The screen stays open, and the backend's avatar keeps its empty value.
            assertEquals("", backend.user(uid).get("avatar"));
        } finally {
            System.setProperty("blublu.hosts", hosts);
        }
    }
}
