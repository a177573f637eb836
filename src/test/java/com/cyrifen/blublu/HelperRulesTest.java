package com.cyrifen.blublu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.guide.GuideActivity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestActivity;
import com.cyrifen.function.im.message.InviteMessage;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rules of the app's own helpers (com.telviza.base) as the screens that rest on them show them: the sort
 * letters of the contact list, the times and the week-long life of chat rows, the accounts the login form takes,
 * and the REST calls' network check.
 */
public class HelperRulesTest extends AppTest {

    /**
     * Friends go under the first letter of their name's pinyin, A-Z, and names that don't start with a letter under
     * '#' after Z; a group's header shows the pinyin of its first name's first character (screen tall enough for all).
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void contactsGroupedBySortLetter() {
        String me = backend.createUser("13800007001", "secret1", "Me");
        String[] names = {"张伟", "007", "李雷", "Amy", "刘洋", "bob", "@Kim"};
        for (int i = 0; i < names.length; i++) {
            backend.addFriend(me, backend.createUser("1380000710" + i, "secret", names[i]));
        }
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800007001", "secret1");
        click(main.findViewById(R.id.main_nav_contact));
        // the pager's scroll to the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.contact_friend_list);
        waitUntil("friends listed", () -> texts(list).contains("@Kim"));

        // A header is drawn in the gap above the first row of each group.
        StickyRecyclerHeadersDecoration headers = ReflectionHelpers.getField(
                ReflectionHelpers.getField(main, "otherFragment"), "headersDecoration");
        List<String> shown = new ArrayList<String>();
        int bottom = list.getChildAt(0).getBottom();
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getTop() > bottom) {
                shown.addAll(texts(headers.getHeaderView(list, list.getChildAdapterPosition(row))));
            }
            shown.addAll(texts(row));
            bottom = row.getBottom();
        }
        assertEquals(Arrays.asList("A", "Amy", "B", "bob", "LI", "李雷", "刘洋", "ZHANG", "张伟", "#", "007", "@Kim"), shown);
    }

    /**
     * Bob's invite cards kept from today, 3 days and 8 days ago: the chat shows today's time of day, the other
     * day's date and time, and the card older than a week as expired; it is not previewed either.
     */
    @Test
    public void chatRowsShowTimeAndExpireAfterAWeek() {
        String ann = backend.createUser("13800007201", "secret1", "Ann");
        final String bob = backend.createUser("13800007202", "secret2", "Bob");
        backend.addFriend(ann, bob);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800007201", "secret1");

        final List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++) {
            final int kept = i + 1;
            RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, bob, bob,
                    InviteMessage.obtain("Bob", "", ""), new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                            ids.add(message.getMessageId());
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            throw new AssertionError(errorCode);
                        }
                    });
            waitUntil("card kept", () -> ids.size() == kept);
        }
        long now = System.currentTimeMillis();
        long day = 24L * 60 * 60 * 1000;
        // The cards arrived days apart, opened (downloaded) but not read.
        File store = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "rongDbControl"), "dbFile");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(store.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE RCT_MESSAGE SET read_status=4, receive_time=? WHERE id=?", new Object[]{now - 8 * day, ids.get(0)});
        db.execSQL("UPDATE RCT_MESSAGE SET read_status=4, receive_time=? WHERE id=?", new Object[]{now - 3 * day, ids.get(1)});
        db.execSQL("UPDATE RCT_MESSAGE SET read_status=4, receive_time=? WHERE id=?", new Object[]{now, ids.get(2)});
        db.close();

        // Ann leaves the app and comes back: the Hi page reloads.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                main.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        mainController.pause().stop();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        mainController.restart().start().resume();
        ViewGroup hi = (ViewGroup) main.findViewById(R.id.behavior_demo_recycler);
        waitUntil("Bob listed", () -> texts(hi).contains("Bob"));
        for (int i = 0; i < hi.getChildCount(); i++) {
            if (texts(hi.getChildAt(i)).contains("Bob")) {
                click(hi.getChildAt(i));
                break;
            }
        }

        RecyclerView rows = (RecyclerView) main.findViewById(R.id.camera_chatlist_receive_message);
        waitUntil("chat rows", () -> rows.getChildCount() == 3);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.camera_preview_list)).getAdapter().getItemCount());
        Calendar earlier = Calendar.getInstance();
        earlier.setTimeInMillis(now - 3 * day);
        String earlierPattern = earlier.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        assertEquals(Arrays.asList("Expired"), texts(rows.getChildAt(0)));
        assertTrue(texts(rows.getChildAt(1)).toString(), texts(rows.getChildAt(1)).contains(
                new SimpleDateFormat(earlierPattern, Locale.getDefault()).format(new Date(now - 3 * day))));
        assertTrue(texts(rows.getChildAt(2)).toString(), texts(rows.getChildAt(2)).contains(
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(now))));
    }

    /** Fresh install: launcher, guide, welcome, Login. */
    private static LoginActivity openLogin() {
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        GuideActivity guide = next(main, GuideActivity.class);
        click(guide.findViewById(R.id.guide_start));
        LoginRegisterActivity welcome = next(guide, LoginRegisterActivity.class);
        click(welcome.findViewById(R.id.lr_login));
        return next(welcome, LoginActivity.class);
    }

    private static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.lr_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.lr_login_password)).setText(password);
        click(login.findViewById(R.id.lr_login_btn));
    }

    /**
     * An account that is no phone number, numeric id or BluID (6-20 ASCII characters from a letter) is refused
     * before the server is asked.
     */
    @Test
    public void loginRefusesWhatIsNoAccount() {
        LoginActivity login = openLogin();
        int calls = backend.apiCallCount();
        for (String account : new String[]{"9lives", "gus", "gus张三2024"}) {
            submit(login, account, "secret7");
            assertTrue(account + ": " + dialogTexts(), dialogTexts().contains(login.getString(R.string.dialog_login_error_nouser)));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(calls, backend.apiCallCount());
    }

    /** Without a connected network a REST call is not made: the screen shows the network error instead. */
    @Test
    public void offlineShowsNetworkErrorWithoutAskingServer() {
        backend.createUser("13800007301", "secret1", "Ola");
        LoginActivity login = openLogin();
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int calls = backend.apiCallCount();
        submit(login, "13800007301", "secret1");
        waitUntil("network error", () -> dialogTexts().contains(login.getString(R.string.net_err_msg)));
        assertEquals(calls, backend.apiCallCount());
    }

    /** Typed into field at its cursor, one character (or emoji) at a time, as a keyboard does. */
    private static void type(EditText field, String... keys) {
        for (String key : keys) {
            field.getText().insert(field.getSelectionStart(), key);
        }
    }

    /**
     * An interest's name is limited by display width, a Chinese character counting two, and may not hold an emoji:
     * what breaks the rule is taken out again as it is typed, and the page says why.
     */
    @Test
    public void interestNameWidthAndEmoji() {
        backend.createUser("13800007401", "secret1", "Eli");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        BluMainNewActivity main = startLoggedIn("13800007401", "secret1");
        waitUntil("panel filled", () -> "Eli".equals(((TextView) main.findViewById(R.id.pcenterNickName)).getText().toString()));
        click(main.findViewById(R.id.pcenterQrCode));
        PCenterActivity profile = next(main, PCenterActivity.class);
        waitUntil("profile shown", () -> texts(profile.getWindow().getDecorView()).contains("Eli"));
        ViewGroup tiles = (ViewGroup) profile.findViewById(R.id.friend_details_label_flow);
        click(((ViewGroup) tiles.getChildAt(0)).getChildAt(0));
        PCenterInterestActivity interests = next(profile, PCenterInterestActivity.class);
        EditText name = (EditText) interests.findViewById(R.id.et_school_name);
        TextView hint = (TextView) interests.findViewById(R.id.hint_text);

        type(name, "春", "夏", "秋", "冬", "东", "南", "西", "北", "a");
        assertEquals("春夏秋冬东南西北", name.getText().toString());
        assertEquals(interests.getString(R.string.me_edit_interest_hint_text_toolong), hint.getText().toString());
        name.setText("");
        type(name, "滑", "雪", "\uD83C\uDFC2");
        assertEquals("滑雪", name.getText().toString());
        assertTrue(hint.isShown());
        assertEquals(interests.getString(R.string.me_edit_interest_hint_text_sostrange), hint.getText().toString());
    }
}
