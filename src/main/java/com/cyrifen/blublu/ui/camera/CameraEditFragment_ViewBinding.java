/*
 * ButterKnife binding for the camera edit screen. Its constructor looks up the screen's views in
 * the inflated source view, writes them into the fragment's fields, and routes clicks on seven of
 * them to the fragment's single click method. References to those seven clickable views are also
 * kept in private fields so that unbind can detach their listeners. unbind then clears every
 * fragment field and the binding's own target, which leaves the binding unusable. The binding must
 * be built after the layout is inflated, and unbind may be called at most once.
 */
package com.cyrifen.blublu.ui.camera;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class CameraEditFragment_ViewBinding<T extends CameraEditFragment> implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    protected T target;
    /**
     * Each private View field holds one clickable view only so that unbind can remove its
     * listener; the fragment keeps its own cast reference to the same view.
     */
    private View iconCamera2PenView;
    private View iconCamera2StickerView;
    private View afterCameraEditView;
    private View iconCamera2DownloadView;
    private View iconCamera2SendView;
    private View afterCameraTimerView;
    private View cameraEditCancelView;

    public CameraEditFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, and its message names the field. A layout change that drops or retypes
        // a view therefore fails here, at bind time.
        target.camera_edit_image = Utils.findRequiredViewAsType(source, R.id.camera_edit_image, "field 'camera_edit_image'", ImageView.class);
        target.camera_edit_video = Utils.findRequiredViewAsType(source, R.id.camera_edit_video, "field 'camera_edit_video'", SurfaceView.class);
        // One local is reused for each clickable view: the view is found as a plain View, cast for
        // the fragment field, remembered privately, and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.icon_camera2_sticker, "field 'icon_camera2_sticker' and method 'click'");
        target.icon_camera2_sticker = Utils.castView(view, R.id.icon_camera2_sticker, "field 'icon_camera2_sticker'", ImageView.class);
        iconCamera2StickerView = view;
        // DebouncingOnClickListener ignores further clicks until a posted re-enable has run on the
        // main thread, so two very quick taps call target.click once. All seven views share one
        // click method, which has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_camera2_pen, "field 'icon_camera2_pen' and method 'click'");
        target.icon_camera2_pen = Utils.castView(view, R.id.icon_camera2_pen, "field 'icon_camera2_pen'", ImageView.class);
        iconCamera2PenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The sticker delete icon is bound as a field only; no click handler is attached to it
        // here.
        target.icon_camera2_sticker_del = Utils.findRequiredViewAsType(source, R.id.icon_camera2_sticker_del, "field 'icon_camera2_sticker_del'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.after_camera_edit, "field 'after_camera_edit' and method 'click'");
        target.after_camera_edit = Utils.castView(view, R.id.after_camera_edit, "field 'after_camera_edit'", ImageView.class);
        afterCameraEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.after_camera_sticker_layout = Utils.findRequiredViewAsType(source, R.id.after_camera_sticker_layout, "field 'after_camera_sticker_layout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.icon_camera2_download, "field 'icon_camera2_download' and method 'click'");
        target.icon_camera2_download = Utils.castView(view, R.id.icon_camera2_download, "field 'icon_camera2_download'", ImageView.class);
        iconCamera2DownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_camera2_send, "field 'icon_camera2_send' and method 'click'");
        target.icon_camera2_send = Utils.castView(view, R.id.icon_camera2_send, "field 'icon_camera2_send'", ImageView.class);
        iconCamera2SendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // after_camera_timer is a RelativeLayout rather than an ImageView but gets the same click
        // routing. The after_camera_timer_txt view bound next is not clickable.
        view = Utils.findRequiredView(source, R.id.after_camera_timer, "field 'after_camera_timer' and method 'click'");
        target.after_camera_timer = Utils.castView(view, R.id.after_camera_timer, "field 'after_camera_timer'", RelativeLayout.class);
        afterCameraTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.after_camera_timer_txt = Utils.findRequiredViewAsType(source, R.id.after_camera_timer_txt, "field 'after_camera_timer_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.camera_edit_cancel, "field 'camera_edit_cancel' and method 'click'");
        target.camera_edit_cancel = Utils.castView(view, R.id.camera_edit_cancel, "field 'camera_edit_cancel'", TextView.class);
        cameraEditCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The remaining views are bound as fields only: the filter pager, its title row, the radio
        // group, the logo and the root layout.
        target.edit_filter_layout = Utils.findRequiredViewAsType(source, R.id.edit_filter_layout, "field 'edit_filter_layout'", LinearLayout.class);
        target.edit_filter = Utils.findRequiredViewAsType(source, R.id.edit_filter, "field 'edit_filter'", ViewPager.class);
        target.layout_filter_title = Utils.findRequiredViewAsType(source, R.id.layout_filter_title, "field 'layout_filter_title'", LinearLayout.class);
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.camera_edit_fragment = Utils.findRequiredViewAsType(source, R.id.camera_edit_fragment, "field 'camera_edit_fragment'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields lets the views of a destroyed layout be collected while
        // the fragment object lives on. Fragment code must not touch these fields after unbind.
        target.camera_edit_image = null;
        target.camera_edit_video = null;
        target.icon_camera2_sticker = null;
        target.icon_camera2_pen = null;
        target.icon_camera2_sticker_del = null;
        target.after_camera_edit = null;
        target.after_camera_sticker_layout = null;
        target.icon_camera2_download = null;
        target.icon_camera2_send = null;
        target.after_camera_timer = null;
        target.after_camera_timer_txt = null;
        target.camera_edit_cancel = null;
        target.edit_filter_layout = null;
        target.edit_filter = null;
        target.layout_filter_title = null;
        target.radio_group = null;
        target.tv_filter = null;
        target.logo = null;
        target.camera_edit_fragment = null;

        // Listeners are removed before the references are dropped. Each anonymous listener holds
        // the target, so a view that outlived the binding would otherwise keep the fragment
        // reachable.
        iconCamera2PenView.setOnClickListener(null);
        iconCamera2PenView = null;
        iconCamera2StickerView.setOnClickListener(null);
        iconCamera2StickerView = null;
        afterCameraEditView.setOnClickListener(null);
        afterCameraEditView = null;
        iconCamera2DownloadView.setOnClickListener(null);
        iconCamera2DownloadView = null;
        iconCamera2SendView.setOnClickListener(null);
        iconCamera2SendView = null;
        afterCameraTimerView.setOnClickListener(null);
        afterCameraTimerView = null;
        cameraEditCancelView.setOnClickListener(null);
        cameraEditCancelView = null;

        // Clearing target last marks the binding as spent for the check at the top.
        this.target = null;
    }
}
