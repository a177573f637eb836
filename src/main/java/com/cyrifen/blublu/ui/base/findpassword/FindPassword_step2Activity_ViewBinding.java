/*
 * Binds step 2's layout to the activity. The constructor fills the Resend button, code field,
 * cancel icon, tip and Next button fields by id, and routes the three clickable views to the
 * activity's click method. unbind clears every field and listener and can run only once.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class FindPassword_step2Activity_ViewBinding<T extends FindPassword_step2Activity> implements Unbinder {
  protected T target;

  private View resendView;

  private View cancelView;

  private View nextView;

  public FindPassword_step2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // missing; castView throws the same way when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.findpassword_step2_reSendCode, "field 'findpassword_step2_reSendCode' and method 'click'");
    target.findpassword_step2_reSendCode = Utils.castView(view, R.id.findpassword_step2_reSendCode, "field 'findpassword_step2_reSendCode'", PressTranslateButton.class);
    // Each clickable view is also kept in this binding, because unbind nulls the activity's fields
    // before it removes the listeners.
    resendView = view;
    // Each clickable view gets its own DebouncingOnClickListener, and all of them call the same
    // click method, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Fields without click handlers use findRequiredViewAsType, which finds and casts the view in
    // one step.
    target.findpassword_step2_vcode = Utils.findRequiredViewAsType(source, R.id.findpassword_step2_vcode, "field 'findpassword_step2_vcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.findpassword_step2_vcode_cancel, "field 'findpassword_step2_vcode_cancel' and method 'click'");
    target.findpassword_step2_vcode_cancel = Utils.castView(view, R.id.findpassword_step2_vcode_cancel, "field 'findpassword_step2_vcode_cancel'", IconFont.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.findpassword_step2_tip = Utils.findRequiredViewAsType(source, R.id.findpassword_step2_tip, "field 'findpassword_step2_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.findpassword_step2_next, "field 'findpassword_step2_next' and method 'click'");
    target.findpassword_step2_next = Utils.castView(view, R.id.findpassword_step2_next, "field 'findpassword_step2_next'", PressTranslateButton.class);
    nextView = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.findpassword_step2_reSendCode = null;
    target.findpassword_step2_vcode = null;
    target.findpassword_step2_vcode_cancel = null;
    target.findpassword_step2_tip = null;
    target.findpassword_step2_next = null;

    // Removing the listeners drops the views' references to this binding and to the activity.
    resendView.setOnClickListener(null);
    resendView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
