/*
 * Lets the user share an invitation to QQ or WeChat from two buttons. A click stores the chosen
 * platform in isQqShare and asks the presenter to load the current user's details.
 * showFriendDetails then sends the returned QR code URL, a title and a description built around
 * userManager's nickname to the chosen platform. WeChat results come back through onResp as a
 * toast. For QQ, the icon asset is copied to a temp file for the share, and onActivityResult
 * forwards request 10103 to the QQ SDK and deletes that copy.
 */
package com.cyrifen.blublu.ui.contact.thirdplatform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.telviza.base.baseutil.ToastUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.tencent.open.utils.ThreadManager;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ThirdPlatformActivity extends TestBaseActivity<ThirdPlatformPresenter> implements ThirdPlatformContract.View2, IWXAPIEventHandler {

    /**
     * Injected by ThirdPlatformActivity_MembersInjector. It supplies the nickname placed in both
     * share descriptions.
     */
    ChatUserProfile userManager;

    private Tencent tencentApi;
    /**
     * Serves both as the asset name and as the temp file name, so the copy made for QQ and the
     * deletion in onActivityResult point at the same file.
     */
    private String iconFileName = "app_icon.png";


    /**
     * Read in showFriendDetails once the details arrive, so the latest click decides the platform.
     */
    private boolean isQqShare = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_platform;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return  new ToolbarConfig(true,true,toolbar,getResources().getString(R.string.third_platform_title));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @OnClick
    void click(View view){

        // Both buttons trigger the same load; only the flag differs.
        switch (view.getId()){
            case R.id.find_friends_platform_qq:
                presenter.loadFriendDetails();
                isQqShare = true;
                break;
            case R.id.find_friends_platform_wechat:
                presenter.loadFriendDetails();
                isQqShare = false;
                break;
        }
    }

    private void shareToWeChat(FriendDetailsBean bean){
        // A new API object is built and registered on every share rather than kept in a field.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Registers this activity as the handler, so onReq and onResp receive the intent's
        // requests and responses.
        wxapi.handleIntent(getIntent(), this);
        WXWebpageObject webpage = new WXWebpageObject();
        String url = bean.getQRCode();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.third_plat_form_title);
        String note1 =  getString(R.string.third_plat_form_note1);
        String note2 = getString(R.string.third_plat_form_note2);
        // The description is note1, the nickname and note2 joined with no separator.
        msg.description = note1 + userManager.getNickname() + note2;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The launcher icon is decoded fresh on each share and recycled once it has been
        // compressed to bytes.
        msg.thumbData = bitmapToBytes(thumb,true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a unique tag, for example "webpage12345" when the clock reads 12345
        // ms.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 0;
        // A false result means the request was not handed to WeChat, and a toast then reports the
        // launch failure.
        boolean isSend = wxapi.sendReq(req);//发送消息到微信
        if(!isSend){
            ToastUtils.showToast(this,"微信启动失败.");
        }
    }

    /**
     * A null type yields just the millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] bitmapToBytes(Bitmap bitmap,boolean recycle){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            // The pixels are already encoded into baos, so recycling here does not affect the
            // returned bytes.
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the catch only logs.
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {
        String result;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                break;
            default:
                result = "发送返回";
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    private void shareToQq(FriendDetailsBean bean){
        // Kept in a field because sendQqShare reads it later from the posted Runnable.
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getString(R.string.third_plat_form_title));
        String note1 =  getString(R.string.third_plat_form_note1);
        String note2 = getString(R.string.third_plat_form_note2);
        params.putString("summary", note1 + userManager.getNickname() + note2);
        params.putString("targetUrl", bean.getQRCode());
        // If the icon copy fails with an IOException, the path is an empty string. Any other
        // failure leaves imageLocalUrl unset. The share goes out in both cases.
        try {
            String path = copyIconToTemp();
            params.putString("imageLocalUrl", path);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        params.putString("appName", "Blublu");
        params.putInt("cflag", 0);
        sendQqShare(params);
    }

    private void sendQqShare(final Bundle params) {
        // The share call runs on the SDK's main-thread handler, and it is skipped if tencentApi is
        // null at that moment.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = ThirdPlatformActivity.this;
                if (tencentApi != null) {
                    tencentApi.shareToQQ(
                            activity, params, qqListener);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 10103 is handled. Its result goes to qqListener, and the temp icon
        // copy is removed after the share returns.
        if(requestCode == 10103){
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            File tmpFile = new File(DownloadPathHelper.getInstance().getPath(this, DownloadPathHelper.PathType.TEMP) + iconFileName);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        }

    }

    /**
     * Receives the QQ share outcome. Each callback is empty, so no result is shown to the user.
     */
    IUiListener qqListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {}

        @Override
        public void onError(UiError uiError) {}

        @Override
        public void onCancel() {}
    };

    /**
     * Copies the asset into the temp download directory and returns the copy's path, or "" on
     * IOException. Both streams are closed in finally, and errors on close are ignored.
     */
    private String copyIconToTemp() {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = getAssets().open(iconFileName);
            File outFile = new File(DownloadPathHelper.getInstance().getPath(this, DownloadPathHelper.PathType.TEMP) + iconFileName);

            outputStream = new FileOutputStream(outFile);
            copyStream(inputStream, outputStream);
            return outFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {

                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks and writes only the bytes actually read. For example, a 2500-byte
     * input goes out as 1024, 1024 and 452 bytes.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }

    @Override
    public void showSettingsDialog(String msg) {
        showMessage3(msg);
    }

    @Override
    public void showFriendDetails(FriendDetailsBean bean) {
        if(isQqShare){
            shareToQq(bean);
        }else {
            shareToWeChat(bean);
        }
    }


}
