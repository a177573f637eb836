/*
 * Drives the contact search screen end to end against the test backend: a user logs in and walks
 * from the main screen through find-friends to search. Each query is then judged by the screen
 * that a tapped result opens, or by the no-result view. The search helper types a query, submits
 * it with Enter and waits until the expected name or the no-data view shows, so every tap sees
 * settled results.
 */
package com.cyrifen.blublu.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity;
import com.cyrifen.blublu.ui.contact.search.SearchActivity;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SearchTest extends AppTest {

    /** Types the query and presses Enter; returns the result list once it shows the name (or null: none). */
    private static View search(SearchActivity search, String query, String name) {
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        // The text is set before Enter is dispatched, because the key event submits whatever the
        // field holds at that moment.
        edit.setText(query);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View list = search.findViewById(R.id.search_list);
        // A null name means no match is expected, so the wait ends on the no-data view; otherwise
        // the list must be both shown and holding the name.
        waitUntil("result for " + query, () -> name == null ? search.findViewById(R.id.search_no_data).isShown()
                : list.isShown() && texts(list).contains(name));
        return list;
    }

    /**
     * By phone: yourself opens your profile; by BluID: a friend opens details; by number: anyone else the stranger
     * profile; no match: the no-result message.
     */
    @Test
    public void searchByIdOrPhone() {
        String me = backend.createUser("13800003001", "secret1", "Me");
        // Fay is built from a field map so she gets a bluid. She becomes Me's friend, while Gus
        // stays a stranger.
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("telphone", "13800003002");
        fields.put("nickname", "Fay");
        fields.put("bluid", "fay_blu");
        backend.addFriend(me, backend.createUser(fields, "secret2"));
        String gus = backend.createUser("13800003003", "secret3", "Gus");
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800003001", "secret1");
        click(main.findViewById(R.id.pcenterAddFriend));
        FindFriendsActivity find = next(main, FindFriendsActivity.class);
        click(find.findViewById(R.id.find_friends_search));
        SearchActivity search = next(find, SearchActivity.class);

        // Searching by one's own phone opens PCenterActivity, not a friend or stranger page.
        tapText(search(search, "13800003001", "Me"), "Me");
        next(search, PCenterActivity.class);
        tapText(search(search, "fay_blu", "Fay"), "Fay");
        next(search, FriendDetails2Activity.class);
        // A number that is no valid id asks nothing and finds nobody.
        search(search, "12a", null);
        // Gus is searched by the seqid in his backend record. intValue comes before valueOf so the
        // query is whole-number text, e.g. 42 rather than 42.0 if the record held a double.
        String seqid = String.valueOf(((Number) backend.user(gus).get("seqid")).intValue());
        tapText(search(search, seqid, "Gus"), "Gus");
        UnFriendDetailsActivity stranger = next(search, UnFriendDetailsActivity.class);
        // The stranger page receives Gus's user id as the fid extra.
        assertEquals(gus, stranger.getIntent().getStringExtra("fid"));
        search(search, "nobody_here", null);
        assertTrue(texts(search.findViewById(R.id.search_no_data)).contains(search.getString(R.string.search_no_data)));
    }
}
