/*
 * Binds BluPCenterFragment's views and resources: six views are assigned to its fields, and eight
 * clickable views all send their clicks to the single method click(View). Two dimension resources
 * give the QR code size in pixels. Every clickable view is kept in its own field, so unbind can
 * detach its listener after nulling the fragment's fields. Any missing view, or a view of the
 * wrong type, fails during binding.
 */
package com.cyrifen.blublu.ui.main.camera;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ShapeButton;

public class BluPCenterFragment_ViewBinding<T extends BluPCenterFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these eight fields holds one clicked view, so unbind can clear its listener. Only the
   * QR code and pcenterBtn views are also assigned to fields on the fragment.
   */
  private View viewQrCode;

  private View viewPcenterBtn;

  private View viewAddFriend;

  private View viewScan;

  private View viewNewFriend;

  private View viewSettings;

  private View viewParentLayout;

  private View viewBack;

  @UiThread
  public BluPCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These four views are display-only; they get no click handling.
    target.pcenterTopLayout = Utils.findRequiredViewAsType(source, R.id.pcenterTopLayout, "field 'pcenterTopLayout'", LinearLayout.class);
    target.tv_friends_msgcnt = Utils.findRequiredViewAsType(source, R.id.tv_friends_msgcnt, "field 'tv_friends_msgcnt'", TextView.class);
    target.pcenterNickName = Utils.findRequiredViewAsType(source, R.id.pcenterNickName, "field 'pcenterNickName'", TextView.class);
    target.pcenterBluID = Utils.findRequiredViewAsType(source, R.id.pcenterBluID, "field 'pcenterBluID'", TextView.class);
    // The view is first looked up as a plain View, then cast to ImageView, so the same instance
    // serves both as the fragment's field and as the click source.
    view = Utils.findRequiredView(source, R.id.pcenterQrCode, "field 'pcenterQrCode' and method 'click'");
    target.pcenterQrCode = Utils.castView(view, R.id.pcenterQrCode, "field 'pcenterQrCode'", ImageView.class);
    viewQrCode = view;
    // All listeners here delegate to click, which must tell the sources apart by view id.
    // Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcenterBtn, "field 'pcenterBtn' and method 'click'");
    target.pcenterBtn = Utils.castView(view, R.id.pcenterBtn, "field 'pcenterBtn'", ShapeButton.class);
    viewPcenterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Click-only views are not assigned to the fragment; they are reachable only through the
    // retained fields here.
    view = Utils.findRequiredView(source, R.id.pcenterAddFriend, "method 'click'");
    viewAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcenterScan, "method 'click'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcenterNewFriend, "method 'click'");
    viewNewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcenterSettings, "method 'click'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The id is used as spelled in the layout; its click goes to the same click method as the
    // rest.
    view = Utils.findRequiredView(source, R.id.parnet_layout, "method 'click'");
    viewParentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcenter_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Both dimensions are converted to whole pixels for the current screen density when binding
    // happens.
    Resources res = source.getResources();
    target.qrCodeWidth = res.getDimensionPixelSize(R.dimen.pcenter_qrcode_width);
    target.qrCodeHeight = res.getDimensionPixelSize(R.dimen.pcenter_qrcode_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields the fragment declares are nulled; qrCodeWidth and qrCodeHeight are
    // primitives and stay as they are.
    target.pcenterTopLayout = null;
    target.tv_friends_msgcnt = null;
    target.pcenterNickName = null;
    target.pcenterBluID = null;
    target.pcenterQrCode = null;
    target.pcenterBtn = null;

    // Each listener is removed before its reference is dropped, so no view keeps calling into a
    // fragment that has been unbound.
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewPcenterBtn.setOnClickListener(null);
    viewPcenterBtn = null;
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewNewFriend.setOnClickListener(null);
    viewNewFriend = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewParentLayout.setOnClickListener(null);
    viewParentLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
