/*
 * Checks the invite flow from the find-friends screen: the third-party page builds a profile link
 * from the user's seqid and id, then shares it to WeChat and to QQ. Each share is read back from
 * the activity that the shadow saw started, and results are fed back to the page. WeChat's reply
 * surfaces as a toast, and QQ's OK result makes the page delete the icon file it wrote for the
 * share.
 */
package com.cyrifen.blublu.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyrifen.blublu.AppTest;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity;
import com.cyrifen.blublu.ui.contact.thirdplatform.ThirdPlatformActivity;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.tencent.tauth.Tencent;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

    /** Invite friends: my QR link goes to WeChat (which answers sent) and to QQ (whose answer removes the shared icon copy). */
    @Test
    public void shareMyLinkToWeChatAndQq() {
        String me = backend.createUser("13800005001", "secret1", "Kai");
        // The expected link carries the seqid as the bluid parameter and the user id as uid. The
        // seqid goes through intValue so it prints as a whole number.
        String link = "https://api2dev.chatapp.example/html/qr/profile/index.html?bluid="
                + ((Number) backend.user(me).get("seqid")).intValue() + "&uid=" + me;
        guidesSeen();
        BluMainNewActivity main = startLoggedIn("13800005001", "secret1");
        click(main.findViewById(R.id.pcenterAddFriend));
        FindFriendsActivity find = next(main, FindFriendsActivity.class);
        click(find.findViewById(R.id.find_friends_platform));
        ThirdPlatformActivity share = next(find, ThirdPlatformActivity.class);

        click(share.findViewById(R.id.find_friends_platform_wechat));
        // The launch may happen after the click returns, so the wait uses peek, which leaves the
        // intent queued; getNextStartedActivity then takes it.
        waitUntil("WeChat opened", () -> shadowOf(share).peekNextStartedActivity() != null);
        Intent wechat = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertEquals(link, wechat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("Your friend Kai invites you to chat. Open the link to add them.", wechat.getStringExtra("_wxobject_description"));
        // The success toast comes from the page's handling of WeChat's reply, not from the click
        // itself.
        waitUntil("WeChat's answer", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        click(share.findViewById(R.id.find_friends_platform_qq));
        waitUntil("QQ opened", () -> shadowOf(share).peekNextStartedActivity() != null);
        Intent qq = shadowOf(share).getNextStartedActivity();
        assertEquals(Tencent.ACTION_SHARE_TO_QQ, qq.getAction());
        assertEquals(link, qq.getStringExtra("targetUrl"));
        // imageLocalUrl names a local copy of the icon. It must exist while QQ has the share and
        // be removed once the result arrives.
        File icon = new File(qq.getStringExtra("imageLocalUrl"));
        assertTrue(icon.exists());
        // Feeding RESULT_OK back through the shadow runs the page's onActivityResult, which is
        // where the icon copy is deleted.
        shadowOf(share).receiveResult(qq, Activity.RESULT_OK, new Intent());
        assertFalse(icon.exists());
    }
}
