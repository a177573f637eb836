package com.cyrifen.blublu.ui.main.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.global.AppGlobals;
import com.cyrifen.blublu.base.UserProfileStore;
import com.cyrifen.blublu.core.QrCodeImageLoader;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.data.user.Presenter;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.event.AccountCreatedEvent;
import com.cyrifen.blublu.event.FriendInviteEvent;
import com.cyrifen.blublu.event.FriendDetailsEvent;
import com.cyrifen.blublu.ui.camera.CameraEditFragment;
import com.cyrifen.blublu.ui.contact.findfriends.FindFriendsActivity;
import com.cyrifen.blublu.ui.contact.qrcode.QRCodeActivity;
import com.cyrifen.blublu.ui.main.newfriends.NewFriendsActivity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.ui.settings.SettingsActivity;
import com.cyrifen.blublu.widget.ShapeButton;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

/**
 * Personal-center panel. Shows nickname, BluID, QR code and the unread friend-message badge, and
 * links to profile, friend search, scanning, new friends and settings. The host must implement
 * OnBluPCenterFragmentListener.
 */
public class BluPCenterFragment extends TestBaseFragment<BluPCenterPresenter> implements BluPCenterContract.BluPCenterView {
    private static final String ARG_START_FROM_MAIN = "start_from_main";

    @Inject
    Presenter userSession;

    @Inject
    UserProfileStore userProfileStore;

    @Inject
    BlubluDbManager dbControl;

    @Inject
    CacheManager cacheManager;

    @BindView(R.id.pcenterTopLayout)
    LinearLayout pcenterTopLayout;

    @BindView(R.id.pcenterQrCode)
    ImageView pcenterQrCode;

    @BindView(R.id.pcenterNickName)
    TextView pcenterNickName;

    @BindView(R.id.pcenterBluID)
    TextView pcenterBluID;

    @BindView(R.id.pcenterBtn)
    ShapeButton pcenterBtn;

    @BindDimen(R.dimen.pcenter_qrcode_width)
    int qrCodeWidth;

    @BindDimen(R.dimen.pcenter_qrcode_height)
    int qrCodeHeight;

    @BindView(R.id.tv_friends_msgcnt)
    TextView tv_friends_msgcnt;
    private OnBluPCenterFragmentListener listener;

    private int userType;

    private String startFromMain;
    public String targetId;
    private CameraEditFragment cameraEditFragment;
    private static final String ARG_TARGET_ID = "targetId";
    private boolean isUserLoaded = false;
    /**
     * Stores startFromMain under ARG_START_FROM_MAIN for initViews to read back.
     */
    public static BluPCenterFragment newInstance(
            String startFromMain,String targetId) {
        BluPCenterFragment fragment = new BluPCenterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_START_FROM_MAIN, startFromMain);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_blu_camera_new_top;
    }

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Arguments are optional. Without them, startFromMain and targetId stay null.
        if (getArguments() != null) {
            startFromMain =  getArguments().getString(ARG_START_FROM_MAIN);
            targetId =  getArguments().getString(ARG_TARGET_ID);
        }

        // Top padding equals the status bar height, so the content sits below the bar.
        applyStatusBarPadding();

        // Details are fetched only when a session exists and nothing is cached yet. A session here
        // means a non-zero user id and a non-empty token.
        if (userSession.getUserId() != 0 && !StringUtils.isEmpty(userSession.getToken())
                && StringUtils.isEmpty(userProfileStore.getCachedUserInfo())) {
            reloadUserDetails();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBluPCenterFragmentListener) {
            listener = (OnBluPCenterFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBluPCenterFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, because messages may arrive while another screen is showing.
        showUnreadMsgCount(dbControl.countUnreadFriendInvites());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void applyStatusBarPadding() {
        pcenterTopLayout.setPadding(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    public void onNoUserData() {

    }

    @OnClick({
            R.id.pcenter_back,
            R.id.pcenterQrCode,
            R.id.pcenterBtn,
            R.id.pcenterAddFriend,
            R.id.pcenterScan,
            R.id.pcenterNewFriend,
            R.id.pcenterSettings,
            R.id.parnet_layout,
    })
    void click(View v) {
        switch (v.getId()) {
            // The listener only makes this layout clickable. The case itself does nothing.
            case R.id.parnet_layout:
                break;

            case R.id.pcenter_back:
                listener.onBackRequested();

                break;

            case R.id.pcenterQrCode:
                // Until user details have been shown, a tap drops the cached "cache_user_info" and
                // requests a fresh load instead of opening the profile.
                if(isUserLoaded){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PCenterActivity.class);
                    getActivity().startActivity(intent);
                }else{
                    cacheManager.enableCache("cache_user_info");
                    reloadUserDetails();
                }

                break;

            case R.id.pcenterBtn:
                if(isUserLoaded){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PCenterActivity.class);
                    getActivity().startActivity(intent);
                }else{
                    cacheManager.enableCache("cache_user_info");
                    reloadUserDetails();
                }
                break;

            case R.id.pcenterAddFriend:
                Intent intent = new Intent(getActivity(), FindFriendsActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.pcenterScan:
                // Scanning goes through the base class's camera-permission request. The scanner
                // screen itself is opened from openQrCodeScreen.
                requestCameraPermission(getString(R.string.dialog_permission_camera),
                        true);
                break;

            case R.id.pcenterNewFriend:
                getActivity().startActivity(new Intent(getActivity(), NewFriendsActivity.class));
                break;

            case R.id.pcenterSettings:
                Intent intent_settings = new Intent(getActivity(), SettingsActivity.class);
                // userType is -1 after showUserInfo received null, and 0 if it was never called.
                intent_settings.putExtra("usertype", userType);
                getActivity().startActivity(intent_settings);
                break;
        }
    }

    /**
     * The view updates through the posted FriendDetailsEvent, which onReloadUserHeadPhoto handles,
     * rather than through a direct showUserInfo call.
     */
    @Override
    public void onUserDetailsLoaded(FriendDetailsBean friendBean) {
        EventBus.getDefault().post(new FriendDetailsEvent(friendBean));
        userProfileStore.setUserType(friendBean.getUsertype());

        // listener is null after detach, so a result that arrives late is not forwarded.
        if(listener != null){
            listener.onUserInfoShown(friendBean);
        }
    }

    @Override
    public void onUserDetailsLoadFailed(String message) {
        System.out.println("@@@   load user details failed!");
    }


    /**
     * Zero hides the badge but keeps its space. A positive count shows the number. A negative
     * count makes the badge visible without changing its text.
     */
    public void showUnreadMsgCount(int msgcnt) {
        if(msgcnt == 0)
            tv_friends_msgcnt.setVisibility(View.INVISIBLE);
        else
            tv_friends_msgcnt.setVisibility(View.VISIBLE);

        if(msgcnt > 0)
            tv_friends_msgcnt.setText(String.valueOf(msgcnt));
    }

    public void showUserInfo(FriendDetailsBean user) {
        // Null marks the user as not loaded and blanks the nickname. The BluID text and QR image
        // keep whatever they showed before.
        if(user == null){
            isUserLoaded = false;
            pcenterNickName.setText("");
            userType = -1;
            return;
        }

        isUserLoaded = true;
        userType = user.getUsertype();

        pcenterNickName.setText(user.getNickname());
        // An empty bluid falls back to the sequence id. For example, bluid "" with seqid 1024
        // shows "BluID | 1024".
        pcenterBluID.setText("BluID | " + (user.getBluid().equals("") ? user.getSeqid() : user.getBluid()));

        String qrCodeText = user.getQRCode();
        QrCodeImageLoader.load(getActivity(), -12938500, user.getAvatar(), qrCodeText, qrCodeWidth,
                pcenterQrCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadUserHeadPhoto(FriendDetailsEvent event) {
        FriendDetailsBean bean = event.getFriendDetails();
        // Keeps the process-wide nickname in step with what this panel displays.
        AppGlobals.nickname = bean.getNickname();
        showUserInfo(bean);
    }

    /**
     * Priority 1 delivers this ahead of default-priority subscribers on the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onFriendInviteEvent(FriendInviteEvent event) {
        showUnreadMsgCount(dbControl.countUnreadFriendInvites());
    }

    @Override
    protected void openQrCodeScreen() {
        super.openQrCodeScreen();
        getActivity().startActivity(new Intent(getActivity(), QRCodeActivity.class));
    }

    /**
     * Does nothing until the presenter has been created.
     */
    public void reloadUserDetails() {
        if (presenter != null) {
            presenter.loadUserDetails();
        }
    }

    /**
     * ASYNC runs this on an EventBus background thread. It loads immediately, then once more two
     * seconds later on RxJava's default timer scheduler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, priority = 1)
    public void reloadUserEvent(AccountCreatedEvent event) {
        reloadUserDetails();
        // Load once more after a short delay
        Observable.timer(2L, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                reloadUserDetails();
            }
        });
    }

    /**
     * Implemented by the host activity. onAttach throws for any other context.
     */
    public interface OnBluPCenterFragmentListener {
        void onUserInfoShown(FriendDetailsBean mFriendDetailsBean);

        void onBackRequested();
    }


}
