/*
 * ButterKnife binding for CameraPreviewNewFragment. The constructor fills the root layout and
 * preview list fields from the inflated view and routes back-button clicks to the fragment's click
 * method, keeping that button only in a private field. unbind clears both fields, removes the
 * click listener and drops the target, and it throws if called a second time.
 */
package com.cyrifen.blublu.ui.camera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.camerapreview.PreviewLayout;
import com.cyrifen.blublu.widget.camerapreview.widget.RecyclerViewPager;

public class CameraPreviewNewFragment_ViewBinding<T extends CameraPreviewNewFragment> implements Unbinder {
    protected T target;
    private View cameraPreviewBackView;

    public CameraPreviewNewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.camera_preview_layout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'camera_preview_layout'", PreviewLayout.class);
        target.camera_preview_list = Utils.findRequiredViewAsType(source, R.id.camera_preview_list, "field 'camera_preview_list'", RecyclerViewPager.class);
        View view;
        // The back button has no field in the fragment, so only the method is named; a layout
        // without it throws at bind time.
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

        target.camera_preview_layout = null;
        target.camera_preview_list = null;

        cameraPreviewBackView.setOnClickListener(null);
        cameraPreviewBackView = null;

        this.target = null;
    }
}
