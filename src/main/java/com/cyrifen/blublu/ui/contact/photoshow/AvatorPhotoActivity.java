/*
 * Shows one image, whose address arrives in the launching intent's "url" extra, inside a
 * PhotoView. initData binds the views, loads the image and installs a long-press listener.
 * loadAvatar has Glide fetch the image as a bitmap through OssFetcherFactory, then replaces it
 * with a copy scaled to the display width. A tap, routed to click by the view binding, leaves the
 * screen with a fade-out. A long press opens a small popup anchored below the image.
 */
package com.cyrifen.blublu.ui.contact.photoshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telviza.widget.photoview.PhotoView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;

public class AvatorPhotoActivity extends TestBaseActivity<AvatorPhotoPresenter> implements AvatorPhotoView {

    @BindView(R.id.avator_photo)
    PhotoView photoView;

    /**
     * Read once in initData from the "url" extra; it can be null when the launching intent omits
     * that extra.
     */
    private String url;
    /**
     * Holds this activity so the anonymous listeners in showSavePopup can inflate layouts and show
     * toasts.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avator_photo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
        url = getIntent().getStringExtra("url");
        // Must run before photoView is touched, because photoView stays null until ButterKnife
        // assigns it here.
        ButterKnife.bind(this);
        photoView.enable();
        loadAvatar();

        // Returning true consumes the long press, so Android does not also deliver the click that
        // would close the screen.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                System.out.println("!!!!!    长按0000");
                showSavePopup(photoView);
                return true;
            }
        });
    }

    /**
     * The load is asynchronous. The placeholder and the error image are both transparent, so a
     * failed load just leaves the screen blank.
     */
    private void loadAvatar() {

        Glide.with(this).using(new OssFetcherFactory()).load(url).asBitmap().placeholder(R.color.transparent).error(R.color.transparent).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {

                // The original bitmap is shown first, then swapped for the resized copy built
                // below.
                photoView.setImageBitmap(resource);

                int h = resource.getHeight();
                int w = resource.getWidth();

                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                // Both axes use the same factor, so the aspect ratio is kept. Example: on a
                // 1080-pixel-wide display a 540×720 bitmap gives 2.0 and becomes 1080×1440, while
                // a 2160-wide bitmap gives 0.5 and is shrunk.
                float scaleWidth = (float) screenWidth / w;

                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleWidth);// 产生缩放后的Bitmap对象
                // Builds a new bitmap transformed by the matrix; the last argument turns on
                // filtering while scaling.
                Bitmap resizeBitmap = Bitmap.createBitmap(resource, 0, 0, w, h, matrix, true);
                photoView.setImageBitmap(resizeBitmap);
            }
        });
    }

    /**
     * Carries no ids here; the view binding attaches it to the avator_photo view, so tapping the
     * image closes the screen.
     */
    @OnClick
    void click(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The enter animation is 0 (none) and alpha_out plays on the closing screen.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * Inflates a fresh pop_save_button layout on every long press, and its button only shows a
     * toast. The fourth constructor argument makes the popup focusable. The touch interceptor
     * returns false, so touches go through normal handling, and showAsDropDown anchors the popup
     * below v.
     */
    private void showSavePopup(View v) {
        System.out.println("!!!!!    长按");
        View view = LayoutInflater.from(context).inflate(R.layout.pop_save_button, null);
        ((TextView) view.findViewById(R.id.pop_save_image_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "button is pressed", Toast.LENGTH_SHORT).show();
            }
        });
        final PopupWindow popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean  onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        //set background drawable
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.check_box));
        //show the popup window
        popupWindow.showAsDropDown(v);
    }
}
