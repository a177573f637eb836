/*
 * Binds the camera fragment's views with Butter Knife. The constructor finds each required view by
 * id in the source view, casts it to the field's type and assigns it to the fragment. For seven of
 * these views it also installs a debouncing click listener that forwards to the fragment's single
 * click(View) method. unbind nulls the fields, detaches those listeners and drops the fragment, so
 * each binding can be unbound only once.
 */
package com.cyrifen.blublu.ui.main.camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ShutterView;

public class BluCameraNewFragment_ViewBinding<T extends BluCameraNewFragment> implements Unbinder {

  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * These seven fields keep the views that got click listeners, including back and switch, which
   * have no fragment field, so unbind can still detach them.
   */
  private View pcenterView;

  private View headerView;

  private View flashView;

  private View shotView;

  private View step4View;

  private View backView;

  private View switchView;

  public BluCameraNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // class; the quoted string only names the field in that error message.
    target.camera_chatlist_receive_message = Utils.findRequiredViewAsType(source, R.id.camera_chatlist_receive_message, "field 'camera_chatlist_receive_message'", RecyclerView.class);
    target.camera_chatlist_send_message = Utils.findRequiredViewAsType(source, R.id.camera_chatlist_send_message, "field 'camera_chatlist_send_message'", RecyclerView.class);
    target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.fragment_blu_camera_new, "field 'mCameraLayout'", CameraLayout.class);
    target.camera_filter_list = Utils.findRequiredViewAsType(source, R.id.camera_filter_list, "field 'camera_filter_list'", Gallery.class);
    target.camera_filter_close = Utils.findRequiredViewAsType(source, R.id.camera_filter_close, "field 'camera_filter_close'", RelativeLayout.class);
    target.camera_default_takephoto_layout = Utils.findRequiredViewAsType(source, R.id.camera_default_takephoto_layout, "field 'camera_default_takephoto_layout'", FrameLayout.class);
    target.camera_default_userinfo = Utils.findRequiredViewAsType(source, R.id.camera_default_userinfo, "field 'camera_default_userinfo'", LinearLayout.class);
    // For clickable views, lookup and cast are split so that the untyped View can be kept for the
    // listener; the description names both the field and the method, so a missing view reports
    // both uses.
    View view;
    view = Utils.findRequiredView(source, R.id.camera_default_pcenter, "field 'camera_default_pcenter' and method 'click'");
    target.camera_default_pcenter = Utils.castView(view, R.id.camera_default_pcenter, "field 'camera_default_pcenter'", RelativeLayout.class);
    pcenterView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid repeat taps reach click once; every handler passes the tapped view,
    // and click must tell the sources apart by id.
    pcenterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_default_header, "field 'camera_default_header' and method 'click'");
    target.camera_default_header = Utils.castView(view, R.id.camera_default_header, "field 'camera_default_header'", ImageView.class);
    headerView = view;
    headerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.camera_default_name = Utils.findRequiredViewAsType(source, R.id.camera_default_name, "field 'camera_default_name'", TextView.class);
    target.camera_default_flash_switch_layout = Utils.findRequiredViewAsType(source, R.id.camera_default_flash_switch_layout, "field 'camera_default_flash_switch_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_default_flash, "field 'camera_default_flash' and method 'click'");
    target.camera_default_flash = Utils.castView(view, R.id.camera_default_flash, "field 'camera_default_flash'", ImageView.class);
    flashView = view;
    flashView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.fragment_edit = Utils.findRequiredViewAsType(source, R.id.fragment_edit, "field 'fragment_edit'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bluCameraShot, "field 'bluCameraShot' and method 'click'");
    target.bluCameraShot = Utils.castView(view, R.id.bluCameraShot, "field 'bluCameraShot'", ImageView.class);
    shotView = view;
    shotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.bluCameraShutter = Utils.findRequiredViewAsType(source, R.id.bluCameraShutter, "field 'bluCameraShutter'", ShutterView.class);
    // guide_step4 is both a bound field and a click source, so a tap on that guide step reaches
    // the same click handler as the camera controls.
    view = Utils.findRequiredView(source, R.id.guide_step4, "field 'guide_step4' and method 'click'");
    target.guide_step4 = Utils.castView(view, R.id.guide_step4, "field 'guide_step4'", LinearLayout.class);
    step4View = view;
    step4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.circleTips4 = Utils.findRequiredViewAsType(source, R.id.circleTips4, "field 'circleTips4'", ImageView.class);
    target.tv_friends_msgcnt = Utils.findRequiredViewAsType(source, R.id.tv_friends_msgcnt, "field 'tv_friends_msgcnt'", TextView.class);
    target.tv_chat_note = Utils.findRequiredViewAsType(source, R.id.tv_chat_note, "field 'tv_chat_note'", TextView.class);
    target.tv_in_blacklist = Utils.findRequiredViewAsType(source, R.id.tv_in_blacklist, "field 'tv_in_blacklist'", TextView.class);
    target.layout_chat_head_note = Utils.findRequiredViewAsType(source, R.id.layout_chat_head_note, "field 'layout_chat_head_note'", FrameLayout.class);
    target.tv_shuter_tip = Utils.findRequiredViewAsType(source, R.id.tv_shuter_tip, "field 'tv_shuter_tip'", TextView.class);
    // Back and switch are bound only for their click listener, which is why the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.camera_default_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_default_switch, "method 'click'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here stops a second pass over fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // object lives on.
    target.camera_chatlist_receive_message = null;
    target.camera_chatlist_send_message = null;
    target.mCameraLayout = null;
    target.camera_filter_list = null;
    target.camera_filter_close = null;
    target.camera_default_takephoto_layout = null;
    target.camera_default_userinfo = null;
    target.camera_default_pcenter = null;
    target.camera_default_header = null;
    target.camera_default_name = null;
    target.camera_default_flash_switch_layout = null;
    target.camera_default_flash = null;
    target.fragment_edit = null;
    target.bluCameraShot = null;
    target.bluCameraShutter = null;
    target.guide_step4 = null;
    target.circleTips4 = null;
    target.tv_friends_msgcnt = null;
    target.tv_chat_note = null;
    target.tv_in_blacklist = null;
    target.layout_chat_head_note = null;
    target.tv_shuter_tip = null;

    // The anonymous listeners capture target, so each one is removed before its view reference is
    // dropped; otherwise the views would keep the fragment reachable.
    pcenterView.setOnClickListener(null);
    pcenterView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    flashView.setOnClickListener(null);
    flashView = null;
    shotView.setOnClickListener(null);
    shotView = null;
    step4View.setOnClickListener(null);
    step4View = null;
    backView.setOnClickListener(null);
    backView = null;
    switchView.setOnClickListener(null);
    switchView = null;

    // target is cleared last, which marks this binding as spent for the check at the top.
    this.target = null;
  }
}
