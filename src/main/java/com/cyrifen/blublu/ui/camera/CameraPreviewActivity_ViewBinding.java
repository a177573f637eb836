/*
 * ButterKnife binding for CameraPreviewActivity. The constructor fills the preview list and root
 * layout fields from the inflated view and routes back-button clicks to the activity's click
 * method, keeping that button only in a private field. unbind clears both fields, removes the
 * click listener and drops the target, and it throws if called again.
 */
package com.cyrifen.blublu.ui.camera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.camerapreview.PreviewLayout;
import com.cyrifen.blublu.widget.camerapreview.widget.RecyclerViewPager;

public class CameraPreviewActivity_ViewBinding<T extends CameraPreviewActivity> implements Unbinder {
    protected T target;
    private View cameraPreviewBackView;

    public CameraPreviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.camera_preview_list = Utils.findRequiredViewAsType(source, R.id.camera_preview_list, "field 'camera_preview_list'", RecyclerViewPager.class);
        target.camera_preview_layout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'camera_preview_layout'", PreviewLayout.class);
        View view;
        // The back button has no field in the activity, so the lookup message names only the
        // method; a missing view still throws at bind time.
        view = Utils.findRequiredView(source, R.id.camera_preview_back, "method 'click'");
        cameraPreviewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.camera_preview_list = null;
        target.camera_preview_layout = null;

        cameraPreviewBackView.setOnClickListener(null);
        cameraPreviewBackView = null;

        this.target = null;
    }
}
