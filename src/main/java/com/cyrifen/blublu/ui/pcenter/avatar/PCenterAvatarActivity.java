/*
 * Shows the user's current avatar and lets them replace it with a newly picked photo. A tap on
 * either bound view runs checkCameraPermission, and openTakePhoto starts the picker under request
 * code 3. onActivityResult decodes and shows the returned file, then uploadAvatar sends it off the
 * UI thread. The uploaded URL goes to PCenterAvatarPresenter.submitAvatar, which calls back
 * showSettingsDialog or showError. photoFile and uploadedUrl carry state from the picker result
 * through the upload callback to the final result and to any retry.
 */
package com.cyrifen.blublu.ui.pcenter.avatar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.ossutils.OssUploadListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.dimvp.oss.OssUploader;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.inject.Inject;

/**
 * 个人头像
 */

public class PCenterAvatarActivity extends
        TestBaseActivity<PCenterAvatarPresenter> implements PCenterAvatarContract.View2{

    /**
     * Assigned by PCenterAvatarActivity_ViewBinding and set back to null when it unbinds, so it is
     * only usable while bound.
     */
    @BindView(R.id.img_head_photo)
    ImageView imgHeadPhoto;

    @BindView(R.id.layout_empty2show)
    RelativeLayout layoutEmpty2show;

    @Inject
    ChatUserProfile userManager;
    @Inject
    TokenBean tokenBean;
    @Inject
    BlubluDbManager database;

    /**
     * photoPath and photoFile are set only in onActivityResult, and uploadAvatar and
     * showSettingsDialog read photoFile afterwards.
     */
    private String photoPath;
    private File photoFile;
    /**
     * Empty until an upload succeeds; the retry button in showError resends whatever value it
     * holds.
     */
    private String uploadedUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pcenter_avatar;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        ToolbarConfig config = new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.me_photo));
        return config;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setStatusBarColor(R.color.black);
        setToolbarTitleColor(R.color.white);
        setBackIcon(R.drawable.base_toolbar_back_black_x);

        loadHeadPhoto();

    }

    /**
     * The URL comes from the "getHeadUrl" intent extra; when StringUtils.isBlank reports it blank,
     * the image keeps its layout size and the empty layout stays visible.
     */
    private void loadHeadPhoto(){
        String getHeadUrl = getIntent().getStringExtra("getHeadUrl");
        if(!StringUtils.isBlank(getHeadUrl)){

            // Makes the image square at screen width: on a 1080 px wide screen it becomes 1080 by
            // 1080.
            ViewGroup.LayoutParams layoutParams = imgHeadPhoto.getLayoutParams();
            layoutParams.height = ScreenUtils.getScreenWidth(this);
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            imgHeadPhoto.setLayoutParams(layoutParams);

            System.out.println( "!!!" + getHeadUrl);
            // Loads through the fetcher from OssFetcherFactory, with transparent placeholder and
            // error drawables so nothing shows while loading or on failure.
            Glide.with(getApplicationContext())
                    .using(new OssFetcherFactory())
                    .load(getHeadUrl)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(imgHeadPhoto);
            layoutEmpty2show.setVisibility(View.GONE);
        }
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    @OnClick({R.id.lr_step3_header_before1, R.id.btn_change})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lr_step3_header_before1:
                checkCameraPermission();
                break;
            case R.id.btn_change:
                //change avatar
                checkCameraPermission();
                break;
            default:
                break;
        }
    }


    @Override
    protected void openTakePhoto() {
        Intent intent = new Intent(getApplicationContext(),
                TakeOrGetPhotoActivity.class);
        // The same request code, 3, must be tested in onActivityResult or the picked photo is
        // ignored.
        intent.putExtra("DIALOG_TYPE", 1);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both early returns also skip the super call.
        if (resultCode == RESULT_CANCELED)    return;
        if(intent == null)      return;
        if (requestCode == 3) {
            //get picked image path
            imgHeadPhoto.setImageResource(0);
            // The picker returns the chosen file's path under the "filename" extra.
            photoPath = intent.getStringExtra("filename");
            //convert to image file
            photoFile = new File(photoPath);
            // decodeFile returns null when the file cannot be decoded; the image then stays
            // cleared and no upload starts.
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            if (bitmap == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            imgHeadPhoto.setImageBitmap(bitmap);
            layoutEmpty2show.setVisibility(View.GONE);
            // The upload starts only after the decoded bitmap is on screen and the empty layout is
            // hidden.
            uploadAvatar();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /*
     *  oss
     */
    private void uploadAvatar(){
        OssUploader ossUploader = new OssUploader();
        ossUploader.uploadAsync(0, userManager.getUserId(), photoFile, new OssUploadListener(){
            @Override
            public void onProgress(String objectKey, long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(String key, String url, String s) {
                // Stored before the post to the UI thread, so a later retry from showError
                // resubmits this URL without uploading again.
                uploadedUrl = url;
                // The OSS SDK calls back on its worker thread; the request and the view run on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.submitAvatar(uploadedUrl);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUploadFailed();
                    }
                });
            }
        });
    }

    /**
     * An upload failure only shows the R.string.oss_upload_failed message through
     * requestSystemPermission; nothing here retries the upload.
     */
    private void onUploadFailed() {
        requestSystemPermission(R.string.oss_upload_failed);
    }

    @Override
    public void showSettingsDialog(final String avatar) {
        try{
            photoFile.delete();
        }catch(Exception e){
        }
        Intent intent = new Intent();
        intent.putExtra("headUrl", avatar);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showError(String msg) {
        // The confirm button resends the stored uploadedUrl to the presenter; the photo is not
        // uploaded again.
        showTwoButtonDialog(msg, "", getString(R.string.try_again),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.submitAvatar(uploadedUrl);
                    }
                });
    }

}
