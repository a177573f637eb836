/*
 * A single wrap-content ImageView holds the label bitmap. EditOverlay handles dragging and tap
 * detection and calls onTap here.
 */
package com.cyrifen.blublu.widget.cameraedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.ImageView;

import com.cyrifen.blublu.base.listener.EmptyClickListener;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditFragment;

/**
 * Picture of a finished text label (LabelView.toBitmap) that is dragged over the edit. A tap asks
 * for the label to be edited again.
 */
public class LabelPreviewView extends EditOverlay {

    private final ImageView imageView;
    private EmptyClickListener tapListener;

    public LabelPreviewView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // Wrap-content lets attachAt's unspecified measure take the bitmap's own size when
        // centring.
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setResource(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * This sets EditOverlay's bounds and callback first, then the tap listener. If only the
     * two-argument form is used, tapListener stays null and taps do nothing.
     */
    public void setTouchBounds(RectF touchBounds, VideoEditFragment.VideoEditFragmentListener callback,
                               EmptyClickListener tapListener) {
        setTouchBounds(touchBounds, callback);
        this.tapListener = tapListener;
    }

    @Override
    protected void onTap() {
        if (tapListener != null) {
            tapListener.onClick();
        }
    }
}
