/*
 * Checks the phone-contacts flow. A fake address book is served through Provider, the user logs in
 * and opens the contacts screen, and each contact shows according to what the server matched: a
 * friend opens their details, a registered stranger the add-friend page, and anyone else gets an
 * SMS invitation. A second test reaches the main screen's contact manager by reflection and
 * records the offset of each page it matches, and a third renders the older list adapter directly.
 */
package com.cyrifen.blublu.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity;
import com.cyrifen.blublu.entity.PhoneContactBean;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactActivity;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class PhoneContactsTest extends AppTest {

    /**
     * The address book is matched on the server: a friend is viewed, a registered user added, anyone else invited
     * by SMS with the link.
     */
    @Test
    public void contactsMatchedAddedOrInvited() {
        String me = backend.createUser("13800002001", "secret1", "Me");
        backend.addFriend(me, backend.createUser("13800002002", "secret2", "Annie"));
        String ben = backend.createUser("13800002003", "secret3", "Benny");
        // Ann's number is written with a country code, spaces and dashes, yet she must still show
        // as friend Annie, whose phone is 13800002002. Ben is registered but not a friend, and
        // Cy's number belongs to no user.
        Provider.phoneBook("Ann", "+86 138-0000-2002", "Ben", "13800002003", "Cy", "13900002004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800002001", "secret1");
        click(main.findViewById(R.id.pcenterAddFriend));
        FindFriendsActivity find = next(main, FindFriendsActivity.class);
        click(find.findViewById(R.id.find_friends_add_phone_contact));
        PhoneContactActivity contacts = next(find, PhoneContactActivity.class);
        View list = contacts.findViewById(R.id.phone_contact_list);
        // Benny's matched row appears only once the server answer is shown, so it marks the end of
        // matching.
        waitUntil("contacts matched", () -> texts(list).contains("Nickname: Benny"));
        List<String> shown = texts(list);
        System.out.println("SHOWN " + shown);
        assertTrue(shown.toString(), shown.contains("Nickname: Annie") && shown.contains("Cy"));

        tapText(list, "Ann");
        next(contacts, FriendDetails2Activity.class);
        click(viewWithText(list, "Nickname: Benny").getRootView().findViewById(R.id.phone_contact_unfriend_add));
        UnFriendDetailsActivity stranger = next(contacts, UnFriendDetailsActivity.class);
        // The add-friend page must receive Benny's user id in "fid" and directAdd set to true.
        assertEquals(ben, stranger.getIntent().getStringExtra("fid"));
        assertTrue(stranger.getIntent().getBooleanExtra("directAdd", false));
        click(list.findViewById(R.id.phone_contact_unuser_invite));
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        // The invitation goes to Cy's raw number as an smsto: uri, with the invitation text in
        // sms_body.
        assertEquals("smsto:13900002004", sms.getDataString());
        assertEquals("Hi Cy, add me as a friend: http://www.messenger.example", sms.getStringExtra("sms_body"));
    }

    /** 60 contacts are matched in pages of 25: each page starts where the one before ended. */
    @Test
    public void contactsMatchedPageByPage() {
        backend.createUser("13800002101", "secret1", "Me");
        // 60 name/number pairs in one flat array of 120: C0 to C59 with numbers 13900002100 to
        // 13900002159.
        String[] book = new String[120];
        for (int i = 0; i < 60; i++) {
            book[2 * i] = "C" + i;
            book[2 * i + 1] = String.valueOf(13900002100L + i);
        }
        Provider.phoneBook(book);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800002101", "secret1");
        friendsLoaded(main);
        // The contact manager is private to the main screen, so it is read by reflection.
        PhoneContactManager contacts = ReflectionHelpers.getField(main, "contactManager");
        List<Integer> pages = new ArrayList<Integer>();
        // Records only the offset of each matched page, in the order the pages arrive.
        contacts.setMatchCallback((offset, size, matched) -> pages.add(offset));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.loadLocalContacts();
        waitUntil("all matched", contacts::isMatchPending);
        // 60 contacts in pages of 25 give offsets 0, 25 and 50, and the last page holds 10
        // contacts.
        assertEquals(Arrays.asList(0, 25, 50), pages);
    }

    /** The older contacts adapter shows the contacts it is given. */
    @Test
    public void olderAdapterShowsContacts() {
        PhoneContactBean cy = new PhoneContactBean();
        cy.setContactName("Cy");
        cy.setUserType(2);
        com.cyrifen.blublu.ui.contact.phonecontact.phonecontact.PhoneContactAdapter adapter =
                new com.cyrifen.blublu.ui.contact.phonecontact.phonecontact.PhoneContactAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(cy));
        assertEquals(1, adapter.getCount());
        // With no recycled view to reuse, getView builds a fresh row, which must show the
        // contact's name.
        assertTrue(texts(adapter.getView(0, null, null)).contains("Cy"));
    }
}
