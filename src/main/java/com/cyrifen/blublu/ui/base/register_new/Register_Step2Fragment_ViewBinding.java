/*
 * Binds the step-two registration fragment to its layout: the constructor looks up each required
 * view by id, stores it in the target's fields and gives the next, clear, resend and back views
 * debounced listeners that call target.click(View), where the fragment switches on view id. unbind
 * clears those fields, removes the four listeners and drops the target, and may run only once; a
 * second call throws.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ShapeButton;

public class Register_Step2Fragment_ViewBinding<T extends Register_Step2Fragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks bindings that are already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener, whose closure holds the target.
   */
  private View nextView;

  private View vcodeCancelView;

  private View reSendCodeView;

  private View backView;

  @UiThread
  public Register_Step2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the layout lacks this id or the view is not an EditText,
    // so a mismatched layout fails at bind time.
    target.register_step2_edit = Utils.findRequiredViewAsType(source, R.id.register_step2_edit, "field 'register_step2_edit'", EditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    // Looked up as a plain View so the same object can be cast into the field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.register_step2_next, "field 'register_step2_next' and method 'click'");
    target.register_step2_next = Utils.castView(view, R.id.register_step2_next, "field 'register_step2_next'", ShapeButton.class);
    nextView = view;
    // Debouncing drops a click that arrives right after another, so a double tap does not send two
    // verification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.register_step2_tip = Utils.findRequiredViewAsType(source, R.id.register_step2_tip, "field 'register_step2_tip'", TextView.class);
    target.register_temp2_err = Utils.findRequiredViewAsType(source, R.id.register_temp2_err, "field 'register_temp2_err'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_step2_vcode_cancel, "field 'register_step2_vcode_cancel' and method 'click'");
    target.register_step2_vcode_cancel = Utils.castView(view, R.id.register_step2_vcode_cancel, "field 'register_step2_vcode_cancel'", ImageView.class);
    vcodeCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_step2_reSendCode, "field 'register_step2_reSendCode' and method 'click'");
    target.register_step2_reSendCode = Utils.castView(view, R.id.register_step2_reSendCode, "field 'register_step2_reSendCode'", TextView.class);
    reSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.again_send_hint_text = Utils.findRequiredViewAsType(source, R.id.again_send_hint_text, "field 'again_send_hint_text'", TextView.class);
    // The back view has no field on the target; backView is the only reference used to clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.register_step2_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.register_step2_edit = null;
    target.rootLayout = null;
    target.register_step2_next = null;
    target.register_step2_tip = null;
    target.register_temp2_err = null;
    target.register_step2_vcode_cancel = null;
    target.register_step2_reSendCode = null;
    target.again_send_hint_text = null;

    // Removing the listeners ensures views that outlive the binding no longer keep the fragment
    // reachable through their closures.
    nextView.setOnClickListener(null);
    nextView = null;
    vcodeCancelView.setOnClickListener(null);
    vcodeCancelView = null;
    reSendCodeView.setOnClickListener(null);
    reSendCodeView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
