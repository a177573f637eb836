/*
 * Binds Register_step2Activity's five annotated fields to layout views and routes taps on resend,
 * code cancel and next to target.click through debouncing listeners. Each of the three clickable
 * views is found once, cast into its matching field and also kept privately so unbind can remove
 * its listener. The code input and tip text are bound as fields only. unbind nulls fields,
 * listeners and target, and throws if it is called again.
 */
package com.cyrifen.blublu.ui.base.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class Register_step2Activity_ViewBinding<T extends Register_step2Activity> implements Unbinder {
  protected T target;

  private View viewReSendCode;

  private View viewVcodeCancel;

  private View viewNext;

  public Register_step2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lr_step2_reSendCode, "field 'lr_step2_reSendCode' and method 'click'");
    // castView reuses the view just found and throws with this field's name if it is not a
    // PressTranslateButton.
    target.lr_step2_reSendCode = Utils.castView(view, R.id.lr_step2_reSendCode, "field 'lr_step2_reSendCode'", PressTranslateButton.class);
    viewReSendCode = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap sends one resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The code field gets no listener here; setupVcodeInput in the activity adds its text watcher.
    target.lr_step2_vcode = Utils.findRequiredViewAsType(source, R.id.lr_step2_vcode, "field 'lr_step2_vcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lr_step2_vcode_cancel, "field 'lr_step2_vcode_cancel' and method 'click'");
    target.lr_step2_vcode_cancel = Utils.castView(view, R.id.lr_step2_vcode_cancel, "field 'lr_step2_vcode_cancel'", IconFont.class);
    viewVcodeCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.lr_step2_tip = Utils.findRequiredViewAsType(source, R.id.lr_step2_tip, "field 'lr_step2_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_step2_next, "field 'lr_step2_next' and method 'click'");
    target.lr_step2_next = Utils.castView(view, R.id.lr_step2_next, "field 'lr_step2_next'", PressTranslateButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Because target is nulled at the end, this check makes a repeated unbind fail fast.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lr_step2_reSendCode = null;
    target.lr_step2_vcode = null;
    target.lr_step2_vcode_cancel = null;
    target.lr_step2_tip = null;
    target.lr_step2_next = null;
    viewReSendCode.setOnClickListener(null);
    viewReSendCode = null;
    viewVcodeCancel.setOnClickListener(null);
    viewVcodeCancel = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
