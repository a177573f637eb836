/*
 * Personal-center panel that inflates its layout into itself, binds its views with ButterKnife,
 * and shows the current user's nickname, ID line and QR code. setUserInfoToView fills or clears
 * those views and sets userInfoLoaded and userType, which click then reads. A tap on the QR code
 * opens PCenterActivity only after user info has loaded and otherwise posts ContactsUpdateEvent.
 * The settings entry passes userType to SettingsActivity. setFriendsBadge shows or hides the count
 * in tv_friends_msgcnt.
 */
package com.cyrifen.blublu.ui.main;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.widget.basewidget.CircleImageView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.event.ContactsUpdateEvent;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodeActivity;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsActivity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.ui.settings.SettingsActivity;
import com.cyrifen.blublu.util.QrCodeHelper;

import org.greenrobot.eventbus.EventBus;

public class PCenterViewNew extends LinearLayout {
    @BindView(R.id.parnet_layout)
    LinearLayout parnet_layout;
    @BindView(R.id.pcenterQrCode)
    ImageView pcenterQrCode;
    @BindView(R.id.pcenterAddFriend)
    LinearLayout pcenterAddFriend;
    @BindView(R.id.pcenterScan)
    LinearLayout pcenterScan;
    @BindView(R.id.pcenterNewFriend)
    LinearLayout pcenterNewFriend;
    @BindView(R.id.pcenterSettings)
    LinearLayout pcenterSettings;
    @BindView(R.id.pcenterNickName)
    TextView pcenterNickName;
    @BindView(R.id.pcenterBluID)
    TextView pcenterBluID;
    @BindView(R.id.img_head_photo)
    CircleImageView img_head_photo;
    @BindView(R.id.tv_friends_msgcnt)
    TextView tv_friends_msgcnt;
    @BindView(R.id.pcenterTopLayout)
    LinearLayout pcenterTopLayout;

    @BindDimen(R.dimen.main_nav_shot_width)
    float shotWidth;
    @BindDimen(R.dimen.main_nav_shutter_width)
    float shutterWidth;
    @BindDimen(R.dimen.main_nav_margin_bottom)
    float navMarginBottom;
    @BindDimen(R.dimen.main_nav_shutter_margin_bottom)
    float shutterMarginBottom;
    @BindDimen(R.dimen.pcenter_qrcode_width)
    int qrCodeWidth;
    @BindDimen(R.dimen.pcenter_qrcode_height)
    int qrCodeHeight;

    @BindString(R.string.main_nav_shutter_scale)
    String main_nav_shutter_scale;

    private Context context;
    private int badgeCount = 0;
    private boolean userInfoLoaded = false;
    /**
     * -1 while no user is loaded; otherwise the user's type, passed to SettingsActivity as
     * "usertype".
     */
    private int userType;

    int screenWidth = 0;
    int screenHeight = 0;

    public PCenterViewNew(Context context) {
        this(context, null);
    }

    public PCenterViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Screen size is read once, before initViews, because initViews derives the QR width from
        // screenWidth.
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_blu_main_pcenter, this);
        ButterKnife.bind(this);

        // Replaces the bound dimension: the QR width is 37% of the screen width, so a 1080 px
        // screen gives 399 px.
        qrCodeWidth = (int) (screenWidth * 0.37);
        // The top padding is set to 64 raw pixels, not dp, and the other sides keep their layout
        // values.
        pcenterTopLayout.setPadding(pcenterTopLayout.getPaddingLeft(), 64, pcenterTopLayout.getPaddingRight(), pcenterTopLayout.getPaddingBottom());
    }

    @OnClick({R.id.pcenterQrCode, R.id.pcenterAddFriend, R.id.pcenterScan, R.id.pcenterNewFriend, R.id.pcenterSettings,
            R.id.parnet_layout})
    void click(View v) {
        switch (v.getId()) {
            case R.id.pcenterQrCode://进入个人账户
                // The profile opens only after user info has loaded; until then the tap only posts
                // ContactsUpdateEvent on EventBus.
                if (userInfoLoaded) {
                    Intent killIntent = new Intent();
                    killIntent.setClass(context, PCenterActivity.class);
                    context.startActivity(killIntent);
                } else
                    EventBus.getDefault().post(new ContactsUpdateEvent());
                break;
            case R.id.pcenterAddFriend:
                context.startActivity(new Intent(context, FindFriendsActivity.class));
                break;
            case R.id.pcenterScan:
                context.startActivity(new Intent(context, QRCodeActivity.class));
                break;
            case R.id.pcenterNewFriend:
                context.startActivity(new Intent(context, NewFriendsActivity.class));
                break;
            case R.id.pcenterSettings:
                Intent intent = new Intent(context, SettingsActivity.class);
                intent.putExtra("usertype", userType);
                context.startActivity(intent);
                break;
        }
    }

    public void setFriendsBadge(int badgeCount) {
        // A count of 0 hides the badge but keeps its space; a positive count shows it with the
        // number. A negative count leaves the badge visible with its previous text.
        tv_friends_msgcnt.setVisibility(badgeCount == 0 ? View.INVISIBLE : View.VISIBLE);
        if (badgeCount > 0)
            tv_friends_msgcnt.setText(String.valueOf(badgeCount));
    }

    public boolean isUserInfoLoaded() {
        return userInfoLoaded;
    }

    public void setUserInfoToView(FriendDetailsBean friendDetailsBean) {
        // A null clears the panel and sets userType to -1, so the next QR tap posts an event
        // instead of opening the profile.
        if (friendDetailsBean == null) {
            userInfoLoaded = false;
            pcenterNickName.setText("");
            pcenterBluID.setText("");
            pcenterQrCode.setImageResource(0);
            userType = -1;
        } else {
            userInfoLoaded = true;
            userType = friendDetailsBean.getUsertype();
            pcenterNickName.setText(friendDetailsBean.getNickname());
            // When bluid is empty, the seqid is shown instead; bluid itself must not be null.
            pcenterBluID.setText("BluID | " + (friendDetailsBean.getBluid().equals("") ? friendDetailsBean.getSeqid() : friendDetailsBean.getBluid()));
            // The previous image is cleared before loadQrCode runs, so no earlier user's code
            // remains in the view.
            pcenterQrCode.setImageResource(0);

            String qrCodeContent = friendDetailsBean.getQRCode();
            // Sized by the qrCodeWidth computed in initViews; the avatar and the QR content are
            // passed through as given.
            QrCodeHelper.loadQrCode(context, -6967329, friendDetailsBean.getAvatar(), qrCodeContent, qrCodeWidth, pcenterQrCode);
        }
    }
}
