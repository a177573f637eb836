/*
 * Robolectric UI tests for the New friends list of pending invites. `invitedBy` seeds Me and one
 * applicant per name, logs in, waits for the badge count and opens the list. The tests then agree
 * to invites or clear them, checking the rows shown and the relation `state` in the backend. As
 * asserted here, an invite not yet agreed has state 1 and an agreed one has state 3.
 */
package com.cyrifen.blublu.ui.main.newfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewFriendsTest extends AppTest {

    /** The list row (a direct child of the list) that shows text. */
    static View row(View list, String text) {
        // Climbs from the view showing the text up to the one whose parent is the `RecyclerView`,
        // that is, the whole row. The text must lie inside a list row: otherwise the climb reaches
        // the view root, which is not a `View`, and the cast fails.
        View view = viewWithText(list, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The relation state between two user ids as an int, whatever numeric type the backend stored.
     */
    private int state(String uid, String friend) {
        return ((Number) backend.relationOf(uid, friend).get("state")).intValue();
    }

    /**
     * Kept in a field so that `clearInvites` can reopen New friends from the same main screen
     * after the page has closed.
     */
    private BluMainNewActivity main;

    /** Users whose names are given ask me (phone p + "1") to be friends; opens New friends once the IM brought their invites. */
    private NewFriendsActivity invitedBy(String p, String... names) {
        String me = backend.createUser(p + "1", "secret1", "Me");
        // Applicant phones are p plus i + 2. For p = "1380000700" and the names Nia, Ola and Pam,
        // that gives 13800007002, 13800007003 and 13800007004. Beyond eight names, i + 2 reaches
        // "10" and the phone grows a digit.
        for (int i = 0; i < names.length; i++) {
            backend.applyFriend(backend.createUser(p + (i + 2), "secret", names[i]), me, "Hi from " + names[i]);
        }
        guidesSeen();
        main = startLoggedIn(p + "1", "secret1");
        TextView badge = (TextView) main.findViewById(R.id.tv_friends_msgcnt);
        // The badge must be visible and show the number of invites, for example "3" for three
        // names.
        waitUntil("invites counted", () -> badge.isShown() && badge.getText().toString().equals(String.valueOf(names.length)));
        click(main.findViewById(R.id.pcenterNewFriend));
        NewFriendsActivity newFriends = next(main, NewFriendsActivity.class);
        // Checks that the last invite made is listed, as a sign the list is filled.
        assertTrue(texts(newFriends.findViewById(R.id.new_friend_list)).contains(names[names.length - 1]));
        return newFriends;
    }

    /** Agree one, then all the others (batch agree_apply); a tap opens the profile: details for a friend, else the stranger's. */
    @Test
    public void agreeOneThenAll() {
        NewFriendsActivity newFriends = invitedBy("1380000700", "Nia", "Ola", "Pam");
        String me = backend.userIdByPhone("13800007001");
        View list = newFriends.findViewById(R.id.new_friend_list);
        assertTrue(texts(list).contains("Hi from Ola"));
        // Agreeing to Ola's invite alone marks only her row "Added".
        click(row(list, "Ola").findViewById(R.id.new_friends_btn));
        waitUntil("Ola agreed", () -> texts(row(list, "Ola")).contains("Added"));
        // Ola (…7003) has become a friend (3), while Nia (…7002) is still pending (1).
        assertEquals(3, state(me, backend.userIdByPhone("13800007003")));
        assertEquals(1, state(me, backend.userIdByPhone("13800007002")));
        // Tapping an invite not yet agreed opens the stranger's page.
        tapText(list, "Nia");
        next(newFriends, UnFriendDetailsActivity.class);

        // Agree-all handles the remaining invites, Nia's and Pam's (…7004), and both rows then
        // show "Added".
        click(newFriends.findViewById(R.id.new_friend_agreeall));
        waitUntil("all agreed", () -> texts(row(list, "Nia")).contains("Added") && texts(row(list, "Pam")).contains("Added"));
        assertEquals(3, state(me, backend.userIdByPhone("13800007002")));
        assertEquals(3, state(me, backend.userIdByPhone("13800007004")));
        // Once Nia is a friend, tapping her opens the friend details, with her id in the "fid"
        // extra.
        tapText(list, "Nia");
        assertEquals(backend.userIdByPhone("13800007002"),
                next(newFriends, FriendDetails2Activity.class).getIntent().getStringExtra("fid"));
    }

    /** Clear empties the list (after confirming) and closes the page. */
    @Test
    public void clearInvites() {
        NewFriendsActivity newFriends = invitedBy("1380000701", "Quin");
        // The clear is confirmed with the dialog's positive button, after which the page must be
        // finishing.
        click(newFriends.findViewById(R.id.new_friends_clear));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertTrue(newFriends.isFinishing());
        click(main.findViewById(R.id.pcenterNewFriend));
        // Reopened from the main screen, New friends shows its empty layout.
        assertTrue(next(main, NewFriendsActivity.class).findViewById(R.id.layout_nodate).isShown());
    }
}
