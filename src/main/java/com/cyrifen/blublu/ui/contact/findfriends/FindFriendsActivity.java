/*
 * Find-friends screen: it shows the user's own ID and QR code, and routes taps to the
 * phone-contacts, QR-scan, search and third-party-platform screens. initView styles the toolbar
 * and asks the presenter to load the user's details, which come back through showFriendDetails, or
 * through showSettingsDialog on failure. The contacts and camera entries first request a
 * permission from the base activity, and its callbacks then start the target screen. Receiving a
 * ConversationEvent through EventBus on the main thread closes the screen.
 */
package com.cyrifen.blublu.ui.contact.findfriends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactActivity;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodeActivity;
import com.cyrifen.blublu.ui.contact.search.SearchActivity;
import com.cyrifen.blublu.ui.contact.thirdplatform.ThirdPlatformActivity;
import com.cyrifen.blublu.util.QrCodeHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 寻找好友Activity
 */
public class FindFriendsActivity  extends TestBaseActivity<FindFriendsPresenter> implements FindFriendsContract.View2{
    /**
     * Set by FindFriendsActivity_ViewBinding, as is find_friends_dcode.
     */
    @BindView(R.id.find_friends_my_id)
    TextView find_friends_my_id;
    @BindView(R.id.find_friends_dcode)
    ImageView find_friends_dcode;
    /**
     * A pixel size read with getDimensionPixelSize, used as the QR code's width.
     */
    @BindDimen(R.dimen.findfriends_qrcode_width)
    int qrCodeWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_friends;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true,true,toolbar,getResources().getString(R.string.find_friends_title));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        /*设置背景和头部是蓝色*/
        setToolbarBackgroundColor(R.color.baseBlue);
        this.setToolbarTitleColor(R.color.white);
        this.setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);
        // The load is asynchronous. Its result arrives later in showFriendDetails or
        // showSettingsDialog.
        presenter.loadFriendDetails();
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * All four ids reach this method through the view binding, whose listeners drop rapid repeat
     * taps.
     */
    @OnClick({R.id.find_friends_saoyisao, R.id.find_friends_add_phone_contact, R.id.find_friends_platform, R.id.find_friends_search})
    void click(View view) {
        switch (view.getId()) {
            case R.id.find_friends_add_phone_contact://点击跳转到PhoneContactActivity
                // The contacts screen opens from the permission callbacks below, not from here.
                requestContactsPermission(getString(R.string.dialog_permission_contact));
                break;
            case R.id.find_friends_search://点击搜索
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.find_friends_saoyisao:
                // onCameraAllowed opens the scanner once the permission is granted.
                requestCameraPermission(getString(R.string.dialog_permission_camera));

                break;
            case R.id.find_friends_platform:
                startActivity(new Intent(this, ThirdPlatformActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onContactsAllowed() {
        startActivity(new Intent(this, PhoneContactActivity.class));
    }

    /**
     * This method and onContactsDeniedAction also open PhoneContactActivity, so the contacts
     * screen opens whatever the permission outcome.
     */
    @Override
    protected void showContactsSettingsDialog() {
         startActivity(new Intent(this, PhoneContactActivity.class));
    }

    @Override
    protected void onContactsDeniedAction() {
        startActivity(new Intent(this, PhoneContactActivity.class));
    }

    @Override
    protected void onCameraAllowed() {
        Intent intent = new Intent();
        intent.setClass(this, QRCodeActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if QRCodeActivity is already in the task, the activities
        // above it are finished instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
   }


    @Override
    public void showFriendDetails(FriendDetailsBean friendDetailsBean) {
        String blublu_id = getString(R.string.find_friends_my_bluid);
        // The label string is shown followed directly by the display ID.
        find_friends_my_id.setText(blublu_id + friendDetailsBean.getDisplayBluid());
        // The QR image is drawn at qrCodeWidth pixels into find_friends_dcode, with the user's
        // avatar passed along.
        QrCodeHelper.loadQrCode(this, -1, friendDetailsBean.getAvatar(), friendDetailsBean.getQRCode(), qrCodeWidth, find_friends_dcode);
    }

    @Override
    public void showSettingsDialog(String tips) {
        // Shows both network errors and mapped server errors from the presenter.
        showMessage3(tips);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConversationEvent event) {
        finish();
    }

}
