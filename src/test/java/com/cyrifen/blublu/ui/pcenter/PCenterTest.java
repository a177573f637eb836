/*
 * Robolectric UI tests for the personal profile screen and the editors it opens: avatar,
 * background, BluID, details, address, school and interests. `openProfile` logs a seeded user in
 * and opens the profile from the main panel. Each test then walks into a sub-screen and hands
 * results back along the screen chain with `returnResult`. It checks the stored user document, the
 * uploaded `oss` bytes and the views shown. Static helpers fake the device: granted permissions, a
 * gallery or camera image, a last known location and generated PNG bytes.
 */
package com.cyrifen.blublu.ui.pcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.constants.ProfileLabels;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarActivity;
import com.cyrifen.blublu.ui.pcenter.details.address.PcenterAddressActivity;
import com.cyrifen.blublu.ui.pcenter.details.PCenterEditActivity;
import com.cyrifen.blublu.ui.pcenter.details.job.PCenterJobActivity;
import com.cyrifen.blublu.ui.pcenter.details.school.PCentSchoolActivity;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestActivity;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidActivity;
import com.cyrifen.blublu.ui.takephoto.TakeColorFromBookBagActivity;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PCenterTest extends AppTest {

    /** The personal panel's QR code opens the profile once the panel knows the user (who let the camera in before). */
    private PCenterActivity openProfile(String phone, String password, String nickname) {
        // Permissions are granted on the application shadow before the main screen starts, so any
        // later screen finds them already held.
        grantCamera();
        BluMainNewActivity main = startLoggedIn(phone, password);
        // The QR button is clicked only once the panel shows this user's nickname.
        waitUntil("panel filled", () -> nickname.equals(((TextView) main.findViewById(R.id.pcenterNickName)).getText().toString()));
        click(main.findViewById(R.id.pcenterQrCode));
        PCenterActivity profile = next(main, PCenterActivity.class);
        waitUntil("profile shown", () -> texts(profile.getWindow().getDecorView()).contains(nickname));
        return profile;
    }

    @Test
    public void profileSignatureSexAndQr() {
        String uid = backend.createUser("13800000201", "secret1", "Amy");
        PCenterActivity profile = openProfile("13800000201", "secret1", "Amy");
        // The seqid is turned to an int first. A stored value read back as 1001.0 would otherwise
        // print as "1001.0" instead of "1001".
        String seqid = String.valueOf(((Number) backend.user(uid).get("seqid")).intValue());
        assertEquals(seqid, ((TextView) profile.findViewById(R.id.me_details_bluid)).getText().toString());

        EditText sign = (EditText) profile.findViewById(R.id.pcenter_signature);
        click(sign);
        // The signature is typed with surrounding spaces and confirmed with the IME "done" action.
        // Both the field and the stored `sign` must end up trimmed.
        sign.setText("  hello there ");
        sign.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil("signature saved", () -> "hello there".equals(sign.getText().toString()));
        assertEquals("hello there", backend.user(uid).get("sign"));

        click(profile.findViewById(R.id.img_chose_sex));
        // The first dialog button stores sex 2 and shows `genderNames[2]`. In `editDetails`, the
        // second button stores sex 1.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_1));
        waitUntil("sex stored", () -> ((Number) backend.user(uid).get("sex")).intValue() == 2);
        waitUntil("sex shown", () -> texts(profile.getWindow().getDecorView()).contains(ProfileLabels.genderNames[2]));
        // Once only: the sex button offers no choice any more.
        click(profile.findViewById(R.id.img_chose_sex));
        // A second tap on the sex button must show no dialog texts.
        assertTrue(dialogTexts().isEmpty());

        // The QR dialog shows the nickname and a drawn bitmap. Its content is not decoded here.
        click(profile.findViewById(R.id.scane2code));
        assertTrue(dialogTexts().contains("Amy"));
        ImageView qr = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_dialog_image);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Avatar: change (the photo screen's base finds its title view), pick a photo from the gallery; it is uploaded,
     * saved on the user and shown on the profile.
     */
    @Test
    public void avatarFromGallery() {
        String uid = backend.createUser("13800000202", "secret2", "Bea");
        PCenterActivity profile = openProfile("13800000202", "secret2", "Bea");
        click(profile.findViewById(R.id.pcenter_header));
        PCenterAvatarActivity avatar = next(profile, PCenterAvatarActivity.class);
        click(avatar.findViewById(R.id.btn_change));
        TakeOrGetPhotoActivity take = next(avatar, TakeOrGetPhotoActivity.class);
        // The photo screen's toolbar title must read the app name.
        assertEquals(take.getString(R.string.app_name), ((TextView) take.findViewById(R.id.toolbar_title)).getText().toString());
        // A 40×30 PNG is picked, and its result goes back to the avatar screen, which finishes
        // once the upload is saved.
        byte[] png = pickFromGallery(take, 40, 30);
        returnResult(take, avatar);
        waitUntil("avatar saved", avatar::isFinishing);
        String key = (String) backend.user(uid).get("avatar");
        // The object stored under the user's new `avatar` key must be byte for byte the picked
        // PNG.
        assertArrayEquals(png, oss.object(key));
        returnResult(avatar, profile);
        ImageView shown = (ImageView) profile.findViewById(R.id.pcenter_header);
        // The new image comes in through a `TransitionDrawable`, whose layer 1 is the incoming
        // picture. The wait ends when that layer holds a Glide bitmap.
        waitUntil("new avatar shown", () -> shown.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) shown.getDrawable()).getDrawable(1).getCurrent() instanceof GlideBitmapDrawable);
    }

    static void grantCamera() {
        // Grants camera and external-storage read through the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** On the photo dialog, "choose a photo", and the gallery hands back a PNG of this size; returns its bytes. */
    static byte[] pickFromGallery(Activity take, int width, int height) {
        // The click must start an `ACTION_PICK` intent, which is then answered by hand.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_choose_photo));
        Intent pick = shadowOf(take).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        byte[] png = png(width, height);
        // `nanoTime` gives each call a distinct content Uri, so a stream registered earlier for
        // another Uri is not reused.
        Uri photo = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // The content resolver shadow serves the PNG bytes for that Uri, and the pick result
        // carries the Uri as its data with `RESULT_OK`.
        shadowOf(take.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png));
        shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        return png;
    }

    /** Background: a tap on the header picture, take a photo; it is uploaded, saved on the user and shown. */
    @Test
    public void backgroundFromCamera() throws Exception {
        String uid = backend.createUser("13800000203", "secret3", "Cid");
        PCenterActivity profile = openProfile("13800000203", "secret3", "Cid");
        View header = profile.findViewById(R.id.header);
        // Taps at 85% of the width and 40% of the height of the header, a spot on its right side.
        tapAt(header, 0.85f, 0.4f);
        TakeOrGetPhotoActivity take = next(profile, TakeOrGetPhotoActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_choose_take_photo));
        Intent capture = shadowOf(take).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] png = png(60, 20);
        // The camera app writes the file behind the FileProvider address (its "cache" path).
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cache", target.getPathSegments().get(0));
        // Acting as the camera app, the code writes the PNG into the photo screen's cache
        // directory under the Uri's last segment.
        OutputStream out = new FileOutputStream(new File(take.getCacheDir(), target.getLastPathSegment()));
        out.write(png);
        out.close();
        // The capture result carries no data, because the picture is read from the file written
        // above.
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, null);
        returnResult(take, profile);
        // The success dialog's text is what shows the upload finished.
        waitUntil("background saved", () -> dialogTexts().contains("上传背景成功!"));
        String key = (String) backend.user(uid).get("background");
        assertArrayEquals(png, oss.object(key));
        ImageView shown = (ImageView) profile.findViewById(R.id.image);
        // A width of 60 tells the new 60×20 picture apart from whatever was shown before.
        waitUntil("new background shown", () -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 60);
    }

    /** Background from the book bag's colours: the colour itself is saved (no upload) and painted behind the header. */
    @Test
    public void backgroundColour() {
        String uid = backend.createUser("13800000209", "secret9", "Ivy");
        PCenterActivity profile = openProfile("13800000209", "secret9", "Ivy");
        tapAt(profile.findViewById(R.id.header), 0.85f, 0.4f);
        TakeOrGetPhotoActivity take = next(profile, TakeOrGetPhotoActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_choose_take_photo_bg));
        TakeColorFromBookBagActivity colours = next(take, TakeColorFromBookBagActivity.class);
        RecyclerView list = (RecyclerView) colours.findViewById(R.id.color_list);
        waitUntil("colours listed", () -> list.getChildCount() > 0);
        // The first entry of the `book_bag_colors` array is the colour the first row offers.
        String first = colours.getResources().getStringArray(R.array.book_bag_colors)[0];
        click(list.getChildAt(0).findViewById(R.id.btn_chose));
        // Results go back in order: from the colour list to the photo screen, then to the profile.
        returnResult(colours, take);
        returnResult(take, profile);
        waitUntil("background saved", () -> dialogTexts().contains("上传背景成功!"));
        // The colour string itself is stored as the background. The header is painted with a
        // `ColorDrawable` of that colour, so the string must be something `Color.parseColor`
        // accepts.
        assertEquals(first, backend.user(uid).get("background"));
        ColorDrawable painted = (ColorDrawable) profile.findViewById(R.id.image).getBackground();
        assertEquals(Color.parseColor(first), painted.getColor());
    }

    /**
     * BluID: the edit offers the numeric id; one starting with a digit is refused on the phone, a taken one with
     * the server's message; a free one is saved, shown, and the edit is gone.
     */
    @Test
    public void bluidChangedOnce() {
        // This user has only the BluID "taken1" and no phone, and exists only so that the BluID
        // counts as taken.
        backend.createUser(java.util.Collections.<String, Object>singletonMap("bluid", "taken1"), "secret0");
        String uid = backend.createUser("13800000204", "secret4", "Dee");
        PCenterActivity profile = openProfile("13800000204", "secret4", "Dee");
        String seqid = String.valueOf(((Number) backend.user(uid).get("seqid")).intValue());
        click(profile.findViewById(R.id.img_edit_uid));
        ModifyBluidActivity modify = next(profile, ModifyBluidActivity.class);
        EditText field = (EditText) modify.findViewById(R.id.me_modify_bluid_edittext);
        // The field starts with the numeric seqid, which begins with a digit.
        assertEquals(seqid, field.getText().toString());
        // A BluID starting with a digit is refused by a toast alone, before any dialog opens.
        click(modify.findViewById(R.id.btn_done));
        assertEquals("需要以字母开头哦", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogTexts().toString(), dialogTexts().isEmpty());

        // A taken BluID goes through the confirm dialog and is refused with the server's message
        // in a new dialog.
        field.setText("taken1");
        click(modify.findViewById(R.id.btn_done));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitUntil("server's refusal", () -> dialogTexts().contains("BluID已存在"));
        ShadowDialog.getLatestDialog().dismiss();

        // A free BluID is saved once confirmed, and the profile then hides the edit icon, so the
        // BluID can be changed only once.
        field.setText("dee2024");
        click(modify.findViewById(R.id.btn_done));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitUntil("saved", modify::isFinishing);
        assertEquals("dee2024", backend.user(uid).get("bluid"));
        returnResult(modify, profile);
        assertEquals("dee2024", ((TextView) profile.findViewById(R.id.me_details_bluid)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.img_edit_uid).getVisibility());
    }

    /** Edit: birthday on the wheels, sex, orientation, job, then the nickname saved; the profile shows them all. */
    @Test
    public void editDetails() {
        String uid = backend.createUser("13800000205", "secret5", "Eli");
        PCenterActivity profile = openProfile("13800000205", "secret5", "Eli");
        click(profile.findViewById(R.id.btn_edit));
        PCenterEditActivity edit = next(profile, PCenterEditActivity.class);

        click(edit.findViewById(R.id.tv_chose_brithday));
        Dialog wheels = ShadowDialog.getLatestDialog();
        // A tap at 70% of the height of the day wheel, below its centre, moves the wheel by one
        // day. The stored birthday and the constellation label derived from it are checked next.
        tapAt(wheels.findViewById(R.id.birthday_day), 0.5f, 0.7f);
        click(wheels.findViewById(R.id.birthday_confirm));
        waitUntil("birthday saved", () -> !wheels.isShowing());
        assertEquals("1995-01-02", backend.user(uid).get("birthday"));
        assertEquals("硬核的摩羯", backend.user(uid).get("constellation"));

        click(edit.findViewById(R.id.tv_chose_sex));
        Dialog choice = ShadowDialog.getLatestDialog();
        // The second button stores sex 1.
        click(choice.findViewById(R.id.btn_dialog_2));
        waitUntil("sex saved", () -> !choice.isShowing());
        assertEquals(1, ((Number) backend.user(uid).get("sex")).intValue());
        click(edit.findViewById(R.id.tv_chose_love));
        // The orientation chooser reuses the same `Dialog` object `choice`. Its third button
        // stores `sexual` 3, which shows as `lookingForOptions[3]`.
        click(choice.findViewById(R.id.btn_dialog_3));
        waitUntil("orientation saved", () -> !choice.isShowing());
        assertEquals(3, ((Number) backend.user(uid).get("sexual")).intValue());
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "硬核的摩羯", ProfileLabels.genderNames[1], ProfileLabels.lookingForOptions[3])));

        click(edit.findViewById(R.id.tv_chose_job));
        PCenterJobActivity job = next(edit, PCenterJobActivity.class);
        ((EditText) job.findViewById(R.id.et_job)).setText(" Baker ");
        click(job.findViewById(R.id.btn_done));
        waitUntil("job saved", job::isFinishing);
        assertEquals("Baker", ((Map<?, ?>) backend.user(uid).get("jobs")).get("c"));
        returnResult(job, edit);
        assertEquals("Baker", ((TextView) edit.findViewById(R.id.tv_chose_job)).getText().toString());

        ((EditText) edit.findViewById(R.id.et_nickname)).setText("Eliza");
        click(edit.findViewById(R.id.btn_save));
        waitUntil("nickname saved", edit::isFinishing);
        assertEquals("Eliza", backend.user(uid).get("nickname"));
        returnResult(edit, profile);
        assertTrue(texts(profile.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "Eliza", "硬核的摩羯", ProfileLabels.genderNames[1], ProfileLabels.lookingForOptions[3], "Baker")));
    }

    /**
     * Address: "locate" names the city and district of the device's fix; cleared and located again once the device
     * is elsewhere, it names the new place, which is saved with the typed places and shown on the profile.
     */
    @Test
    public void addressLocatedAndTyped() {
        String uid = backend.createUser("13800000206", "secret6", "Fay");
        PCenterActivity profile = openProfile("13800000206", "secret6", "Fay");
        // The location is set before the address screen opens. The screen's "locate" button reads
        // this fix.
        locatedAt(31.2990, 121.5010);
        click(profile.findViewById(R.id.btn_edit));
        PCenterEditActivity edit = next(profile, PCenterEditActivity.class);
        click(edit.findViewById(R.id.tv_chose_address));
        PcenterAddressActivity address = next(edit, PcenterAddressActivity.class);
        TextView located = (TextView) address.findViewById(R.id.tv_location);
        click(address.findViewById(R.id.btn_location));
        // After locating, the result layout becomes visible and the locate button is hidden.
        waitUntil("located", () -> address.findViewById(R.id.layout_location).getVisibility() == View.VISIBLE);
        assertEquals("上海市杨浦区", located.getText().toString());
        assertEquals(View.GONE, address.findViewById(R.id.btn_location).getVisibility());

        // Clearing the located place brings the locate button back, and the device has moved
        // before the second locate.
        click(address.findViewById(R.id.img_clear0));
        locatedAt(39.9170, 116.3960);
        click(address.findViewById(R.id.btn_location));
        waitUntil("located again", () -> address.findViewById(R.id.layout_location).getVisibility() == View.VISIBLE);
        assertEquals("北京市东城区", located.getText().toString());
        ((EditText) address.findViewById(R.id.et_territiory1)).setText("Jing'an");
        ((EditText) address.findViewById(R.id.et_territiory2)).setText("Pudong");
        click(address.findViewById(R.id.btn_done));
        waitUntil("address saved", address::isFinishing);
        Map<?, ?> saved = (Map<?, ?>) backend.user(uid).get("address");
        Map<?, ?> place = (Map<?, ?>) saved.get("item0");
        // `item0` holds the located place, whose province and city are the same municipality name.
        // `item1` and `item2` hold the typed places as `detail`.
        assertEquals(java.util.Arrays.asList("北京市", "北京市", "东城区"),
                java.util.Arrays.asList(place.get("province"), place.get("city"), place.get("region")));
        assertEquals("Jing'an", ((Map<?, ?>) saved.get("item1")).get("detail"));
        assertEquals("Pudong", ((Map<?, ?>) saved.get("item2")).get("detail"));
        returnResult(address, edit);
        click(edit.findViewById(R.id.btn_save));
        returnResult(edit, profile);
        // The profile joins the located city and district, then each typed place, with "/".
        assertEquals("北京市东城区/Jing'an/Pudong", ((TextView) profile.findViewById(R.id.pcenter_addr)).getText().toString());
    }

    /** The school screen from the profile's edit, the device located by Fudan University in Shanghai. */
    private PCentSchoolActivity openSchool(String phone, String password, String nickname, PCenterEditActivity[] edit) {
        PCenterActivity profile = openProfile(phone, password, nickname);
        locatedAt(31.2990, 121.5010);
        click(profile.findViewById(R.id.btn_edit));
        // The edit screen is passed out through the one-element array, because the method already
        // returns the school screen and callers need the edit screen for `returnResult`.
        edit[0] = next(profile, PCenterEditActivity.class);
        click(edit[0].findViewById(R.id.tv_chose_school));
        return next(edit[0], PCentSchoolActivity.class);
    }

    /** The titles the school list shows (its footer left out). */
    private static List<String> schoolsListed(PCentSchoolActivity school) {
        ListView list = (ListView) school.findViewById(R.id.list_view);
        List<String> titles = new java.util.ArrayList<String>();
        // The adapter's last item is a footer, so it is left out by stopping at count − 1. The
        // other items are read as `PoiItem`s by their titles.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            titles.add(((com.amap.api.services.core.PoiItem) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** School: a typed name lists the located city's schools holding it; the one chosen is saved and shown. */
    @Test
    public void schoolSearchedAndChosen() {
        String uid = backend.createUser("13800000207", "secret7", "Gus");
        PCenterEditActivity[] edit = new PCenterEditActivity[1];
        PCentSchoolActivity school = openSchool("13800000207", "secret7", "Gus", edit);
        ((EditText) school.findViewById(R.id.et_school_name)).setText("复旦大学");
        // Typing the name alone starts the search. The list must then hold exactly these two
        // titles, in this order.
        waitUntil("schools listed", () -> !schoolsListed(school).isEmpty());
        assertEquals(java.util.Arrays.asList("复旦大学", "复旦大学附属中学"), schoolsListed(school));

        ListView list = (ListView) school.findViewById(R.id.list_view);
        pass(20);
        // `withText` needs the row's texts to be exactly the title followed by "Choose".
        click(withText(list, "复旦大学附属中学", "Choose").findViewById(R.id.btn_chose));
        waitUntil("school saved", school::isFinishing);
        Map<?, ?> saved = (Map<?, ?>) ((Map<?, ?>) backend.user(uid).get("schools")).get("item0");
        // A school chosen from the list is stored with the located city and district, and `audit`
        // 0.
        assertEquals(java.util.Arrays.asList("复旦大学附属中学", "上海市", "杨浦区", 0),
                java.util.Arrays.asList(saved.get("school"), saved.get("city"), saved.get("region"), ((Number) saved.get("audit")).intValue()));
        returnResult(school, edit[0]);
        assertEquals("复旦大学附属中学", ((TextView) edit[0].findViewById(R.id.tv_chose_school)).getText().toString());
    }

    /** School: "schools near me" lists the schools within a kilometre of the device, nearest first. */
    @Test
    public void schoolsNearMe() {
        backend.createUser("13800000211", "secret1", "Kit");
        PCentSchoolActivity school = openSchool("13800000211", "secret1", "Kit", new PCenterEditActivity[1]);
        click(school.findViewById(R.id.btn_location));
        waitUntil("schools listed", () -> !schoolsListed(school).isEmpty());
        // The three schools must be listed nearest first, with the located place shown as the
        // user's position.
        assertEquals(java.util.Arrays.asList("复旦大学", "上海财经大学", "复旦大学附属中学"), schoolsListed(school));
        assertEquals("Your position: 上海市杨浦区", ((TextView) school.findViewById(R.id.tv_school_our_position)).getText().toString());
    }

    /** School: a name no school holds shows "no school found"; adding it sends it for review, which the edit shows. */
    @Test
    public void schoolNotFoundSentForReview() {
        String uid = backend.createUser("13800000212", "secret2", "Lou");
        PCenterEditActivity[] edit = new PCenterEditActivity[1];
        PCentSchoolActivity school = openSchool("13800000212", "secret2", "Lou", edit);
        ((EditText) school.findViewById(R.id.et_school_name)).setText("火星大学");
        // With no match, the no-result layout shows and the pull-to-refresh list is hidden.
        waitUntil("no school found", () -> school.findViewById(R.id.layout_search_no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, school.findViewById(R.id.pull_layout).getVisibility());

        click(school.findViewById(R.id.btn_search_no_result_ok));
        waitUntil("sent for review", () -> dialogTexts().contains("火星大学 has been sent for review."));
        Map<?, ?> saved = (Map<?, ?>) ((Map<?, ?>) backend.user(uid).get("schools")).get("item0");
        // A school typed by hand is stored with the located city and district, and `audit` 1. The
        // edit screen then shows "待审核" for it.
        assertEquals(java.util.Arrays.asList("火星大学", "上海市", "杨浦区", 1),
                java.util.Arrays.asList(saved.get("school"), saved.get("city"), saved.get("region"), ((Number) saved.get("audit")).intValue()));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        returnResult(school, edit[0]);
        assertEquals("待审核", ((TextView) edit[0].findViewById(R.id.tv_chose_school)).getText().toString());
    }

    /**
     * Interests: the popular list and its next batch, one picked; a search with no match offers to create it
     * (POST interests); saved from the menu, the profile shows both.
     */
    @Test
    public void interestsPickCreateAndSave() {
        String uid = backend.createUser("13800000208", "secret8", "Hal");
        PCenterActivity profile = openProfile("13800000208", "secret8", "Hal");
        ViewGroup tiles = (ViewGroup) profile.findViewById(R.id.friend_details_label_flow);
        // The first child of the first tile in the profile's interest flow opens the interest
        // screen.
        click(((ViewGroup) tiles.getChildAt(0)).getChildAt(0));
        PCenterInterestActivity interests = next(profile, PCenterInterestActivity.class);
        View popular = interests.findViewById(R.id.flow_popular);
        // The popular list first shows 10 interests. After "change", it shows exactly the next
        // batch of two.
        waitUntil("popular interests", () -> texts(popular).size() == 10);
        assertEquals("摄影", texts(popular).get(0));
        click(interests.findViewById(R.id.btn_change));
        waitUntil("next batch", () -> texts(popular).equals(java.util.Arrays.asList("健身", "绘画")));
        tapAt(withText(popular, "健身"), 0.5f, 0.5f);
        assertEquals(java.util.Arrays.asList("健身"), texts(interests.findViewById(R.id.flow_my)));

        EditText search = (EditText) interests.findViewById(R.id.et_school_name);
        search.setText("滑雪");
        // An ENTER key event starts the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View found = interests.findViewById(R.id.flow_search);
        // The create offer's label comes from the string resource `me_edit_interest_save`.
        String create = interests.getString(R.string.me_edit_interest_save);
        waitUntil("offer to create", () -> texts(found).contains(create));
        tapAt(withText(found, create), 0.5f, 0.5f);
        waitUntil("created", () -> texts(interests.findViewById(R.id.flow_my)).contains("滑雪"));
        Map<?, ?> made = null;
        // The loop keeps the last document named "滑雪". If none exists, `made` stays null and the
        // next line throws.
        for (Map<String, Object> doc : backend.documents("interests")) {
            made = "滑雪".equals(doc.get("interest")) ? doc : made;
        }
        assertEquals(0, ((Number) made.get("audit")).intValue());

        shadowOf(interests).clickMenuItem(R.id.menu_pcenter_interest_activity);
        waitUntil("saved", interests::isFinishing);
        List<?> mine = (List<?>) backend.user(uid).get("interests");
        // Two ids are saved, the created interest's first, even though "健身" was picked earlier.
        assertEquals(2, mine.size());
        assertEquals(made.get("_id"), mine.get(0));
        returnResult(interests, profile);
        assertTrue(texts(tiles).containsAll(java.util.Arrays.asList("滑雪", "健身")));
    }

    /** Saved interests: shown on the profile and as mine; in edit mode a tap removes one, and the edit button saves. */
    @Test
    public void interestsRemovedInEditMode() {
        List<String> ids = new java.util.ArrayList<String>();
        // Ids are collected in the catalogue's document order, not in the order the names appear
        // in this condition.
        for (Map<String, Object> doc : backend.documents("interests")) {
            if ("旅行".equals(doc.get("interest")) || "音乐".equals(doc.get("interest"))) {
                ids.add((String) doc.get("_id"));
            }
        }
        Map<String, Object> fields = new java.util.HashMap<String, Object>();
        fields.put("telphone", "13800000210");
        fields.put("nickname", "Jo");
        fields.put("interests", ids);
        String uid = backend.createUser(fields, "secret0");
        PCenterActivity profile = openProfile("13800000210", "secret0", "Jo");
        ViewGroup tiles = (ViewGroup) profile.findViewById(R.id.friend_details_label_flow);
        waitUntil("interests on the profile", () -> texts(tiles).containsAll(java.util.Arrays.asList("旅行", "音乐")));
        click(((ViewGroup) tiles.getChildAt(0)).getChildAt(0));
        PCenterInterestActivity interests = next(profile, PCenterInterestActivity.class);
        View mine = interests.findViewById(R.id.flow_my);
        waitUntil("mine", () -> texts(mine).equals(java.util.Arrays.asList("旅行", "音乐")));
        // The first `tv_edit` click enters edit mode, where a tap removes an interest. The second
        // click saves and shows the "保存成功" toast.
        click(interests.findViewById(R.id.tv_edit));
        tapAt(withText(mine, "音乐"), 0.5f, 0.5f);
        assertEquals(java.util.Arrays.asList("旅行"), texts(mine));
        click(interests.findViewById(R.id.tv_edit));
        waitUntil("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The one saved id must be `ids.get(0)`, the first document matched above.
        assertEquals(java.util.Arrays.asList(ids.get(0)), backend.user(uid).get("interests"));
    }

    /** The only saved interest, picked in the popular list and unpicked again, stays mine. */
    @Test
    public void onlyInterestPickedAndUnpicked() {
        String id = null;
        for (Map<String, Object> doc : backend.documents("interests")) {
            // The loop keeps the id of the last document named "旅行".
            id = "旅行".equals(doc.get("interest")) ? (String) doc.get("_id") : id;
        }
        Map<String, Object> fields = new java.util.HashMap<String, Object>();
        fields.put("telphone", "13800000213");
        fields.put("nickname", "Max");
        fields.put("interests", java.util.Collections.singletonList(id));
        backend.createUser(fields, "secret3");
        PCenterActivity profile = openProfile("13800000213", "secret3", "Max");
        ViewGroup tiles = (ViewGroup) profile.findViewById(R.id.friend_details_label_flow);
        waitUntil("interest on the profile", () -> texts(tiles).contains("旅行"));
        click(((ViewGroup) tiles.getChildAt(0)).getChildAt(0));
        PCenterInterestActivity interests = next(profile, PCenterInterestActivity.class);
        View mine = interests.findViewById(R.id.flow_my);
        View popular = interests.findViewById(R.id.flow_popular);
        waitUntil("mine and popular", () -> texts(mine).equals(java.util.Arrays.asList("旅行")) && texts(popular).size() == 10);
        // Two taps on the same popular tile pick and then unpick it, and the saved interest stays
        // in mine.
        tapAt(withText(popular, "旅行"), 0.5f, 0.5f);
        tapAt(withText(popular, "旅行"), 0.5f, 0.5f);
        assertEquals(java.util.Arrays.asList("旅行"), texts(mine));
    }

    /** The child of root showing these texts (the tapped tile of a flow, a list's row). */
    static View withText(View root, String... text) {
        // Only direct children are searched. A child matches when its texts equal the given texts
        // in order.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (texts(child).equals(java.util.Arrays.asList(text))) {
                    return child;
                }
            }
        }
        // If no child matches, or the root is not a `ViewGroup`, the error lists every text under
        // the root.
        throw new AssertionError("no " + java.util.Arrays.toString(text) + " in " + texts(root));
    }

    /** The device lets the app locate it, and its network provider last found it at (latitude, longitude). */
    static void locatedAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine and coarse location permission, then records a network-provider fix stamped
        // with the current time as the last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank ARGB_8888 bitmap as PNG. PNG is lossless and ignores the quality value.
        // The uploads are compared against these bytes exactly.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
