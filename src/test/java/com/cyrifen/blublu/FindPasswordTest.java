/*
 * Walks the forgot-password flow from a failed login, through its three screens, to a login with
 * the new password. openFindPassword and waitForNext are shared with RegisterTest, which starts
 * the older register flow from the find-password screen. The test reads each SMS code from the
 * backend and moves the main looper's clock forward to end the resend countdown. It also checks
 * the form's password hints before the success dialog sends the user to a fresh login screen.
 */
package com.cyrifen.blublu;

import static com.cyrifen.blublu.Ui.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step1Activity;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step2Activity;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step3Activity;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;

import java.time.Duration;

import org.junit.Test;

public class FindPasswordTest extends AppTest {

    /** Fresh install: launcher -> guide -> welcome screen -> Login -> find password. */
    static FindPassword_step1Activity openFindPassword() {
        // A fresh install is assumed: the launcher shows the guide, then the welcome screen, whose
        // login button opens the login form.
        LoginRegisterActivity welcome = RegisterTest.openWelcome();
        welcome.findViewById(R.id.lr_login).performClick();
        LoginActivity login = next(welcome, LoginActivity.class);
        login.findViewById(R.id.lr_login_findpassword).performClick();
        return next(login, FindPassword_step1Activity.class);
    }

    /**
     * Waits until from has started another screen. Peek leaves the intent queued, so a following
     * next call can still take it; this is used where the start follows a server answer instead of
     * the click itself.
     */
    static void waitForNext(final Activity from) {
        waitUntil("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Login with a wrong password -> find password: code, new password, then login with it. */
    @Test
    public void resetsPasswordThenLogsInWithIt() throws Exception {
        String phone = "13800000010";
        // The uid is kept to compare with the id the app stores after the final login.
        String uid = backend.createUser(phone, "oldpass1", "Cat");
        // a login with the forgotten password offers to find it
        LoginRegisterActivity welcome = RegisterTest.openWelcome();
        welcome.findViewById(R.id.lr_login).performClick();
        LoginActivity firstLogin = next(welcome, LoginActivity.class);
        ((EditText) firstLogin.findViewById(R.id.lr_login_username)).setText(phone);
        ((EditText) firstLogin.findViewById(R.id.lr_login_password)).setText("forgot1");
        firstLogin.findViewById(R.id.lr_login_btn).performClick();
        // The wrong password brings a dialog with the lr_login_out text, and its positive button
        // opens step 1.
        Ui.waitForDialog(firstLogin.getString(R.string.lr_login_out)).findViewById(R.id.btn_pos).performClick();
        FindPassword_step1Activity step1 = next(firstLogin, FindPassword_step1Activity.class);
        EditText phoneField = (EditText) step1.findViewById(R.id.findpassword_step1_phone_ed);
        // Ten digits, the number with its last digit dropped, draw the err_phone_num dialog, which
        // is dismissed before the full number is typed.
        phoneField.setText("1380000001");
        step1.findViewById(R.id.findpassword_step1_next).performClick();
        dialogWith(step1.getString(R.string.err_phone_num)).dismiss();
        phoneField.setText(phone);
        click(step1.findViewById(R.id.findpassword_step1_next));
        // Step 2 is started only after the server answers, so the test waits for it.
        waitForNext(step1);
        final FindPassword_step2Activity step2 = next(step1, FindPassword_step2Activity.class);
        String sent = backend.lastSmsCode(phone);
        // The backend recorded a four-character code for the number.
        assertEquals(4, sent.length());

        // a wrong code, then the resend timer, then the new code
        EditText code = (EditText) step2.findViewById(R.id.findpassword_step2_vcode);
        final TextView resend = (TextView) step2.findViewById(R.id.findpassword_step2_reSendCode);
        // The resend link starts disabled because the countdown is already running when step 2
        // opens.
        assertFalse(resend.isEnabled());
        // "0000" is expected to differ from the code sent, and it draws the dialog_vcode_error
        // dialog.
        code.setText("0000");
        step2.findViewById(R.id.findpassword_step2_next).performClick();
        Ui.waitForDialog(step2.getString(R.string.dialog_vcode_error));
        // Running the main looper 60 seconds ahead lets the countdown finish. After that the link
        // is enabled and shows its resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals(step2.getString(R.string.lr_step2_resend_code), resend.getText().toString());
        resend.performClick();
        // Tapping resend sends a new code and disables the link again, so lastSmsCode then returns
        // that newer code.
        waitUntil("timer again", () -> !resend.isEnabled());
        code.setText(backend.lastSmsCode(phone));
        step2.findViewById(R.id.findpassword_step2_next).performClick();
        waitForNext(step2);
        final FindPassword_step3Activity step3 = next(step2, FindPassword_step3Activity.class);

        // the new password is checked by the form first
        EditText password = (EditText) step3.findViewById(R.id.findpassword_step3_password_ed);
        TextView hint = (TextView) step3.findViewById(R.id.findpassword_step3_hint);
        // A three-character password gets the input hint and "abc 1234", which holds a space, gets
        // the error text. Only "newpass1" goes on to the success dialog.
        password.setText("abc");
        step3.findViewById(R.id.findpassword_step3_next).performClick();
        assertEquals(step3.getString(R.string.lr_set_new_password_input_hint), hint.getText().toString());
        password.setText("abc 1234");
        click(step3.findViewById(R.id.findpassword_step3_next));
        assertEquals(step3.getString(R.string.lr_set_new_password_error), hint.getText().toString());
        password.setText("newpass1");
        click(step3.findViewById(R.id.findpassword_step3_next));
        // The success dialog's positive button opens a login screen, and by then all three
        // find-password screens are finishing.
        Ui.waitForDialog(step3.getString(R.string.dialog_find_success)).findViewById(R.id.btn_pos).performClick();
        LoginActivity login = next(step3, LoginActivity.class);
        assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());

        ((EditText) login.findViewById(R.id.lr_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.lr_login_password)).setText("newpass1");
        login.findViewById(R.id.lr_login_btn).performClick();
        // The login screen finishes once the login succeeds. After that the uid stored in the
        // "Bluchat" preferences must be the one the backend gave.
        waitUntil("logged in", () -> login.isFinishing());
        assertEquals(uid, login.getSharedPreferences("Bluchat", 0).getString("uid", ""));
    }
}
