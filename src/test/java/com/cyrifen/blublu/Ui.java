/*
 * Static helpers for reading screens under Robolectric. Each helper that reads the UI first idles
 * the main looper, so that posted work such as fragment commits, activity starts and dialogs has
 * run before the read. The dialog lookup scans shown dialogs from newest to oldest for a TextView
 * whose whole text matches. waitForDialog polls that lookup through AppTest.waitUntil.
 * answerPermissions replays the screen's last permission request with the same answer for every
 * permission.
 */
package com.cyrifen.blublu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What a user meets on the screens beyond AppTest's helpers: fragments, dialogs, permission prompts. */
final class Ui {
    private Ui() {
    }

    /**
     * Runs every task queued on the main looper right away.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the next activity start recorded for this activity, or null if none was started.
     */
    static Intent started(Activity from) {
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Idling first applies pending fragment transactions; the result is null if no fragment sits
     * in that container.
     */
    static Fragment fragmentIn(FragmentActivity activity, int containerId) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(Fragment fragment, int id) {
        return (V) fragment.getView().findViewById(id);
    }

    /** The showing dialog that holds a text view with this text (dialogs stack up on some screens). */
    static Dialog dialogWith(String text) {
        // Fails the test instead of returning null, so callers can use the dialog directly.
        Dialog dialog = findDialog(text);
        if (dialog == null) {
            fail("no dialog shows " + text);
        }
        return dialog;
    }

    static Dialog waitForDialog(final String text) {
        AppTest.waitUntil("a dialog showing " + text, () -> findDialog(text) != null);
        // Looks the dialog up again because the wait condition yields only a boolean.
        return findDialog(text);
    }

    private static Dialog findDialog(String text) {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans newest first, so when several dialogs show the same text the latest one wins;
        // dismissed dialogs stay in the list, hence the isShowing check.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && holdsText(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean holdsText(View view, String text) {
        // Matches the whole text only: "Eve" would not match a view showing "Eve is not your
        // friend yet.".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holdsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Answers the permission request the screen made last, as the system dialog would. */
    static void answerPermissions(Activity activity, boolean grant) {
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked for", request);
        // One result per requested permission, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Granting in the shadow application before the callback lets permission checks made
            // inside the callback see the grant; a denial leaves the stored permissions unchanged.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs work the callback posted, such as opening the camera.
        idle();
    }
}
