/*
 * ButterKnife binding for BluMainNewActivity. The constructor finds seven required views by id in
 * the source tree, assigns each one to the matching activity field, and wires the fairToggle view
 * to the activity's click method through a debouncing listener. Utils.findRequiredView throws if
 * an id is missing, so the layout must contain every one of these ids. unbind clears the same
 * fields and the listener, then drops the target; a second call throws IllegalStateException.
 */
package com.cyrifen.blublu.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.BluMainViewPagerNav;

import org.wysaid.view.CameraRecordGLSurfaceView;

public class BluMainNewActivity_ViewBinding<T extends BluMainNewActivity> implements Unbinder {
  protected T target;

  private View fairToggleView;

  public BluMainNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.vBluMainUnityLayout = Utils.findRequiredViewAsType(source, R.id.bluMainUnityLayout, "field 'vBluMainUnityLayout'", FrameLayout.class);
    target.vBluMainPager = Utils.findRequiredViewAsType(source, R.id.bluMainPager, "field 'vBluMainPager'", ViewPager.class);
    target.bluMainViewPagerNav = Utils.findRequiredViewAsType(source, R.id.bluMainViewPagerNav, "field 'bluMainViewPagerNav'", BluMainViewPagerNav.class);
    target.guide_step9 = Utils.findRequiredViewAsType(source, R.id.guide_step9, "field 'guide_step9'", RelativeLayout.class);
    target.unityInitOverlay = Utils.findRequiredViewAsType(source, R.id.unityInitOverlay, "field 'unityInitOverlay'", LinearLayout.class);
    target.messagePreviewLayout = Utils.findRequiredViewAsType(source, R.id.messagePreviewLayout, "field 'messagePreviewLayout'", FrameLayout.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mCameraView'", CameraRecordGLSurfaceView.class);
    // fairToggle is kept only as a plain View for its click listener; the activity gets no field
    // for it.
    fairToggleView = Utils.findRequiredView(source, R.id.fairToggle, "method 'click'");
    fairToggleView.setOnClickListener(new DebouncingOnClickListener() {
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

    target.vBluMainUnityLayout = null;
    target.vBluMainPager = null;
    target.bluMainViewPagerNav = null;
    target.guide_step9 = null;
    target.unityInitOverlay = null;
    target.messagePreviewLayout = null;
    target.mCameraView = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // target through it.
    fairToggleView.setOnClickListener(null);
    fairToggleView = null;

    this.target = null;
  }
}
