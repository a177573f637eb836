package com.cyrifen.blublu.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.contact.contactsearch.ContactSearchActivity;
import com.cyrifen.blublu.ui.contact.label.LabelListNewActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ContactsTest extends AppTest {

    /** The contacts page of a user with friends Zed, Bob and Amy (remark "Ann"), opened from the nav bar. */
    private View contactsPage(BluMainNewActivity main) {
        click(main.findViewById(R.id.main_nav_contact));
        pass(500);
        View page = main.findViewById(R.id.blu_other);
        waitUntil("friends listed", () -> texts(page).contains("Zed"));
        return page;
    }

    /** Logs in as "Me" (phone p + "1") with friends Zed, Bob and Amy (remark "Cid"). */
    private BluMainNewActivity startWithFriends(String p) {
        String me = backend.createUser(p + "1", "secret1", "Me");
        backend.addFriend(me, backend.createUser(p + "2", "secret2", "Zed"));
        backend.addFriend(me, backend.createUser(p + "3", "secret3", "Bob"));
        String amy = backend.createUser(p + "4", "secret4", "Amy");
        backend.addFriend(me, amy);
        backend.setRemark(me, amy, "Cid");
        guidesSeen();
        return startLoggedIn(p + "1", "secret1");
    }

    /** Friends A-Z by remark, else nickname; a tap opens the friend's details; Labels opens the label list. */
    @Test
    public void friendsListedByNameOpenDetails() {
        BluMainNewActivity main = startWithFriends("1380000100");
        View page = contactsPage(main);
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.indexOf("Bob") < shown.indexOf("Cid") && shown.indexOf("Cid") < shown.indexOf("Zed"));
        tapText(page, "Bob");
        FriendDetails2Activity details = next(main, FriendDetails2Activity.class);
        waitUntil("details", () -> "Bob".equals(((TextView) details.findViewById(R.id.friend_details_name)).getText().toString()));
        tapText(page, "Labels");
        next(main, LabelListNewActivity.class);
    }

    /** Search filters the friends by the typed text; Chat opens the conversation on the main screen. */
    @Test
    public void searchFiltersFriendsAndOpensChat() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        BluMainNewActivity main = startWithFriends("1380000101");
        View page = contactsPage(main);
        tapText(page, main.getString(R.string.contact_search_hint));
        ContactSearchActivity search = next(main, ContactSearchActivity.class);
        ((EditText) search.findViewById(R.id.contact_search_edit)).setText("o");
        pass(100);
        View list = search.findViewById(R.id.contact_search_list);
        List<String> found = texts(list);
        assertTrue(found.toString(), found.contains("Bob") && !found.contains("Zed"));
        click(viewWithText(list, main.getString(R.string.chat)));
        waitUntil("chat opened", () -> search.isFinishing());
        assertEquals("Bob", ((TextView) main.findViewById(R.id.camera_default_name)).getText().toString());
    }
}
