package com.cyrifen.blublu.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.tinker.service.PatchResultService;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.service.TinkerPatchService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowDialog;

/** The version check at login (GET appvers): a newer APK, a patch for this version. */
public class VersionCheckTest extends AppTest {

    /** A newer forced version shows the update dialog; its upgrade downloads the APK and asks to install it. */
    @Test
    public void newerVersionShowsUpdateDialog() {
        updateDownloads("13800000121");
    }

    private void updateDownloads(String phone) {
        backend.createUser(phone, "secret1", "Ann");
        String id = backend.insert("appvers", version(29, "2.9.0", "appres/apk/blublu_2.9.0.apk", 1, "0", ""));
        try {
            oss.putObject("appres/apk/blublu_2.9.0.apk", new byte[]{'P', 'K', 3, 4}, "application/vnd.android.package-archive");
            BluMainNewActivity main = startLoggedIn(phone, "secret1");
            waitUntil("update dialog", () -> dialogTexts().contains("发现新版本 2.9.0"));
            assertTrue(dialogTexts().contains("Faster chats"));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.checkupdate_btn_confirm));
            waitUntil("install asked", () -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            backend.remove("appvers", id);
        }
    }

    /** Where a comma is the decimal separator, the upgrade's progress still reads and the APK is offered to install. */
    @Test
    public void updateDownloadsWhereCommaIsDecimalSeparator() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            updateDownloads("13800000123");
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * A newer patch of this version is downloaded and handed to Tinker; once Tinker reports it applied, the process
     * ends when the app next goes to the background.
     */
    @Test
    public void patchIsDownloadedForTinker() throws Exception {
        backend.createUser("13800000122", "secret1", "Ann");
        String id = backend.insert("appvers", version(28, "2.8.0", "", 0, "2", "appres/patch/patch_2.apk"));
        try {
            oss.putObject("appres/patch/patch_2.apk", new byte[]{'P', 'K', 3, 4, 5, 6}, "application/octet-stream");
            startLoggedIn("13800000122", "secret1");
            Application app = RuntimeEnvironment.getApplication();
            waitUntil("patch handed over", () -> started(TinkerPatchService.class) != null);
            String path = TinkerPatchService.getPatchPathExtra(started(TinkerPatchService.class));
            assertTrue(Arrays.equals(oss.object("appres/patch/patch_2.apk"), Files.readAllBytes(new File(path).toPath())));

            // Tinker's patch process (not run here) reports the patch applied to the result service it was given.
            PatchResult result = new PatchResult();
            result.isSuccess = true;
            result.rawPatchFilePath = path;
            result.patchVersion = "2";
            AbstractResultService.runResultService(app, result, TinkerPatchService.getPatchResultExtra(started(TinkerPatchService.class)));
            Intent resultIntent = started(PatchResultService.class);
            Robolectric.buildService(PatchResultService.class, resultIntent).create().startCommand(0, 1);
            SharedPreferences prefs = app.getSharedPreferences("Bluchat", 0);
            waitUntil("kill marked", () -> prefs.getBoolean("KILL_PROCESS", false));

            // The patch takes effect on the next start: the process ends once the app is in the background.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
            mainController.pause().stop();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertFalse(prefs.getBoolean("KILL_PROCESS", true));
        } finally {
            backend.remove("appvers", id);
        }
    }

    /** The last start of a service of this class, or null. */
    private static Intent started(Class<?> service) {
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        for (int i = all.size() - 1; i >= 0; i--) {
            Intent started = all.get(i);
            if (service.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private static Map<String, Object> version(int code, String name, String url, int force, String patchVer, String patchUrl) {
        Map<String, Object> version = new HashMap<String, Object>();
        version.put("devType", 1);
        version.put("verCode", code);
        version.put("verName", name);
        version.put("verDesc", "Faster chats");
        version.put("url", url);
        version.put("isForce", force);
        version.put("isOpen", 1);
        version.put("patchVer", patchVer);
        version.put("patchUrl", patchUrl);
        return version;
    }
}
