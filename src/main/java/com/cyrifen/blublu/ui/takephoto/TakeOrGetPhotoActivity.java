package com.cyrifen.blublu.ui.takephoto;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.util.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows PhotoChooseDialog over the calling screen and hands the choice back with RESULT_OK as the
 * "filename" extra: the path of a picture picked from the gallery or taken with the camera (both
 * kept in the cache directory), or, from the colour button, a colour such as "#FF0000" chosen on
 * TakeColorFromBookBagActivity. The "DIALOG_TYPE" extra is the dialog's type (0 when missing).
 * A cancelled dialog or step finishes with RESULT_CANCELED.
 */
public class TakeOrGetPhotoActivity extends TestBaseActivity<TakeOrGetPhotoPresenter> implements TakeOrGetPhotoView {

    /**
     * The register screen hands its root layout over here before it starts this screen.
     */
    public static ViewGroup rootLayout;

    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_TAKE_COLOR = 3;

    SharedPrefs sharedPrefs;
    Application application;

    /**
     * Where the camera writes the picture it takes.
     */
    private File cameraFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_or_get_photo;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("DIALOG_TYPE", 0);
        new PhotoChooseDialog(this, type).build()
                .setPhotoClickListener(new PhotoChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose() {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_PICK_PHOTO);
                    }
                })
                .setTakePhotoClickListener(new PhotoChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose() {
                        cameraFile = new File(application.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(TakeOrGetPhotoActivity.this, "com.cyrifen.blublu", cameraFile));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                    }
                })
                .setTakePhotoBgClickListener(new PhotoChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose() {
                        startActivityForResult(new Intent(TakeOrGetPhotoActivity.this,
                                TakeColorFromBookBagActivity.class), REQUEST_TAKE_COLOR);
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filename = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_PHOTO && data != null && data.getData() != null) {
                filename = copyToCache(data.getData());
            } else if (requestCode == REQUEST_TAKE_PHOTO && cameraFile != null && cameraFile.length() > 0) {
                filename = cameraFile.getAbsolutePath();
            } else if (requestCode == REQUEST_TAKE_COLOR && data != null) {
                filename = data.getStringExtra("color");
            }
        }
        if (filename != null) {
            Intent intent = new Intent();
            intent.putExtra("filename", filename);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Copies the picked picture into the cache directory, so callers get a file they may read,
     * upload and delete. Returns null when it cannot be read.
     */
    private String copyToCache(Uri uri) {
        File file = new File(application.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
