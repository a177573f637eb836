/*
 * Binds a step-one registration fragment to its inflated layout: the constructor looks up each
 * required view by id, stores it in the target's fields, gives four views debounced click
 * listeners that all call target.click(View), and reads a pixel dimension into the target. unbind
 * undoes this and may run only once after the constructor; a second call throws. The four
 * clickable views are also kept in this class so their listeners can be removed, including the two
 * the target has no field for.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.CleanEditText;
import com.cyrifen.blublu.widget.ShapeButton;

public class Register_Step1Fragment_ViewBinding<T extends Register_Step1Fragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener, which captures the target.
   */
  private View sendCodeView;

  private View phoneExitView;

  private View backView;

  private View clauseView;

  @UiThread
  public Register_Step1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has another type, so a layout change fails here at bind time instead of as a later
    // NullPointerException.
    target.register_step1_rootlayout = Utils.findRequiredViewAsType(source, R.id.register_step1_rootlayout, "field 'register_step1_rootlayout'", LinearLayout.class);
    target.register_step1_title = Utils.findRequiredViewAsType(source, R.id.register_step1_title, "field 'register_step1_title'", TextView.class);
    target.register_step1_phone = Utils.findRequiredViewAsType(source, R.id.register_step1_phone, "field 'register_step1_phone'", CleanEditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.register_step1_bottom_layout = Utils.findRequiredViewAsType(source, R.id.register_step1_bottom_layout, "field 'register_step1_bottom_layout'", LinearLayout.class);
    // Fetched as a plain View first so the same object can be cast into the target field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.register_step1_send_code, "field 'register_step1_send_code' and method 'click'");
    target.register_step1_send_code = Utils.castView(view, R.id.register_step1_send_code, "field 'register_step1_send_code'", ShapeButton.class);
    sendCodeView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.register_step1_err = Utils.findRequiredViewAsType(source, R.id.register_step1_err, "field 'register_step1_err'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_step1_phone_exit, "field 'register_step1_phone_exit' and method 'click'");
    target.register_step1_phone_exit = Utils.castView(view, R.id.register_step1_phone_exit, "field 'register_step1_phone_exit'", TextView.class);
    phoneExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.qrcode_rootlayout = Utils.findRequiredViewAsType(source, R.id.qrcode_rootlayout, "field 'qrcode_rootlayout'", LinearLayout.class);
    target.friend_qrcode = Utils.findRequiredViewAsType(source, R.id.friend_qrcode, "field 'friend_qrcode'", ImageView.class);
    target.friend_name = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friend_name'", TextView.class);
    target.friend_sex = Utils.findRequiredViewAsType(source, R.id.friend_sex, "field 'friend_sex'", ImageView.class);
    target.friend_id = Utils.findRequiredViewAsType(source, R.id.friend_id, "field 'friend_id'", TextView.class);
    // Back and clause are bound only for clicks; the target has no field for them, so backView and
    // clauseView are the only references used to clear their listeners.
    view = Utils.findRequiredView(source, R.id.register_step1_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_step1_clause, "method 'click'");
    clauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    Resources res = source.getResources();
    // getDimensionPixelSize converts the resource value to whole pixels for the current screen
    // density and rounds it.
    target.qrCodeWidth = res.getDimensionPixelSize(R.dimen.friend_qrcode_width);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when target has already been set to null at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.register_step1_rootlayout = null;
    target.register_step1_title = null;
    target.register_step1_phone = null;
    target.rootLayout = null;
    target.register_step1_bottom_layout = null;
    target.register_step1_send_code = null;
    target.register_step1_err = null;
    target.register_step1_phone_exit = null;
    target.qrcode_rootlayout = null;
    target.friend_qrcode = null;
    target.friend_name = null;
    target.friend_sex = null;
    target.friend_id = null;

    // Each removed listener captures the target, so a view that outlived the binding would
    // otherwise keep the fragment reachable.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    phoneExitView.setOnClickListener(null);
    phoneExitView = null;
    backView.setOnClickListener(null);
    backView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;

    this.target = null;
  }
}
