package com.cyrifen.blublu.ui.pcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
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

import com.amap.api.location.APSService;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.constants.ProfileLabels;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarActivity;
import com.cyrifen.blublu.ui.pcenter.details.address.PcenterAddressActivity;
import com.cyrifen.blublu.ui.pcenter.details.PCenterEditActivity;
import com.cyrifen.blublu.ui.pcenter.details.job.PCenterJobActivity;
import com.cyrifen.blublu.ui.pcenter.details.school.PCentSchoolActivity;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestActivity;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidActivity;
import com.cyrifen.blublu.ui.takephoto.TakeColorFromBookBagActivity;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivity;
import com.cyrifen.blublu.util.LocationHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PCenterTest extends AppTest {

    /** The personal panel's QR code opens the profile once the panel knows the user (who let the camera in before). */
    private PCenterActivity openProfile(String phone, String password, String nickname) {
        grantCamera();
        BluMainNewActivity main = startLoggedIn(phone, password);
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
        String seqid = String.valueOf(((Number) backend.user(uid).get("seqid")).intValue());
        assertEquals(seqid, ((TextView) profile.findViewById(R.id.me_details_bluid)).getText().toString());

        EditText sign = (EditText) profile.findViewById(R.id.pcenter_signature);
        click(sign);
        sign.setText("  hello there ");
        sign.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil("signature saved", () -> "hello there".equals(sign.getText().toString()));
        assertEquals("hello there", backend.user(uid).get("sign"));

        click(profile.findViewById(R.id.img_chose_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_1));
        waitUntil("sex stored", () -> ((Number) backend.user(uid).get("sex")).intValue() == 2);
        waitUntil("sex shown", () -> texts(profile.getWindow().getDecorView()).contains(ProfileLabels.genderNames[2]));
        // Once only: the sex button offers no choice any more.
        click(profile.findViewById(R.id.img_chose_sex));
        assertTrue(dialogTexts().isEmpty());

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
        assertEquals(take.getString(R.string.app_name), ((TextView) take.findViewById(R.id.toolbar_title)).getText().toString());
        byte[] png = pickFromGallery(take, 40, 30);
        returnResult(take, avatar);
        waitUntil("avatar saved", avatar::isFinishing);
        String key = (String) backend.user(uid).get("avatar");
        assertArrayEquals(png, oss.object(key));
        returnResult(avatar, profile);
        ImageView shown = (ImageView) profile.findViewById(R.id.pcenter_header);
        waitUntil("new avatar shown", () -> shown.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) shown.getDrawable()).getDrawable(1).getCurrent() instanceof GlideBitmapDrawable);
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** On the photo dialog, "choose a photo", and the gallery hands back a PNG of this size; returns its bytes. */
    static byte[] pickFromGallery(Activity take, int width, int height) {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_choose_photo));
        Intent pick = shadowOf(take).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        byte[] png = png(width, height);
        Uri photo = Uri.parse("content://media/external/images/media/" + System.nanoTime());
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
        tapAt(header, 0.85f, 0.4f);
        TakeOrGetPhotoActivity take = next(profile, TakeOrGetPhotoActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_choose_take_photo));
        Intent capture = shadowOf(take).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] png = png(60, 20);
        // The camera app writes the file behind the FileProvider address (its "cache" path).
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cache", target.getPathSegments().get(0));
        OutputStream out = new FileOutputStream(new File(take.getCacheDir(), target.getLastPathSegment()));
        out.write(png);
        out.close();
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, null);
        returnResult(take, profile);
        waitUntil("background saved", () -> dialogTexts().contains("上传背景成功!"));
        String key = (String) backend.user(uid).get("background");
        assertArrayEquals(png, oss.object(key));
        ImageView shown = (ImageView) profile.findViewById(R.id.image);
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
        String first = colours.getResources().getStringArray(R.array.book_bag_colors)[0];
        click(list.getChildAt(0).findViewById(R.id.btn_chose));
        returnResult(colours, take);
        returnResult(take, profile);
        waitUntil("background saved", () -> dialogTexts().contains("上传背景成功!"));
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
        backend.createUser(java.util.Collections.<String, Object>singletonMap("bluid", "taken1"), "secret0");
        String uid = backend.createUser("13800000204", "secret4", "Dee");
        PCenterActivity profile = openProfile("13800000204", "secret4", "Dee");
        String seqid = String.valueOf(((Number) backend.user(uid).get("seqid")).intValue());
        click(profile.findViewById(R.id.img_edit_uid));
        ModifyBluidActivity modify = next(profile, ModifyBluidActivity.class);
        EditText field = (EditText) modify.findViewById(R.id.me_modify_bluid_edittext);
        assertEquals(seqid, field.getText().toString());
        click(modify.findViewById(R.id.btn_done));
        assertEquals("需要以字母开头哦", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogTexts().toString(), dialogTexts().isEmpty());

        field.setText("taken1");
        click(modify.findViewById(R.id.btn_done));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitUntil("server's refusal", () -> dialogTexts().contains("BluID已存在"));
        ShadowDialog.getLatestDialog().dismiss();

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
        tapAt(wheels.findViewById(R.id.birthday_day), 0.5f, 0.7f);
        click(wheels.findViewById(R.id.birthday_confirm));
        waitUntil("birthday saved", () -> !wheels.isShowing());
        assertEquals("1995-01-02", backend.user(uid).get("birthday"));
        assertEquals("硬核的摩羯", backend.user(uid).get("constellation"));

        click(edit.findViewById(R.id.tv_chose_sex));
        Dialog choice = ShadowDialog.getLatestDialog();
        click(choice.findViewById(R.id.btn_dialog_2));
        waitUntil("sex saved", () -> !choice.isShowing());
        assertEquals(1, ((Number) backend.user(uid).get("sex")).intValue());
        click(edit.findViewById(R.id.tv_chose_love));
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
     * Address: "locate" starts AMap's location (battery-saving mode: by network, through AMap's servers, which
     * can't be had), which answers with no place, so the located row stays empty; the two typed places are saved
     * and shown.
     */
    @Test
    public void addressLocatedAndTyped() {
        String uid = backend.createUser("13800000206", "secret6", "Fay");
        PCenterActivity profile = openProfile("13800000206", "secret6", "Fay");
        allowLocation();
        click(profile.findViewById(R.id.btn_edit));
        PCenterEditActivity edit = next(profile, PCenterEditActivity.class);
        click(edit.findViewById(R.id.tv_chose_address));
        PcenterAddressActivity address = next(edit, PcenterAddressActivity.class);
        click(address.findViewById(R.id.btn_location));
        // AMap answers on its own threads as the device's clock runs; it can't tell the place without its servers.
        ChatUserProfile me = ReflectionHelpers.getField(address, "userProfile");
        runClockUntil("AMap's answer", () -> me.displayName != null);
        assertEquals("0.000000", me.displayName);
        assertEquals(View.VISIBLE, address.findViewById(R.id.btn_location).getVisibility());
        assertEquals(View.GONE, address.findViewById(R.id.layout_location).getVisibility());

        ((EditText) address.findViewById(R.id.et_territiory1)).setText("Jing'an");
        ((EditText) address.findViewById(R.id.et_territiory2)).setText("Pudong");
        click(address.findViewById(R.id.btn_done));
        waitUntil("address saved", address::isFinishing);
        Map<?, ?> saved = (Map<?, ?>) backend.user(uid).get("address");
        assertEquals("Jing'an", ((Map<?, ?>) saved.get("item1")).get("detail"));
        assertEquals("Pudong", ((Map<?, ?>) saved.get("item2")).get("detail"));
        returnResult(address, edit);
        click(edit.findViewById(R.id.btn_save));
        returnResult(edit, profile);
        assertEquals("Jing'an/Pudong", ((TextView) profile.findViewById(R.id.pcenter_addr)).getText().toString());
    }

    /**
     * School: a keyword of 6 or more switches to the search, which first asks AMap for the city; AMap answers
     * with no city (its servers can't be had), so no POI search starts and the list stays empty.
     */
    @Test
    public void schoolSearchWaitsForTheCity() {
        backend.createUser("13800000207", "secret7", "Gus");
        PCenterActivity profile = openProfile("13800000207", "secret7", "Gus");
        allowLocation();
        click(profile.findViewById(R.id.btn_edit));
        PCenterEditActivity edit = next(profile, PCenterEditActivity.class);
        click(edit.findViewById(R.id.tv_chose_school));
        PCentSchoolActivity school = next(edit, PCentSchoolActivity.class);
        assertEquals(View.VISIBLE, school.findViewById(R.id.layout_location).getVisibility());

        ((EditText) school.findViewById(R.id.et_school_name)).setText("复旦大学");
        assertEquals(View.VISIBLE, school.findViewById(R.id.pull_layout).getVisibility());
        // The location helper lets its AMap client go once AMap has answered (here: no cell or WiFi to go by).
        assertTrue(ReflectionHelpers.getField(LocationHelper.getInstance(), "locationClient") != null);
        runClockUntil("AMap's answer", () -> ReflectionHelpers.getField(LocationHelper.getInstance(), "locationClient") == null);
        ListView list = (ListView) school.findViewById(R.id.list_view);
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, school.findViewById(R.id.tv_school_our_position).getVisibility());
        assertEquals(View.GONE, school.findViewById(R.id.layout_search_no_result).getVisibility());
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
        click(((ViewGroup) tiles.getChildAt(0)).getChildAt(0));
        PCenterInterestActivity interests = next(profile, PCenterInterestActivity.class);
        View popular = interests.findViewById(R.id.flow_popular);
        waitUntil("popular interests", () -> texts(popular).size() == 10);
        assertEquals("摄影", texts(popular).get(0));
        click(interests.findViewById(R.id.btn_change));
        waitUntil("next batch", () -> texts(popular).equals(java.util.Arrays.asList("健身", "绘画")));
        tapAt(withText(popular, "健身"), 0.5f, 0.5f);
        assertEquals(java.util.Arrays.asList("健身"), texts(interests.findViewById(R.id.flow_my)));

        EditText search = (EditText) interests.findViewById(R.id.et_school_name);
        search.setText("滑雪");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View found = interests.findViewById(R.id.flow_search);
        String create = interests.getString(R.string.me_edit_interest_save);
        waitUntil("offer to create", () -> texts(found).contains(create));
        tapAt(withText(found, create), 0.5f, 0.5f);
        waitUntil("created", () -> texts(interests.findViewById(R.id.flow_my)).contains("滑雪"));
        Map<?, ?> made = null;
        for (Map<String, Object> doc : backend.documents("interests")) {
            made = "滑雪".equals(doc.get("interest")) ? doc : made;
        }
        assertEquals(0, ((Number) made.get("audit")).intValue());

        shadowOf(interests).clickMenuItem(R.id.menu_pcenter_interest_activity);
        waitUntil("saved", interests::isFinishing);
        List<?> mine = (List<?>) backend.user(uid).get("interests");
        assertEquals(2, mine.size());
        assertEquals(made.get("_id"), mine.get(0));
        returnResult(interests, profile);
        assertTrue(texts(tiles).containsAll(java.util.Arrays.asList("滑雪", "健身")));
    }

    /** Saved interests: shown on the profile and as mine; in edit mode a tap removes one, and the edit button saves. */
    @Test
    public void interestsRemovedInEditMode() {
        List<String> ids = new java.util.ArrayList<String>();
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
        click(interests.findViewById(R.id.tv_edit));
        tapAt(withText(mine, "音乐"), 0.5f, 0.5f);
        assertEquals(java.util.Arrays.asList("旅行"), texts(mine));
        click(interests.findViewById(R.id.tv_edit));
        waitUntil("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(java.util.Arrays.asList(ids.get(0)), backend.user(uid).get("interests"));
    }

    /** The view under root showing text (the tapped tile of a flow). */
    static View withText(View root, String text) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (texts(child).equals(java.util.Collections.singletonList(text))) {
                    return child;
                }
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    static void allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // As the system does for the location service AMap binds (declared in the manifest).
        Intent aps = new Intent(app, APSService.class);
        APSService service = Robolectric.buildService(APSService.class, aps).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class), service.onBind(aps));
    }

    /** Lets the device's clock run (AMap works on its own threads by it) until cond holds; fails after 15 s. */
    static void runClockUntil(String what, java.util.concurrent.Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 15000;
        waitUntil(what, () -> {
            if (!cond.call() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            return cond.call();
        });
    }

    static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
