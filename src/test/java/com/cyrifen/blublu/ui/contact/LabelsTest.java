/*
 * Drives the label screens end to end against the fake backend. labelList seeds a user with three
 * friends and one label row, logs in, and opens the label list from the contacts page, keeping the
 * list's controller in labelsScreen so a test can pause and resume it later. The tests create,
 * rename, change the members of and delete labels through the details and choose-friends screens,
 * and check the stored result with row(), which filters on the owner id kept in me. One test pulls
 * the list down with raw touch events, and one drives the list item animator with no screen at
 * all.
 */
package com.cyrifen.blublu.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.contact.label.LabelListNewActivity;
import com.cyrifen.blublu.ui.contact.label.labelchoosefriends.LabelChooseFriendsNewActivity;
import com.cyrifen.blublu.ui.contact.label.labeldetails.LabelDetailsNewActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.telviza.widget.recyclerview.animation.AnimationViewHolder;
import com.telviza.widget.recyclerview.animator.ListItemAnimator;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LabelsTest extends AppTest {

    /**
     * Owner id of the labels; set by labelList and read by row(), so row() only works after
     * labelList has run in the same test.
     */
    private String me;
    /**
     * Kept so renameEditMembersAndDelete can pause and resume the list and make it reload.
     */
    private ActivityController<LabelListNewActivity> labelsScreen;

    /** Me (p + "1") with friends Sam (with an avatar), Tia and Uma, and label Team holding Sam and Tia; opens the label list. */
    private LabelListNewActivity labelList(String p) throws Exception {
        me = backend.createUser(p + "1", "secret1", "Me");
        // Sam is built from a field map rather than the phone/password/name overload because he
        // also needs an avatar key.
        Map<String, Object> sam = new HashMap<String, Object>();
        sam.put("telphone", p + "2");
        sam.put("nickname", "Sam");
        sam.put("avatar", "avatar/sam.png");
        String samId = backend.createUser(sam, "secret2");
        String tia = backend.createUser(p + "3", "secret3", "Tia");
        backend.addFriend(me, samId);
        backend.addFriend(me, tia);
        backend.addFriend(me, backend.createUser(p + "4", "secret4", "Uma"));
        // A 120 x 40 picture: shown cropped to a 40 x 40 circle.
        oss.putObject("avatar/sam.png", Files.readAllBytes(Paths.get("src/main/res/drawable/camera_logo.png")), "image/png");
        // A label is one document in "rows": owner in user_id, its name, and the member ids in
        // fris. Sam comes first, so Sam is the first member.
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("user_id", me);
        row.put("name", "Team");
        row.put("fris", Arrays.asList(samId, tia));
        backend.insert("rows", row);
        guidesSeen();
        BluMainNewActivity main = startLoggedIn(p + "1", "secret1");
        click(main.findViewById(R.id.main_nav_contact));
        pass(500);
        View page = main.findViewById(R.id.blu_other);
        waitUntil("friends listed", () -> texts(page).contains("Uma"));
        tapText(page, "Labels");
        // Lets the tap start its activity. The list is then built by hand from that intent, not
        // with next(), so that its controller can be kept.
        pass(0);
        labelsScreen = Robolectric.buildActivity(LabelListNewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        LabelListNewActivity labels = labelsScreen.get();
        waitUntil("labels listed", () -> texts(labels.findViewById(R.id.label_list)).contains("Team"));
        return labels;
    }

    /** The tile of the list that shows text. */
    private static View tile(RecyclerView list, String text) {
        // Climbs from the view showing the text until its parent is the RecyclerView itself. The
        // result is the whole item view, so buttons inside that item, such as its delete button,
        // can be found from it.
        View view = viewWithText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private Map<String, Object> row(String name) {
        // Scans every stored label and returns the first one owned by me with that exact name, or
        // null when none exists; the delete test relies on that null.
        for (Map<String, Object> doc : backend.documents("rows")) {
            if (doc.get("user_id").equals(me) && doc.get("name").equals(name)) {
                return doc;
            }
        }
        return null;
    }

    private void chooseFriends(LabelDetailsNewActivity details, String... names) {
        RecyclerView tiles = (RecyclerView) details.findViewById(R.id.label_details_list);
        // The tile at index 0 opens the friend chooser, whose picked friends come back to details
        // as an activity result.
        click(tiles.getChildAt(0));
        LabelChooseFriendsNewActivity choose = next(details, LabelChooseFriendsNewActivity.class);
        View list = choose.findViewById(R.id.label_choose_friends_list);
        // names[0] is read here, so at least one name must be given.
        waitUntil("friends listed", () -> texts(list).contains(names[0]));
        for (String name : names) {
            tapText(list, name);
        }
        click(choose.findViewById(R.id.label_choose_friends_finish));
        // Without handing the chooser's result back to details, the new members never show on the
        // details list.
        returnResult(choose, details);
    }

    /** The list shows each label with its member count and avatars; a new label (name + chosen friends) is POSTed. */
    @Test
    public void listAndCreate() throws Exception {
        LabelListNewActivity labels = labelList("1380000900");
        View list = labels.findViewById(R.id.label_list);
        // "2 friends" is Team's count: Sam and Tia.
        assertTrue(texts(list).toString(), texts(list).contains("2 friends"));
        ImageView avatar = (ImageView) list.findViewById(R.id.item_lable_img1);
        // The avatar counts only once it is a bitmap 40 wide, that is, after the picture has been
        // loaded and cropped.
        waitUntil("Sam's avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40);

        click(labels.findViewById(R.id.lable_list_new_lable));
        LabelDetailsNewActivity details = next(labels, LabelDetailsNewActivity.class);
        ((EditText) details.findViewById(R.id.label_details_name)).setText("Club");
        chooseFriends(details, "Uma");
        waitUntil("Uma in the label", () -> texts(details.findViewById(R.id.label_details_list)).contains("Uma"));
        shadowOf(details).clickMenuItem(R.id.label_list_details_activity);
        waitUntil("label created", () -> details.isFinishing());
        // With p "1380000900", "13800009004" is p + "4", Uma's phone, so Club must hold exactly
        // Uma.
        assertEquals(Arrays.asList(backend.userIdByPhone("13800009004")), row("Club").get("fris"));
    }

    /** A slow pull, a pixel a move, still pulls the list down far enough to refresh it on release. */
    @Test
    public void slowPullReachesRefresh() throws Exception {
        LabelListNewActivity labels = labelList("1380000902");
        View layout = labels.findViewById(R.id.label_layout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // 350 move events, y 51 to 400, each one pixel and one millisecond after the one before,
        // for a total pull of 350 pixels.
        for (int y = 51; y <= 400; y++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // The header must already read "release to refresh" before the finger lifts.
        assertTrue(texts(layout).contains(labels.getString(R.string.ptr_release_to_refresh)));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 401, MotionEvent.ACTION_UP, 50, 400, 0));
        // After release the header goes back to its resting "pull down to refresh" text, which the
        // test takes as the refresh being over.
        waitUntil("refreshed", () -> texts(layout).contains(labels.getString(R.string.ptr_pull_down_to_refresh)));
    }

    /** Details: rename, add Uma, remove Tia, save (PATCH); an empty name is refused; delete (DELETE rows/{id}). */
    @Test
    public void renameEditMembersAndDelete() throws Exception {
        LabelListNewActivity labels = labelList("1380000901");
        tapText(labels.findViewById(R.id.label_list), "Team");
        LabelDetailsNewActivity details = next(labels, LabelDetailsNewActivity.class);
        RecyclerView tiles = (RecyclerView) details.findViewById(R.id.label_details_list);
        waitUntil("members shown", () -> texts(tiles).containsAll(Arrays.asList("Sam", "Tia")));

        EditText name = (EditText) details.findViewById(R.id.label_details_name);
        // A name of spaces alone counts as empty: saving must be refused with a toast and the page
        // must stay open.
        name.setText("  ");
        shadowOf(details).clickMenuItem(R.id.label_list_details_activity);
        assertEquals(details.getString(R.string.label_input_name), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        name.setText("Squad");
        chooseFriends(details, "Uma");
        waitUntil("Uma added", () -> texts(tiles).contains("Uma"));
        // The tile at index 1 is tapped before the delete button on Tia's tile is clicked.
        click(tiles.getChildAt(1));
        click(tile(tiles, "Tia").findViewById(R.id.label_details_item_del));
        waitUntil("Tia removed", () -> !texts(tiles).contains("Tia"));
        // The back key asks whether to save the changes; the page stays open.
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogTexts().contains(details.getString(R.string.label_save_tip_content)));
        assertFalse(details.isFinishing());
        shadowOf(details).clickMenuItem(R.id.label_list_details_activity);
        waitUntil("label saved", () -> details.isFinishing());
        Map<String, Object> squad = row("Squad");
        // With p "1380000901", phone ...9012 is Sam (p + "2") and ...9014 is Uma (p + "4"). Tia is
        // gone, Uma is added after Sam, and the order is checked as well.
        assertEquals(Arrays.asList(backend.userIdByPhone("13800009012"), backend.userIdByPhone("13800009014")), squad.get("fris"));

        // Pausing and resuming the list stands in for coming back to it; the test then expects the
        // new name in the list.
        labelsScreen.pause().resume();
        waitUntil("renamed in the list", () -> texts(labels.findViewById(R.id.label_list)).contains("Squad"));
        tapText(labels.findViewById(R.id.label_list), "Squad");
        LabelDetailsNewActivity again = next(labels, LabelDetailsNewActivity.class);
        click(again.findViewById(R.id.label_details_delete));
        assertTrue(dialogTexts().contains(again.getString(R.string.label_delete_old_tip)));
        // The positive button of the confirm dialog does the delete; afterwards row() must find no
        // "Squad" label.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitUntil("label deleted", () -> again.isFinishing());
        assertEquals(null, row("Squad"));
    }

    /** A row holder that runs its own animations is built over its row, and the label list's animator has it add itself. */
    @Test
    public void selfAnimatingRowAddsItself() {
        View row = new View(RuntimeEnvironment.getApplication());
        final List<String> ran = new ArrayList<String>();
        // A holder that does its own animation: animateAddImpl only records that it ran, so the
        // test can see the animator called it.
        AnimationViewHolder holder = new AnimationViewHolder(row) {
            @Override
            public void animateAddImpl(ViewPropertyAnimatorListener listener) {
                ran.add("add");
            }

            @Override
            public void animateRemoveImpl(ViewPropertyAnimatorListener listener) {
            }
        };
        ListItemAnimator animator = new ListItemAnimator();
        animator.animateAdd(holder);
        // animateAdd only queues the holder. The add implementation runs on runPendingAnimations,
        // and exactly once, as the single "add" in ran shows.
        animator.runPendingAnimations();
        assertEquals(row, holder.itemView);
        assertEquals(Arrays.asList("add"), ran);
    }
}
