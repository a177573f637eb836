/*
 * Tests the registration flows: the fragment-based RegisterActivity with its three steps, and the
 * older Register_step1/2/3 activities reached from find password. openWelcome, openRegister and
 * reachStep2 are also used by BaseScreensTest and FindPasswordTest. Each begins with a fresh
 * install at the launcher, and the steps must run in order, since each screen is taken from what
 * the previous one started. SMS codes, stored users and uploaded avatars are read back from the
 * backend and oss fields. One test swaps in an RxJava TestScheduler so the resend countdown moves
 * only when the test advances it.
 */
package com.cyrifen.blublu;

import static com.cyrifen.blublu.Ui.fragmentIn;
import static com.cyrifen.blublu.Ui.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step1Activity;
import com.cyrifen.blublu.ui.base.register.GuideImportContactActivity;
import com.cyrifen.blublu.ui.base.register.Register_step1Activity;
import com.cyrifen.blublu.ui.base.register.Register_step2Activity;
import com.cyrifen.blublu.ui.base.register.Register_step3Activity;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactActivity;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivity;
import com.cyrifen.blublu.ui.base.register_new.RegisterActivity;
import com.cyrifen.blublu.ui.base.register_new.Register_Step1Fragment;
import com.cyrifen.blublu.ui.base.register_new.Register_Step2Fragment;
import com.cyrifen.blublu.ui.base.register_new.Register_Step3Fragment;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.guide.GuideActivity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionActivity;
import com.cyrifen.blublu.widget.CleanEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class RegisterTest extends AppTest {

    /** Fresh install: launcher -> guide -> welcome screen. */
    static LoginRegisterActivity openWelcome() {
        // setup runs create, start and resume. On a fresh install the launcher's first start is
        // the guide.
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        GuideActivity guide = next(main, GuideActivity.class);
        // guide_start leads on to the welcome screen with its login and register buttons.
        guide.findViewById(R.id.guide_start).performClick();
        return next(guide, LoginRegisterActivity.class);
    }

    static RegisterActivity openRegister(LoginRegisterActivity welcome) {
        welcome.findViewById(R.id.lr_register).performClick();
        return next(welcome, RegisterActivity.class);
    }

    private static RegisterActivity openRegister() {
        return openRegister(openWelcome());
    }

    private static Fragment typePhone(RegisterActivity register, String phone) {
        // The register screen's content container holds the current step's fragment, and step 1
        // must be there before a number is typed.
        Fragment step1 = fragmentIn(register, R.id.register_content);
        assertTrue(step1 instanceof Register_Step1Fragment);
        ((CleanEditText) view(step1, R.id.register_step1_phone)).setText(phone);
        // Tapping send code asks the server about the number. What follows depends on the number
        // and may come later, so callers wait: a confirm dialog, a login link or an error.
        view(step1, R.id.register_step1_send_code).performClick();
        return step1;
    }

    @Test
    public void newPhoneGetsCodeAndStep2() throws Exception {
        final RegisterActivity register = openRegister();
        Fragment step1 = fragmentIn(register, R.id.register_content);
        // The terms link opens ProvisionActivity, whose web view must have loaded a URL ending
        // with the provision page path.
        view(step1, R.id.lr_step1_clause).performClick();
        ProvisionActivity terms = next(register, ProvisionActivity.class);
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.provision_webview)).getLastLoadedUrl()
                .endsWith("/html/apphelp/provision.html"));

        final String phone = "13800000001";
        typePhone(register, phone);
        // the number is free: the user confirms it before the code is sent
        waitUntil("confirm dialog", () -> register.findViewById(R.id.btn_pos) != null);
        register.findViewById(R.id.btn_pos).performClick();
        waitUntil("step 2", () -> fragmentIn(register, R.id.register_content) instanceof Register_Step2Fragment);
        Fragment step2 = fragmentIn(register, R.id.register_content);
        // The step 2 tip ends with the number the code was sent to, and the backend holds a
        // four-character code for it.
        assertTrue(((TextView) view(step2, R.id.register_step2_tip)).getText().toString().endsWith(phone));
        assertEquals(4, backend.lastSmsCode(phone).length());
    }

    @Test
    public void registeredPhoneGoesToLogin() throws Exception {
        // The number is already registered, so send code is expected to show a login link instead
        // of sending a code.
        backend.createUser("13800000002", "secret1", "Ann");
        final RegisterActivity register = openRegister();
        final Fragment step1 = typePhone(register, "13800000002");
        final TextView exit = view(step1, R.id.register_step1_phone_exit);
        waitUntil("login link", () -> exit.getVisibility() == android.view.View.VISIBLE);
        exit.performClick();
        LoginActivity login = next(register, LoginActivity.class);
        assertFalse(login.isFinishing());
        // lastSmsCode is null because no code went to this number.
        assertNull(backend.lastSmsCode("13800000002"));
    }

    @Test
    public void invalidPhoneIsRefused() throws Exception {
        RegisterActivity register = openRegister();
        // "12345678901" has eleven digits but is expected to be refused as a phone number.
        Fragment step1 = typePhone(register, "12345678901");
        // Ui.idle lets queued main-thread work run, so the error text is set before it is read.
        Ui.idle();
        assertEquals(register.getString(R.string.err_phone_num),
                ((TextView) view(step1, R.id.register_step1_err)).getText().toString());
        // The send-code button stays disabled while the number is refused.
        assertFalse(view(step1, R.id.register_step1_send_code).isEnabled());
    }

    /** Step 1 with a free number, confirmed: the code goes out and step 2 shows. */
    static Fragment reachStep2(final RegisterActivity register, String phone) throws Exception {
        // This is the same start as newPhoneGetsCodeAndStep2 without its checks. The number must
        // be free; otherwise the confirm dialog never appears and the wait fails.
        typePhone(register, phone);
        waitUntil("confirm dialog", () -> register.findViewById(R.id.btn_pos) != null);
        register.findViewById(R.id.btn_pos).performClick();
        waitUntil("step 2", () -> fragmentIn(register, R.id.register_content) instanceof Register_Step2Fragment);
        return fragmentIn(register, R.id.register_content);
    }

    @Test
    public void codeIsCheckedAndCanBeSentAgain() throws Exception {
        // Replaces RxJava's computation scheduler with a TestScheduler, so the countdown timer
        // moves only when advanceTimeBy is called.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            final RegisterActivity register = openRegister();
            String phone = "13800000003";
            final Fragment step2 = reachStep2(register, phone);
            final TextView resend = view(step2, R.id.register_step2_reSendCode);
            EditText code = view(step2, R.id.register_step2_edit);
            View next = view(step2, R.id.register_step2_next);
            // One simulated second into the countdown, after an idle to let the update reach the
            // label, the label ends with "/58" and the link is still disabled.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Ui.idle();
            assertTrue(resend.getText().toString().endsWith("/58"));
            assertFalse(resend.isEnabled());

            // Four characters enable next. "0000" is not the sent code, so the literal wrong-code
            // message appears in the error view.
            code.setText("0000");
            assertTrue(next.isEnabled());
            next.performClick();
            final TextView err = view(step2, R.id.register_temp2_err);
            waitUntil("wrong code message", () -> err.getText().length() > 0);
            assertEquals("验证码有误，请重试。", err.getText().toString());

            // Sixty more seconds, 61 in all, end the countdown and enable resend; each tick is
            // followed by an idle so it reaches the view.
            for (int second = 0; second < 60; second++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                Ui.idle();
            }
            assertTrue(resend.isEnabled());
            resend.performClick();
            // a new code restarts the countdown
            waitUntil("countdown again", () -> {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                return !resend.isEnabled();
            });
            // The newest code from the backend passes, and step 3 replaces step 2.
            code.setText(backend.lastSmsCode(phone));
            next.performClick();
            waitUntil("step 3", () -> fragmentIn(register, R.id.register_content) instanceof Register_Step3Fragment);
        } finally {
            // Removing the hook in finally restores the default computation scheduler for later
            // tests, even when an assertion fails.
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }

    /** A small real picture in the gallery, as a content the pick screen can read. */
    private static Uri galleryPicture() throws Exception {
        // The picture is a 64x64 RGB image, all black, written as PNG to a temp file and handed
        // over as a file Uri.
        File file = File.createTempFile("gallery", ".png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** The photo screen the host started: a picture chosen from the gallery goes back to the host. */
    private static void pickAvatar(Activity host) throws Exception {
        // The host must have started the photo screen for a result. Its intent is kept so the
        // answer can be delivered against that same request.
        ShadowActivity.IntentForResult photoRequest = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(TakeOrGetPhotoActivity.class.getName(), photoRequest.intent.getComponent().getClassName());
        // The photo screen is built from that intent because Robolectric does not launch started
        // activities on its own.
        TakeOrGetPhotoActivity photo = Robolectric.buildActivity(TakeOrGetPhotoActivity.class, photoRequest.intent).setup().get();
        // Choosing a photo starts an ACTION_PICK request, which is answered with RESULT_OK and the
        // picture's Uri. The photo screen then finishes with its own result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_choose_photo).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        assertTrue(photo.isFinishing());
        // receiveResult matches photoRequest.intent to the host's pending request, so the host
        // gets the photo screen's result code and data in onActivityResult.
        shadowOf(host).receiveResult(photoRequest.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
    }

    @Test
    public void registersWithAvatarThenImportsContacts() throws Exception {
        LoginRegisterActivity welcome = openWelcome();
        final RegisterActivity register = openRegister(welcome);
        String phone = "13800000004";
        Fragment step2 = reachStep2(register, phone);
        ((EditText) view(step2, R.id.register_step2_edit)).setText(backend.lastSmsCode(phone));
        view(step2, R.id.register_step2_next).performClick();
        waitUntil("step 3", () -> fragmentIn(register, R.id.register_content) instanceof Register_Step3Fragment);
        Fragment step3 = fragmentIn(register, R.id.register_content);
        final List<Boolean> justRegistered = new ArrayList<>();
        SharedPreferences prefs = register.getSharedPreferences("Bluchat", Context.MODE_PRIVATE);
        // Records every write of is_just_register. It is registered before finish is tapped, so
        // both writes are seen.
        SharedPreferences.OnSharedPreferenceChangeListener flagWatch = (p, key) -> {
            if ("is_just_register".equals(key)) {
                justRegistered.add(p.getBoolean(key, false));
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(flagWatch);

        // the avatar: camera permission asked with its reason, granted, then a picture from the gallery
        view(step3, R.id.register_step3_header).performClick();
        Ui.dialogWith(register.getString(R.string.dialog_permission_camera)).findViewById(R.id.btn_pos).performClick();
        // The camera permission is granted here, so the photo screen is started rather than the
        // settings dialog.
        Ui.answerPermissions(register, true);
        pickAvatar(register);

        ((CleanEditText) view(step3, R.id.register_step3_nickname)).setText("Bob");
        ((CleanEditText) view(step3, R.id.register_step3_password)).getEditText().setText("abc123");
        View finish = view(step3, R.id.register_step3_finish);
        // With a picture, the nickname "Bob" and the password "abc123", the finish button is
        // enabled.
        assertTrue(finish.isEnabled());
        finish.performClick();

        // registered, logged in, avatar uploaded once OSS is ready, then the import guide
        waitUntil("import guide", () -> register.isFinishing());
        GuideImportContactActivity importGuide = next(register, GuideImportContactActivity.class);
        Map<String, Object> user = backend.user(backend.userIdByPhone(phone));
        assertEquals("Bob", user.get("nickname"));
        String avatar = (String) user.get("avatar");
        assertFalse(avatar.isEmpty());
        // The stored avatar is a key starting with "user/avatar/" followed by the user's id, and
        // oss holds a non-empty object under it.
        assertTrue(avatar.startsWith("user/avatar/" + user.get("_id")));
        assertTrue(oss.object(avatar).length > 0);
        assertTrue(welcome.isFinishing());
        // the main screen got the just-registered flag and, having read the new user's details, cleared it
        waitUntil("main reads the flag", () -> justRegistered.size() == 2);
        // The flag is written true, then false: two entries, in that order.
        assertEquals(Arrays.asList(true, false), justRegistered);
        prefs.unregisterOnSharedPreferenceChangeListener(flagWatch);

        // contacts: asked with its reason, granted, then the phone contacts
        importGuide.findViewById(R.id.guide_import_contact_open).performClick();
        // Contacts follow the camera's pattern: a reason dialog, then a granted system request,
        // then PhoneContactActivity, after which the guide finishes.
        Ui.dialogWith(importGuide.getString(R.string.dialog_permission_contact)).findViewById(R.id.btn_pos).performClick();
        Ui.answerPermissions(importGuide, true);
        next(importGuide, PhoneContactActivity.class);
        assertTrue(importGuide.isFinishing());
    }

    /** The older last step: a password typed before the name still lets the user finish. */
    @Test
    public void oldStep3PasswordBeforeName() {
        // The older step 3 is built directly with the phone and vCode extras, skipping steps 1 and
        // 2.
        Register_step3Activity step3 = Robolectric.buildActivity(Register_step3Activity.class,
                new Intent().putExtra("phone", "13800000021").putExtra("vCode", "0000")).setup().get();
        ((EditText) step3.findViewById(R.id.lr_step3_password)).setText("abc123");
        ((EditText) step3.findViewById(R.id.lr_step3_username)).setText("Eve");
        // Finish is enabled even though the password was entered before the name.
        assertTrue(step3.findViewById(R.id.lr_step3_finish).isEnabled());
    }

    /** The older last step's terms row opens the terms. */
    @Test
    public void oldStep3TermsRow() {
        // Built with no extras, since only the terms row is tapped.
        Register_step3Activity step3 = Robolectric.buildActivity(Register_step3Activity.class).setup().get();
        step3.findViewById(R.id.lr_step3_power).performClick();
        next(step3, ProvisionActivity.class);
    }

    /** Find password with an unknown number offers the older register screens, which register the same way. */
    @Test
    public void oldFlowFromFindPassword() throws Exception {
        String phone = "13800000020";
        FindPassword_step1Activity find = FindPasswordTest.openFindPassword();
        ((EditText) find.findViewById(R.id.findpassword_step1_phone_ed)).setText(phone);
        find.findViewById(R.id.findpassword_step1_next).performClick();
        // An unknown number draws the lr_findpassword_no_user dialog. Its positive button starts
        // the older step 1 and finishes the find-password screen.
        Ui.waitForDialog(find.getString(R.string.lr_findpassword_no_user)).findViewById(R.id.btn_pos).performClick();
        final Register_step1Activity step1 = next(find, Register_step1Activity.class);
        assertTrue(find.isFinishing());

        ((EditText) step1.findViewById(R.id.lr_step1_phone_ed)).setText(phone);
        step1.findViewById(R.id.lr_step1_next).performClick();
        // After the lr_step1_confirm_title confirmation, step 2 starts once the server answers,
        // hence waitForNext.
        Ui.waitForDialog(step1.getString(R.string.lr_step1_confirm_title)).findViewById(R.id.btn_pos).performClick();
        FindPasswordTest.waitForNext(step1);
        Register_step2Activity step2 = next(step1, Register_step2Activity.class);
        ((EditText) step2.findViewById(R.id.lr_step2_vcode)).setText(backend.lastSmsCode(phone));
        step2.findViewById(R.id.lr_step2_next).performClick();
        FindPasswordTest.waitForNext(step2);
        final Register_step3Activity step3 = next(step2, Register_step3Activity.class);

        // The avatar is picked as in the new flow: reason dialog, granted camera permission, then
        // a gallery picture.
        step3.findViewById(R.id.lr_step3_header_layout).performClick();
        Ui.dialogWith(step3.getString(R.string.dialog_permission_camera)).findViewById(R.id.btn_pos).performClick();
        Ui.answerPermissions(step3, true);
        pickAvatar(step3);
        ((EditText) step3.findViewById(R.id.lr_step3_username)).setText("Dan");
        ((EditText) step3.findViewById(R.id.lr_step3_password)).setText("abc123");
        step3.findViewById(R.id.lr_step3_finish).performClick();
        // The older step 3 finishes on success and starts the import guide, by which time steps 1
        // and 2 are finishing too.
        waitUntil("import guide", () -> step3.isFinishing());
        next(step3, GuideImportContactActivity.class);
        assertTrue(step1.isFinishing() && step2.isFinishing());
        // The backend user carries the nickname "Dan" and an avatar stored in oss.
        Map<String, Object> user = backend.user(backend.userIdByPhone(phone));
        assertEquals("Dan", user.get("nickname"));
        assertTrue(oss.object((String) user.get("avatar")).length > 0);
    }
}
