/*
 * Drives the base screens end to end under Robolectric, reusing RegisterTest's entry helpers to
 * reach the welcome and register screens. One test refuses the camera permission until the app's
 * details settings page is started. Another logs in and polls the RongIMClient singleton until it
 * is connected and holds a private conversation with a fixed target id. The third sets a stored
 * flag, marks the process as background, and stops a pushed web page. It then checks that the
 * process was killed and the flag cleared.
 */
package com.cyrifen.blublu;

import static com.cyrifen.blublu.Ui.fragmentIn;
import static com.cyrifen.blublu.Ui.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.cyrifen.blublu.service.BluService;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.base.register_new.RegisterActivity;
import com.cyrifen.blublu.ui.base.register_new.Register_Step3Fragment;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;
import com.cyrifen.blublu.ui.push.PublicActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** Permission flows of the base screens, and an IM screen bound to the service. */
public class BaseScreensTest extends AppTest {

    /** The camera refused for good in the system dialog: the screen offers the app's settings page. */
    @Test
    public void refusedCameraOffersSettings() throws Exception {
        // The step 3 avatar header is reached through the real register flow: a free number, its
        // SMS code, then the next button.
        final RegisterActivity register = RegisterTest.openRegister(RegisterTest.openWelcome());
        String phone = "13800000030";
        Fragment step2 = RegisterTest.reachStep2(register, phone);
        ((EditText) view(step2, R.id.register_step2_edit)).setText(backend.lastSmsCode(phone));
        view(step2, R.id.register_step2_next).performClick();
        // The fragment swap can come after the click returns, so the test waits for the content
        // container to hold step 3 before reading it.
        waitUntil("step 3", () -> fragmentIn(register, R.id.register_content) instanceof Register_Step3Fragment);
        Fragment step3 = fragmentIn(register, R.id.register_content);

        view(step3, R.id.register_step3_header).performClick();
        // The first dialog gives the reason for the camera. Its positive button leads to the
        // system request, which answerPermissions then refuses.
        Ui.dialogWith(register.getString(R.string.dialog_permission_camera)).findViewById(R.id.btn_pos).performClick();
        Ui.answerPermissions(register, false);
        // After the refusal a second dialog shows a fixed prefix followed by the
        // settings_permission_denied text; its positive button starts the settings screen.
        Ui.dialogWith("摄像头" + register.getString(R.string.settings_permission_denied))
                .findViewById(R.id.btn_pos).performClick();
        // The started intent must carry the application details action and the data "package:<this
        // app's package>", which is what Uri.fromParts builds with a null fragment.
        Intent settings = Ui.started(register);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", register.getPackageName(), null), settings.getData());
    }

    /** The main screen binds BluService; after a login its IM connection goes through it and calls back. */
    @Test
    public void mainScreenConnectsThroughService() throws Exception {
        // The account exists on the backend before the login, so the password check can pass.
        backend.createUser("13800000031", "secret1", "Eve");
        LoginRegisterActivity welcome = RegisterTest.openWelcome();
        // Opening the app already binds at least one service connection and starts BluService,
        // before any login.
        assertTrue(shadowOf(welcome.getApplication()).getBoundServiceConnections().size() > 0);
        assertEquals(BluService.class.getName(),
                shadowOf(welcome.getApplication()).getNextStartedService().getComponent().getClassName());

        welcome.findViewById(R.id.lr_login).performClick();
        final LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.lr_login_username)).setText("13800000031");
        ((EditText) login.findViewById(R.id.lr_login_password)).setText("secret1");
        login.findViewById(R.id.lr_login_btn).performClick();
        // The IM connection may come up some time after the login click, so the test waits for the
        // status to reach CONNECTED instead of asserting at once.
        waitUntil("IM connected", () -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);

        // the main screen's connect callback adds the newbie conversation
        final List<String> targets = new ArrayList<>();
        // Each poll asks the client again. The callback refills targets with the private
        // conversations' target ids, and the condition reads whatever the latest answer left, so
        // the wait ends once the fixed id is listed.
        waitUntil("newbie conversation", () -> {
            RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    // Clearing first keeps ids from an earlier answer from lingering in the list.
                    targets.clear();
                    for (Conversation c : conversations) {
                        targets.add(c.getTargetId());
                    }
                }

                // An error leaves targets as it was, so the wait simply polls again.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            }, Conversation.ConversationType.PRIVATE);
            return targets.contains("Blublu_888888");
        });
    }

    /** On a screen that has nothing injected (a pushed web page), a patch's pending restart ends the process in the background. */
    @Test
    public void pushedPageEndsProcessInBackground() {
        Application app = RuntimeEnvironment.getApplication();
        // KILL_PROCESS set to true is the pending restart; commit writes it synchronously, so the
        // page sees it when it stops.
        app.getSharedPreferences("Bluchat", 0).edit().putBoolean("KILL_PROCESS", true).commit();
        // Starting through the application context puts the intent in the application's
        // started-activity queue, from which the page is built and set up.
        PublicActivity.start(app, "about:blank");
        ActivityController<PublicActivity> page = Robolectric.buildActivity(PublicActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The only running process reported is this one, marked background, which is the state in
        // which stopping the page is expected to end it.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        page.pause().stop();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // getBoolean defaults to true here, so the assertion passes only if the flag is still
        // stored and set to false, not if it was merely removed.
        assertFalse(app.getSharedPreferences("Bluchat", 0).getBoolean("KILL_PROCESS", true));
    }
}
