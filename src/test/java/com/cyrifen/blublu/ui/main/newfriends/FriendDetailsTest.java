package com.cyrifen.blublu.ui.main.newfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.contact.QrCodes;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;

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

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendDetailsTest extends AppTest {

    /** Me (phone p + "1") with friend Rex (p + "2", remark "Rexy", a full profile); opens Rex's details from the contacts page. */
    private FriendDetails2Activity friendDetails(String p) throws Exception {
        String me = backend.createUser(p + "1", "secret1", "Me");
        List<String> interests = new ArrayList<String>();
        for (Map<String, Object> interest : backend.documents("interests")) {
            if (Arrays.asList("旅行", "音乐").contains(interest.get("interest"))) {
                interests.add((String) interest.get("_id"));
            }
        }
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
        backend.addFriend(me, rexId);
        backend.setRemark(me, rexId, "Rexy");
        oss.putObject("avatar/rex.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/icon_default_head.png")), "image/png");
        guidesSeen();
        BluMainNewActivity main = startLoggedIn(p + "1", "secret1");
        click(main.findViewById(R.id.main_nav_contact));
        pass(500);
        View page = main.findViewById(R.id.blu_other);
        waitUntil("friends listed", () -> texts(page).contains("Rexy"));
        tapText(page, "Rexy");
        FriendDetails2Activity details = next(main, FriendDetails2Activity.class);
        waitUntil("Rex's details", () -> texts(details.getWindow().getDecorView()).contains("Rex"));
        return details;
    }

    /** Header (name, remark, BluID, signature), interests, constellation, looking-for and job; the full avatar; the QR code. */
    @Test
    public void profileAvatarAndCode() throws Exception {
        FriendDetails2Activity details = friendDetails("1380000800");
        View screen = details.getWindow().getDecorView();
        waitUntil("interests", () -> texts(screen).contains("旅行"));
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Rex", "/Rexy", "rex_b", "Out hiking", "音乐",
                "万人迷的狮子", "喜欢妹纸", "Pilot")));

        click(details.findViewById(R.id.friend_details_header));
        assertEquals("avatar/rex.png", next(details, AvatorPhotoActivity.class).getIntent().getStringExtra("url"));

        click(details.findViewById(R.id.friend_details_scancode));
        ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_dialog_image);
        waitUntil("code shown", () -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("https://api2dev.chatapp.example/html/qr/profile/index.html?bluid=rex_b&uid="
                + backend.userIdByPhone("13800008002"), QrCodes.read(code));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Rexy"));
    }

    /** Chat opens the conversation with Rex on the main screen. */
    @Test
    public void chat() throws Exception {
        FriendDetails2Activity details = friendDetails("1380000801");
        click(details.findViewById(R.id.friend_details_chat));
        waitUntil("chat opened", () -> details.isFinishing());
        BluMainNewActivity main = mainController.get();
        assertEquals("Rexy", ((TextView) main.findViewById(R.id.camera_default_name)).getText().toString());
    }
}
