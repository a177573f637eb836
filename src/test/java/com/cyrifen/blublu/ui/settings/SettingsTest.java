/*
 * Robolectric tests that drive the settings screens (reminders, help, account password, about,
 * clear cache, privacy, blacklist, report) and check what each screen shows, what it stores in the
 * "Bluchat" shared preferences and what reaches the test backend. Each test creates its users
 * through the shared backend, then logs in and opens settings through openSettings. It then taps
 * views and follows started activities with the helpers inherited from AppTest. Steps that wait on
 * network or delayed work poll with waitUntil instead of asserting at once. The private helpers at
 * the end seed relation rows, find list rows by shown text and read privacy flags back from the
 * stored user.
 */
package com.cyrifen.blublu.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.togglebutton.ToggleButton;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.settings.about.AboutContentActivity;
import com.cyrifen.blublu.ui.settings.about.description.DescriptionActivity;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionActivity;
import com.cyrifen.blublu.ui.settings.account.AccountSetContentActivity;
import com.cyrifen.blublu.ui.settings.blacklist.BlackListActivity;
import com.cyrifen.blublu.ui.settings.help.HelpActivity;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentActivity;
import com.cyrifen.blublu.ui.settings.report.ReportActivity;
import com.cyrifen.blublu.ui.settings.warn.WarnSetActivity;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.util.JsBridge;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    /** The personal panel's settings button, logged in. */
    private SettingsActivity openSettings(String phone, String password) {
        BluMainNewActivity main = startLoggedIn(phone, password);
        click(main.findViewById(R.id.pcenterSettings));
        // Takes the SettingsActivity that the settings button starts from the main screen, so
        // every test begins from a logged-in session for the given phone number.
        return next(main, SettingsActivity.class);
    }

    /** A tap on a switch (drawn 2.3 times as wide as high from its left edge), and the time its knob takes to slide. */
    static void toggle(View view) {
        // The x argument is the centre of the drawn switch, 1.15 heights from the left, divided by
        // the view width. A view 40 high and 200 wide gives 46 / 200 = 0.23, so the tap lands on
        // the switch and not on empty space to its right.
        tapAt(view, view.getHeight() * 1.15f / view.getWidth(), 0.5f);
        // Advancing the main looper's clock by 400 ms runs the posts delayed up to then, so the
        // knob's slide has ended before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Reminders: the three switches start on, a change is kept where the service reads it, and shown again. */
    @Test
    public void reminders() {
        backend.createUser("13800000301", "secret1", "Ada");
        SettingsActivity settings = openSettings("13800000301", "secret1");
        click(settings.findViewById(R.id.settings_warn_set));
        WarnSetActivity warn = next(settings, WarnSetActivity.class);
        ToggleButton shake = (ToggleButton) warn.findViewById(R.id.warn_set_shake_toggle);
        // The shake switch starts on for a fresh user with no stored choice.
        assertTrue(shake.getToggleState());
        toggle(shake);
        assertFalse(shake.getToggleState());
        // The default of true means this only passes if false was actually written under
        // WARN_SHAKE_BTN.
        assertFalse(settings.getSharedPreferences("Bluchat", 0).getBoolean("WARN_SHAKE_BTN", true));
        // The message switch was not touched, so its key must still read true, whether it is
        // missing or stored.
        assertTrue(settings.getSharedPreferences("Bluchat", 0).getBoolean("WARN_MSG_BTN", true));
        // Finishing and reopening makes a new WarnSetActivity, so its switch states can only come
        // from what was stored, not from the old views.
        warn.finish();
        click(settings.findViewById(R.id.settings_warn_set));
        WarnSetActivity again = next(settings, WarnSetActivity.class);
        assertFalse(((ToggleButton) again.findViewById(R.id.warn_set_shake_toggle)).getToggleState());
        assertTrue(((ToggleButton) again.findViewById(R.id.warn_set_voice_toggle)).getToggleState());
    }

    /** Help: the help page of this user from the app's host (served; a page it doesn't hold is not), with the bridge its script uses (token, rating, alerts). */
    @Test
    public void helpPageAndBridge() {
        String uid = backend.createUser("13800000302", "secret2", "Bo");
        SettingsActivity settings = openSettings("13800000302", "secret2");
        click(settings.findViewById(R.id.settings_help_feedback));
        HelpActivity help = next(settings, HelpActivity.class);
        WebView page = (WebView) help.findViewById(R.id.help_feedback_webview);
        // The help page is loaded from the backend's base URL with the logged-in user's uid as the
        // query parameter.
        assertEquals(backend.baseUrl() + "/html/appHelp/home.html?uid=" + uid, shadowOf(page).getLastLoadedUrl());
        assertEquals("200 Help and feedback", served(shadowOf(page).getLastLoadedUrl()));
        // A path the host does not hold answers 404, so the 200 above proves the help page really
        // exists there.
        assertEquals("404", served(backend.baseUrl() + "/html/appHelp/none.html"));
        // The page exposes its script bridge under the name "blublu".
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("blublu");
        // The bridge hands the script the token stored at login, prefixed with "Bearer ".
        assertEquals("Bearer " + settings.getSharedPreferences("Bluchat", 0).getString("token", null), bridge.getToken());
        bridge.goScore();
        // goScore starts a view of the app's own market page, checked through the next started
        // intent.
        Intent market = shadowOf(help).getNextStartedActivity();
        assertEquals("market://details?id=com.cyrifen.blublu", market.getDataString());
        // A JsResult built here lets the test read from its shadow whether the chrome client
        // cancelled it.
        JsResult result = new JsResult(null);
        shadowOf(page).getWebChromeClient().onJsAlert(page, page.getUrl(), "Thanks for your feedback", result);
        // The alert's result must be cancelled, and its message must appear in the app's own
        // dialog instead.
        assertTrue(((org.robolectric.shadows.ShadowJsResult) org.robolectric.shadow.api.Shadow.extract(result)).wasCancelled());
        assertTrue(dialogTexts().contains("Thanks for your feedback"));
    }

    /** Help: a link to another help page loads in the page; a link to an outside site opens in the browser instead. */
    @Test
    public void helpLinkToOutsideSite() {
        backend.createUser("13800000313", "secret3", "Ivy");
        SettingsActivity settings = openSettings("13800000313", "secret3");
        click(settings.findViewById(R.id.settings_help_feedback));
        HelpActivity help = next(settings, HelpActivity.class);
        WebView page = (WebView) help.findViewById(R.id.help_feedback_webview);
        String features = backend.baseUrl() + "/html/apphelp/introduction.html";
        // true from shouldOverrideUrlLoading means the WebView does not load the URL by itself.
        // For a help page the client loads it, so the last loaded URL becomes that page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, features));
        assertEquals(features, shadowOf(page).getLastLoadedUrl());
        // An outside link is also claimed, but the page stays on the features URL and an
        // ACTION_VIEW intent with the link is started instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/"));
        assertEquals(features, shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());
    }

    /** Password: a wrong current one and a mismatched repeat are refused on the phone; then the new one is saved. */
    @Test
    public void changePassword() {
        backend.createUser("13800000303", "secret3", "Cy");
        SettingsActivity settings = openSettings("13800000303", "secret3");
        click(settings.findViewById(R.id.settings_account));
        AccountSetContentActivity account = next(settings, AccountSetContentActivity.class);
        // The account shows the phone masked: from 13800000303 it keeps the first three digits and
        // the last six, and puts "**" in place of the two zeros between.
        assertEquals("138**000303", ((TextView) account.findViewById(R.id.account_set_content_uid_tv)).getText().toString());
        EditText current = (EditText) account.findViewById(R.id.account_set_input_current_password);
        EditText fresh = (EditText) account.findViewById(R.id.account_set_input_new_password);
        EditText repeat = (EditText) account.findViewById(R.id.account_set_input_new_again_password);
        TextView problem = (TextView) account.findViewById(R.id.account_set_input_new_password_differ);
        // The new password and its repeat agree here, so the message shown can only come from the
        // wrong current password.
        current.setText("secret0");
        fresh.setText("better4");
        repeat.setText("better4");
        click(account.findViewById(R.id.account_set_save_password_btn));
        assertEquals("原密码不对。陛下再试试？", problem.getText().toString());
        // With the current password right, a different repeat must bring the mismatch message
        // instead.
        current.setText("secret3");
        repeat.setText("better5");
        click(account.findViewById(R.id.account_set_save_password_btn));
        assertEquals("两次密码不一样哦~陛下再试试", problem.getText().toString());
        repeat.setText("better4");
        click(account.findViewById(R.id.account_set_save_password_btn));
        // Saving ends with the account screen finishing, so the test waits for that before reading
        // the toast and the stores.
        waitUntil("saved", account::isFinishing);
        assertEquals("保存密码成功", ShadowToast.getTextOfLatestToast());
        // The new password replaces the stored one locally.
        assertEquals("better4", settings.getSharedPreferences("Bluchat", 0).getString("password", null));
        // The backend accepts the new password from another device, so the change reached the
        // server.
        assertTrue(backend.login("13800000303", "better4", "another-device").get("token") != null);
    }

    /** About: the version, rating in the market, the update check (none newer), the features and terms pages (served). */
    @Test
    public void about() {
        backend.createUser("13800000304", "secret4", "Di");
        SettingsActivity settings = openSettings("13800000304", "secret4");
        click(settings.findViewById(R.id.settings_about));
        AboutContentActivity about = next(settings, AboutContentActivity.class);
        // The version text shows the app's version name after "Version ".
        assertEquals("Version 1.0.0", ((TextView) about.findViewById(R.id.about_content_current_version)).getText().toString());
        click(about.findViewById(R.id.about_content_marking));
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.cyrifen.blublu", market.getDataString());

        click(about.findViewById(R.id.about_content_checkupdate));
        // The update check answers asynchronously; the toast must equal the "no update needed"
        // string.
        waitUntil("the answer", () -> about.getString(R.string.about_no_need_update).equals(ShadowToast.getTextOfLatestToast()));

        click(about.findViewById(R.id.about_content_description));
        DescriptionActivity features = next(about, DescriptionActivity.class);
        String featuresUrl = shadowOf((WebView) features.findViewById(R.id.desccription_webview)).getLastLoadedUrl();
        // Both pages are checked only by the end of their URLs, and the served checks below prove
        // the backend holds them.
        assertTrue(featuresUrl.endsWith("/html/apphelp/introduction.html"));
        assertEquals("200 Features", served(featuresUrl));
        click(about.findViewById(R.id.about_content_reading));
        ProvisionActivity terms = next(about, ProvisionActivity.class);
        String termsUrl = shadowOf((WebView) terms.findViewById(R.id.provision_webview)).getLastLoadedUrl();
        assertTrue(termsUrl.endsWith("/html/apphelp/provision.html"));
        assertEquals("200 Terms of use", served(termsUrl));
    }

    /**
     * Clear cache asks first; confirmed, the cached pictures (a received photo, one of Glide's) are gone when the
     * screen is opened again, the gallery's picture and the login stay.
     */
    @Test
    public void clearCache() throws Exception {
        backend.createUser("13800000305", "secret5", "Ed");
        SettingsActivity settings = openSettings("13800000305", "secret5");
        // One file is placed in each of three places: the received-photo folder, Glide's photo
        // cache and the public DCIM folder. Each holds one byte.
        File received = new File(DownloadPathHelper.getInstance().getPath(settings, DownloadPathHelper.PathType.PHOTO_FROM), "u1_a.jpg");
        File glide = new File(Glide.getPhotoCacheDir(settings), "picture.0");
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "kept.jpg");
        for (File file : new File[]{received, glide, gallery}) {
            // The folders may not exist yet in a fresh test environment, and Files.write would
            // fail without them.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1});
        }
        click(settings.findViewById(R.id.settings_clear_cache));
        // Clearing is not started by the tap; a dialog with the clear-cache message asks first.
        assertTrue(dialogTexts().contains(settings.getString(R.string.settings_dialog_clear_cache_msg)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        // Confirming closes the dialog.
        assertTrue(dialogTexts().isEmpty());
        // Settings are reopened from the main screen, and the deletion is checked only after that.
        settings.finish();
        click(mainController.get().findViewById(R.id.pcenterSettings));
        next(mainController.get(), SettingsActivity.class);
        // Deletion runs in the background, so the test polls until both cached files are gone.
        waitUntil("cache cleared", () -> !received.exists() && !glide.exists());
        // The gallery picture and the stored token must survive, so clearing touches only caches
        // and not the login.
        assertTrue(gallery.exists());
        assertTrue(settings.getSharedPreferences("Bluchat", 0).getString("token", null) != null);
    }

    /** Privacy: the switches show the user's settings as the server holds them, and each tap changes it there. */
    @Test
    public void privacySwitches() {
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("telphone", "13800000306");
        fields.put("nickname", "Flo");
        // Only search by phone is stored as off; the other two switches are left to their
        // defaults, which the asserts below expect to be on.
        fields.put("privacy.seachTel", 0);
        String uid = backend.createUser(fields, "secret6");
        SettingsActivity settings = openSettings("13800000306", "secret6");
        click(settings.findViewById(R.id.settings_private_set));
        // The privacy screen is started only after a delay, so the test waits until its start
        // intent exists before taking it.
        waitUntil("privacy screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        PrivateSetContentActivity privacy = next(settings, PrivateSetContentActivity.class);
        ToggleButton byPhone = (ToggleButton) privacy.findViewById(R.id.private_set_search_me_by_phone);
        ToggleButton byId = (ToggleButton) privacy.findViewById(R.id.private_set_search_me_by_id);
        ToggleButton verify = (ToggleButton) privacy.findViewById(R.id.private_set_add_friend_validate);
        assertFalse(byPhone.getToggleState());
        assertTrue(byId.getToggleState());
        assertTrue(verify.getToggleState());
        toggle(byPhone);
        // Each tap has to reach the server; the flag is polled in the stored user until it flips
        // (seachTel 0 to 1, seachNum to 0, addVerify to 0).
        waitUntil("by phone on", () -> privacy(uid, "seachTel") == 1);
        toggle(byId);
        waitUntil("by id off", () -> privacy(uid, "seachNum") == 0);
        toggle(verify);
        waitUntil("no verification", () -> privacy(uid, "addVerify") == 0);
    }

    /**
     * Blacklist (from privacy): the blocked friend and stranger are listed, a search narrows them, a tap opens the
     * profile (friend or stranger), a long press offers report and removal; removed, the friend is unblocked.
     */
    @Test
    public void blacklist() {
        String me = backend.createUser("13800000307", "secret7", "Gil");
        String kai = backend.createUser("13800000308", "secret8", "Kai");
        String lou = backend.createUser("13800000309", "secret9", "Lou");
        String max = backend.createUser("13800000310", "secret0", "Max");
        // Kai is a mutual friend whom me has blocked, Lou a blocked non-friend and Max an
        // unblocked friend. The list must show Kai and Lou and not Max.
        relation(me, kai, 3, 1);
        relation(kai, me, 3, 0);
        relation(me, lou, 0, 1);
        backend.addFriend(me, max);
        BlackListActivity list = openBlacklist("13800000307", "secret7");
        View rows = list.findViewById(R.id.black_list_listview);
        waitUntil("blocked users listed", () -> texts(rows).containsAll(Arrays.asList("Kai", "Lou")));
        assertFalse(texts(rows).contains("Max"));

        // The first tap on the search button shows the search field; the typed "Lo" must leave Lou
        // and drop Kai.
        click(list.findViewById(R.id.black_list_search));
        ((EditText) list.findViewById(R.id.contact_search_edit)).setText("Lo");
        waitUntil("search", () -> texts(rows).contains("Lou") && !texts(rows).contains("Kai"));
        // A second tap closes the search, and the whole list comes back.
        click(list.findViewById(R.id.black_list_search));
        waitUntil("whole list", () -> texts(rows).containsAll(Arrays.asList("Kai", "Lou")));

        // A friend's row opens FriendDetails2Activity and a stranger's opens
        // UnFriendDetailsActivity, each with the user's id in the "fid" extra.
        click(row(rows, "Kai"));
        Intent friend = shadowOf(list).getNextStartedActivity();
        assertEquals(FriendDetails2Activity.class.getName(), friend.getComponent().getClassName());
        assertEquals(kai, friend.getStringExtra("fid"));
        click(row(rows, "Lou"));
        Intent stranger = shadowOf(list).getNextStartedActivity();
        assertEquals(UnFriendDetailsActivity.class.getName(), stranger.getComponent().getClassName());
        assertEquals(lou, stranger.getStringExtra("fid"));

        // A long press opens a dialog titled with the name, and its positive button leads to
        // ReportActivity; cancelling there finishes it.
        row(rows, "Lou").performLongClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Manage Lou"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        ReportActivity report = next(list, ReportActivity.class);
        click(report.findViewById(R.id.tv_cancle));
        assertTrue(report.isFinishing());

        row(rows, "Kai").performLongClick();
        // The negative button removes the block: the server's secret flag for me to Kai drops to
        // 0, and the list reloads without Kai.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg));
        waitUntil("removed", () -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((Number) backend.relationOf(me, kai).get("secret")).intValue());
        waitUntil("list without Kai", () -> texts(rows).contains("Lou") && !texts(rows).contains("Kai"));
    }

    /** Report: a reason, then an empty description is refused; described, it is posted to reports and thanked for. */
    @Test
    public void report() {
        String me = backend.createUser("13800000311", "secret1", "Hal");
        String nia = backend.createUser("13800000312", "secret2", "Nia");
        relation(me, nia, 0, 1);
        BlackListActivity list = openBlacklist("13800000311", "secret1");
        View rows = list.findViewById(R.id.black_list_listview);
        waitUntil("blocked user listed", () -> texts(rows).contains("Nia"));
        row(rows, "Nia").performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        ReportActivity report = next(list, ReportActivity.class);
        // Picking the first reason moves the form to step two, where the description is entered.
        click(report.findViewById(R.id.tv_reason1));
        assertEquals(View.VISIBLE, report.findViewById(R.id.layout_report_step2).getVisibility());
        // An empty description is refused with a toast before anything is sent, so the reports
        // collection stays empty.
        click(report.findViewById(R.id.tv_confrim));
        assertEquals("Please describe what happened.", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.documents("reports").isEmpty());

        ((EditText) report.findViewById(R.id.et_report_content)).setText("Spam photos");
        click(report.findViewById(R.id.tv_confrim));
        // Sending is asynchronous; step three becoming visible marks the report as accepted.
        waitUntil("thanks", () -> report.findViewById(R.id.layout_report_step3).getVisibility() == View.VISIBLE);
        // The thanks text begins with the reported user's nickname followed by two spaces.
        assertTrue(((TextView) report.findViewById(R.id.tv_report_success)).getText().toString().startsWith("Nia  "));
        // The posted report names the reported user as "id" and the reporter as "user_id". Its
        // reason is 1, from the first reason picked, and its content is the typed text.
        Map<String, Object> sent = backend.documents("reports").get(0);
        assertEquals(nia, sent.get("id"));
        assertEquals(me, sent.get("user_id"));
        assertEquals(1, ((Number) sent.get("reason")).intValue());
        assertEquals("Spam photos", sent.get("content"));
        click(report.findViewById(R.id.tv_report_colse));
        assertTrue(report.isFinishing());
    }

    /** Settings, privacy, "my blacklist". */
    private BlackListActivity openBlacklist(String phone, String password) {
        SettingsActivity settings = openSettings(phone, password);
        click(settings.findViewById(R.id.settings_private_set));
        // The same wait on the privacy screen's start as in privacySwitches is needed before it
        // can be taken.
        waitUntil("privacy screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        PrivateSetContentActivity privacy = next(settings, PrivateSetContentActivity.class);
        click(privacy.findViewById(R.id.private_set_my_blacklist));
        return next(privacy, BlackListActivity.class);
    }

    /** uid's relation to other as the server keeps it (state 3 friends, 0 none; secret 1 blocked). */
    private static void relation(String uid, String other, int state, int secret) {
        // Writes a single row straight into the "fris" collection, with empty remark, why and how,
        // so no friend request flow is involved.
        Map<String, Object> rel = new HashMap<String, Object>();
        rel.put("user_id", uid);
        rel.put("fri_id", other);
        rel.put("state", state);
        rel.put("secret", secret);
        rel.put("remark", "");
        rel.put("why", "");
        rel.put("how", "");
        backend.insert("fris", rel);
    }

    /** The list row that shows this name. */
    private static View row(View list, String name) {
        // Only the direct children of the list are searched, and the first whose texts contain the
        // name is returned.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                return rows.getChildAt(i);
            }
        }
        // When no child matches, the error lists every text the list shows, to make the failure
        // readable.
        throw new AssertionError("no row for " + name + " in " + texts(list));
    }

    private static int privacy(String uid, String key) {
        // Reads the flag from the "privacy" map of the stored user; going through Number accepts
        // whatever numeric type the backend stored.
        return ((Number) ((Map<?, ?>) backend.user(uid).get("privacy")).get(key)).intValue();
    }
}
