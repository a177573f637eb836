/*
 * Robolectric UI tests for a friend's details screen and its settings screen, run against the
 * in-test backend. Each test seeds a user "Me", a friend Rex (or Ann and Bob) and their friendship
 * through `backend`, then logs in and opens the friend from the contacts page. From there it
 * clicks through the details, settings, remark, label and report screens. Each check looks at both
 * the views on screen and the backend documents, such as the relation read by `relation`. Every
 * test uses its own ten-digit phone prefix, so the users it creates have distinct phone numbers.
 */
package com.cyrifen.blublu.ui.main.newfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.contact.QrCodes;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.FriendDetailsSettingsActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.FriendDetailSetLableActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks.FriendDetailsRemarkActivity;
import com.cyrifen.blublu.ui.settings.report.ReportActivity;
import com.cyrifen.blublu.entity.ReportBean;
import com.cyrifen.blublu.togglebutton.ToggleButton;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric's native graphics mode draws real bitmaps, which the QR test needs because it
 * decodes the code drawn in the dialog and checks a text colour.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendDetailsTest extends AppTest {

    /** Me (phone p + "1") with friend Rex (p + "2", remark "Rexy", a full profile); opens Rex's details from the contacts page. */
    private FriendDetails2Activity friendDetails(String p) throws Exception {
        // Only this step differs from `friendDetailsOf`. A test that must know Me's id before Rex
        // exists creates Me itself and calls `friendDetailsOf` directly.
        backend.createUser(p + "1", "secret1", "Me");
        return friendDetailsOf(p);
    }

    /** As above, me (p + "1") registered already. */
    private FriendDetails2Activity friendDetailsOf(String p) throws Exception {
        // Me must already exist under phone p + "1", otherwise there is no id to befriend Rex
        // with.
        String me = backend.userIdByPhone(p + "1");
        List<String> interests = new ArrayList<String>();
        // Profiles store interest document ids, not names, so the ids of the two named interests
        // are looked up in the seeded catalogue. A name missing from the catalogue just leaves the
        // list shorter, and the interest checks in `profileAvatarAndCode` then fail.
        for (Map<String, Object> interest : backend.documents("interests")) {
            if (Arrays.asList("旅行", "音乐").contains(interest.get("interest"))) {
                interests.add((String) interest.get("_id"));
            }
        }
        // These field values are what `profileAvatarAndCode` checks the header, constellation,
        // looking-for, job and signature colour against.
        Map<String, Object> rex = new HashMap<String, Object>();
        rex.put("telphone", p + "2");
        rex.put("nickname", "Rex");
        rex.put("bluid", "rex_b");
        rex.put("sex", "1");
        rex.put("sexual", "2");
        rex.put("birthday", "1990-08-15");
        rex.put("sign", "Out hiking");
        rex.put("jobs.c", "Pilot");
        rex.put("background", "#336699");
        rex.put("avatar", "avatar/rex.png");
        rex.put("interests", interests);
        String rexId = backend.createUser(rex, "secret2");
        // The friendship must exist before the remark is set, and the remark "Rexy" is the text
        // the contacts list shows and `tapText` looks for.
        backend.addFriend(me, rexId);
        backend.setRemark(me, rexId, "Rexy");
        // The app's default-head PNG is stored under the same key as Rex's `avatar` field, so
        // loading the avatar finds real image bytes.
        oss.putObject("avatar/rex.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/icon_default_head.png")), "image/png");
        guidesSeen();
        BluMainNewActivity main = startLoggedIn(p + "1", "secret1");
        click(main.findViewById(R.id.main_nav_contact));
        pass(500);
        View page = main.findViewById(R.id.blu_other);
        // The tap needs the row to exist, so the code waits until the remark text appears on the
        // contacts page.
        waitUntil("friends listed", () -> texts(page).contains("Rexy"));
        tapText(page, "Rexy");
        FriendDetails2Activity details = next(main, FriendDetails2Activity.class);
        // `List.contains` matches a whole text, so the remark "Rexy" alone does not satisfy this
        // wait. The nickname "Rex" itself must be shown.
        waitUntil("Rex's details", () -> texts(details.getWindow().getDecorView()).contains("Rex"));
        return details;
    }

    /** Header (name, remark, BluID, signature), interests, constellation, looking-for and job; the full avatar; the QR code. */
    @Test
    public void profileAvatarAndCode() throws Exception {
        // The prefix 1380000800 makes Me 13800008001 and Rex 13800008002, the phone the QR check
        // below looks Rex's id up by.
        FriendDetails2Activity details = friendDetails("1380000800");
        View screen = details.getWindow().getDecorView();
        waitUntil("interests", () -> texts(screen).contains("旅行"));
        List<String> shown = texts(screen);
        // The remark is expected with a leading slash, as "/Rexy", next to the nickname. The
        // assertion message lists every text shown, to help diagnose a failure.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Rex", "/Rexy", "rex_b", "Out hiking", "音乐",
                "万人迷的狮子", "喜欢妹纸", "Pilot")));
        // Rex's background #336699 is dark, so the signature is white.
        assertEquals(Color.WHITE, ((TextView) details.findViewById(R.id.friend_details_signature)).getCurrentTextColor());

        // The avatar viewer receives the stored object key itself as its "url" extra, not a full
        // address.
        click(details.findViewById(R.id.friend_details_header));
        assertEquals("avatar/rex.png", next(details, AvatorPhotoActivity.class).getIntent().getStringExtra("url"));

        // The QR dialog fills its image later, so the code waits for a `BitmapDrawable` before
        // decoding it. The decoded content must carry Rex's BluID and his user id.
        click(details.findViewById(R.id.friend_details_scancode));
        ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_dialog_image);
        waitUntil("code shown", () -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("https://api2dev.chatapp.example/html/qr/profile/index.html?bluid=rex_b&uid="
                + backend.userIdByPhone("13800008002"), QrCodes.read(code));
        // The QR dialog also shows the remark rather than the nickname.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Rexy"));
    }

    /** Chat opens the conversation with Rex on the main screen. */
    @Test
    public void chat() throws Exception {
        // Chat finishes the details screen, and the main screen then names the conversation by the
        // remark.
        FriendDetails2Activity details = friendDetails("1380000801");
        click(details.findViewById(R.id.friend_details_chat));
        waitUntil("chat opened", () -> details.isFinishing());
        BluMainNewActivity main = mainController.get();
        assertEquals("Rexy", ((TextView) main.findViewById(R.id.camera_default_name)).getText().toString());
    }

    /**
     * Reads the friendship record with Me (p + "1") as the first party and Rex (p + "2") as the
     * second. The delete and secret tests read `state` and `secret` from it.
     */
    private Map<String, Object> relation(String p) {
        return backend.relationOf(backend.userIdByPhone(p + "1"), backend.userIdByPhone(p + "2"));
    }

    /** Settings: remark (PATCH fris/{fid}) shown on return, labels (the chosen one gets Rex), birthday reminder kept; a volume key leaves it open. */
    @Test
    public void remarkLabelsAndBirthdayReminder() throws Exception {
        // Me (13800008021) is created here so that its id can own the label row "Crew", whose
        // `fris` list starts empty. Because Me already exists, the test then calls
        // `friendDetailsOf` rather than `friendDetails`, which would register Me a second time.
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("user_id", backend.createUser("13800008021", "secret1", "Me"));
        row.put("name", "Crew");
        row.put("fris", new ArrayList<String>());
        String crew = backend.insert("rows", row);
        FriendDetails2Activity details = friendDetailsOf("1380000802");
        click(details.findViewById(R.id.friend_details_settings));
        FriendDetailsSettingsActivity settings = next(details, FriendDetailsSettingsActivity.class);

        click(settings.findViewById(R.id.friend_details_remark_layout));
        FriendDetailsRemarkActivity remark = next(settings, FriendDetailsRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.friend_details_remark_edit)).setText("Captain");
        click(remark.findViewById(R.id.btn_save));
        waitUntil("remark saved", () -> remark.isFinishing());
        // The backend must hold the new remark once the remark screen finishes, before any result
        // reaches settings.
        assertEquals("Captain", relation("1380000802").get("remark"));
        // Settings shows the new remark only after the remark screen's result is handed back to
        // it.
        returnResult(remark, settings);
        assertEquals("Captain", ((TextView) settings.findViewById(R.id.friend_details_remark)).getText().toString());

        click(settings.findViewById(R.id.settings_common_set));
        FriendDetailSetLableActivity labels = next(settings, FriendDetailSetLableActivity.class);
        View list = labels.findViewById(R.id.friend_setting_group_list);
        waitUntil("labels listed", () -> texts(list).contains("Crew"));
        tapText(list, "Crew");
        click(labels.findViewById(R.id.frienddetails_set_lable_confirm));
        waitUntil("labels saved", () -> labels.isFinishing());
        // Scans the rows for the Crew document and expects its `fris` to be exactly Rex's id, the
        // user with phone 13800008022. If no document matched, nothing would be asserted.
        for (Map<String, Object> doc : backend.documents("rows")) {
            if (doc.get("_id").equals(crew)) {
                assertEquals(Arrays.asList(backend.userIdByPhone("13800008022")), doc.get("fris"));
            }
        }
        returnResult(labels, settings);

        View birthday = settings.findViewById(R.id.friend_details_birthday_toggle);
        // Touches one half-height in from the left and top edges, a point inside any switch at
        // least as wide as it is tall.
        touch(birthday, birthday.getHeight() / 2f, birthday.getHeight() / 2f);
        pass(500);
        // A volume key is passed straight to `onKeyDown` and must not close settings. The back key
        // that follows is what ends it.
        settings.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(settings.isFinishing());
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After back, the settings result returns to the details screen, which then shows the new
        // remark with its slash.
        returnResult(settings, details);
        assertTrue(texts(details.getWindow().getDecorView()).contains("/Captain"));
        click(details.findViewById(R.id.friend_details_settings));
        // A freshly opened settings screen must show the reminder on and the new remark, which
        // shows both were stored and not just held by the screen that was closed.
        FriendDetailsSettingsActivity again = next(details, FriendDetailsSettingsActivity.class);
        assertTrue(((ToggleButton) again.findViewById(R.id.friend_details_birthday_toggle)).getToggleState());
        assertEquals("Captain", ((TextView) again.findViewById(R.id.friend_details_remark)).getText().toString());
    }

    /** Birthday reminders, one per friend: Ann's turned on, Bob's on and off again; reopened, Ann's shows on, Bob's off. */
    @Test
    public void birthdayRemindersKept() throws Exception {
        // Me is 13800008041, Ann is 13800008042 and Bob is 13800008043, and both are friends of
        // Me.
        String me = backend.createUser("13800008041", "secret1", "Me");
        backend.addFriend(me, backend.createUser("13800008042", "secret2", "Ann"));
        backend.addFriend(me, backend.createUser("13800008043", "secret3", "Bob"));
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800008041", "secret1");
        click(main.findViewById(R.id.main_nav_contact));
        pass(500);
        // Each `birthdayToggle` call opens new details and settings screens from the main screen.
        // Ann's switch is tapped once (on) and Bob's twice on the same screen (on, then off).
        tap(birthdayToggle(main, "Ann"));
        ToggleButton bob = birthdayToggle(main, "Bob");
        tap(bob);
        tap(bob);
        // The toggles checked here come from newly opened settings screens, so their states must
        // come from what was saved: Ann's on, Bob's off.
        assertTrue(birthdayToggle(main, "Ann").getToggleState());
        assertFalse(birthdayToggle(main, "Bob").getToggleState());
    }

    /** Opens the friend shown as name on the contacts page, then the friend's settings; their birthday switch. */
    private static ToggleButton birthdayToggle(BluMainNewActivity main, String name) {
        // The contacts page is looked up on the main screen each time, and the code waits for the
        // friend's name before tapping it.
        View page = main.findViewById(R.id.blu_other);
        waitUntil("friends listed", () -> texts(page).contains(name));
        tapText(page, name);
        FriendDetails2Activity details = next(main, FriendDetails2Activity.class);
        waitUntil(name + "'s details", () -> texts(details.getWindow().getDecorView()).contains(name));
        click(details.findViewById(R.id.friend_details_settings));
        // The switch belongs to a new settings screen opened from this friend's details.
        return (ToggleButton) next(details, FriendDetailsSettingsActivity.class).findViewById(R.id.friend_details_birthday_toggle);
    }

    /** A tap on a switch, once the change it sends has been answered. */
    private static void tap(View toggle) {
        // Touches the same half-height point as the other switch touches, then lets time pass and
        // settles before the caller reads state or taps again.
        touch(toggle, toggle.getHeight() / 2f, toggle.getHeight() / 2f);
        pass(500);
        settle();
    }

    /** Settings: the secret toggle is saved; report opens for Rex; delete (confirmed) sets state 0 and closes the details. */
    @Test
    public void secretReportAndDelete() throws Exception {
        FriendDetails2Activity details = friendDetails("1380000803");
        click(details.findViewById(R.id.friend_details_settings));
        FriendDetailsSettingsActivity settings = next(details, FriendDetailsSettingsActivity.class);
        View secret = settings.findViewById(R.id.friend_details_black_toggle);
        touch(secret, secret.getHeight() / 2f, secret.getHeight() / 2f);
        // The backend may return any numeric type, so the value is read through `Number.intValue`.
        // The wait ends once the relation's `secret` field is 1.
        waitUntil("secret saved", () -> ((Number) relation("1380000803").get("secret")).intValue() == 1);

        click(settings.findViewById(R.id.friend_details_report));
        ReportActivity report = next(settings, ReportActivity.class);
        // The report screen receives a `ReportBean` whose display name is the remark "Rexy", not
        // the nickname.
        assertEquals("Rexy", ((ReportBean) report.getIntent().getSerializableExtra(ReportActivity.REPORT_BEAN_EXTRA)).getDisplayName());

        click(settings.findViewById(R.id.friend_details_setting_delete));
        // The confirmation text must equal the `friend_delete_ask` string formatted with the
        // remark. The assertion message lists the dialog's texts.
        assertTrue(dialogTexts().toString(), dialogTexts().contains(String.format(settings.getString(R.string.friend_delete_ask), "Rexy")));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        // Confirming closes both settings and details, and the relation's `state` becomes 0.
        waitUntil("deleted", () -> settings.isFinishing() && details.isFinishing());
        assertEquals(0, ((Number) relation("1380000803").get("state")).intValue());
    }
}
