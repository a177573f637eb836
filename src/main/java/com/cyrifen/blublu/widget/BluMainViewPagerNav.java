package com.cyrifen.blublu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrifen.blublu.R;

import java.io.File;

/**
 * Navigation bar under the main pager: the Hi button (with the unread badge) for the conversation
 * page, the shutter for the camera page and the contacts button, plus the camera tools (gallery,
 * left, right and bottom tool) that show on the camera page. The bar follows the pager through
 * setScrollProgress, where 0 is the Hi page, 1 the camera page and 2 the contacts page.
 */
public class BluMainViewPagerNav extends RelativeLayout {

    public enum Status {HI, CAMERA, CONTACT}

    private final TextView unreadView;
    private final ImageView galleryView;
    private final View bottomTools;
    private final View guideTip;
    private OnNavigationClickListener listener;
    private Status status = Status.CAMERA;
    private float pageProgress = 1;
    private float pCenterProgress = 0;

    public BluMainViewPagerNav(Context context) {
        this(context, null);
    }

    public BluMainViewPagerNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_main_nav, this, true);
        unreadView = (TextView) findViewById(R.id.main_nav_unread);
        galleryView = (ImageView) findViewById(R.id.main_nav_gallery);
        bottomTools = findViewById(R.id.main_nav_bottom_tools);
        guideTip = findViewById(R.id.main_nav_guide_tip);

        findViewById(R.id.main_nav_hi_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHiClick();
                }
            }
        });
        findViewById(R.id.main_nav_contact).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContactClick();
                }
            }
        });
        View camera = findViewById(R.id.main_nav_camera);
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraClick();
                }
            }
        });
        // A press the listener takes (changing the page or closing a panel) is not a click; one it
        // leaves goes on to the click above.
        camera.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null
                        && listener.onCameraTouch(event);
            }
        });
        galleryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGalleryClick();
                }
            }
        });
        findViewById(R.id.main_nav_left_tool).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftToolClick();
                }
            }
        });
        findViewById(R.id.main_nav_right_tool).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightToolClick();
                }
            }
        });
        findViewById(R.id.main_nav_bottom_tool).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomToolClick();
                }
            }
        });
    }

    public void setOnNavigationClickListener(OnNavigationClickListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * progress runs from 0 (Hi page) over 1 (camera page) to 2 (contacts page); the status is the
     * page nearest to it. The camera tools fade out as the pager leaves the camera page.
     */
    public void setScrollProgress(float progress) {
        pageProgress = progress;
        if (progress < 0.5f) {
            status = Status.HI;
        } else if (progress < 1.5f) {
            status = Status.CAMERA;
        } else {
            status = Status.CONTACT;
        }
        updateTools();
    }

    /**
     * factor runs from 0 (personal panel closed) to 1 (open); the camera tools fade out as it
     * opens.
     */
    public void setPCenterProgress(float factor) {
        pCenterProgress = factor;
        updateTools();
    }

    private void updateTools() {
        float alpha = Math.max(0f, 1f - Math.abs(pageProgress - 1f)) * (1f - pCenterProgress);
        bottomTools.setAlpha(alpha);
        bottomTools.setVisibility(alpha > 0f ? VISIBLE : INVISIBLE);
    }

    /**
     * The badge on the Hi button; hidden for 0.
     */
    public void setUnReadCount(int count) {
        unreadView.setText(String.valueOf(count));
        unreadView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Shows the picture at path (the gallery's newest) on the gallery button.
     */
    public void setGalley(String path) {
        Glide.with(getContext()).load(new File(path)).into(galleryView);
    }

    public void showGuideTip(boolean show) {
        guideTip.setVisibility(show ? VISIBLE : GONE);
    }

    public interface OnNavigationClickListener {
        void onHiClick();

        void onContactClick();

        void onCameraClick();

        void onGalleryClick();

        void onLeftToolClick();

        void onRightToolClick();

        /**
         * True when the press was used up (page change, panel closed, permission asked).
         */
        boolean onCameraTouch(MotionEvent event);

        void onBottomToolClick();
    }
}
