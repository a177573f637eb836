/*
 * Binds step 3's layout to the activity. The password field, cancel icon and hint become activity
 * fields, while Next is looked up only to attach a click listener, because the activity keeps no
 * field for it. unbind clears the three fields and both listeners, and a second call throws.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class FindPassword_step3Activity_ViewBinding<T extends FindPassword_step3Activity> implements Unbinder {
  protected T target;

  private View cancelView;

  private View nextView;

  public FindPassword_step3Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.findpassword_step3_password_ed = Utils.findRequiredViewAsType(source, R.id.findpassword_step3_password_ed, "field 'findpassword_step3_password_ed'", EditText.class);
    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.findpassword_step3_input_cancel, "field 'findpassword_step3_input_cancel' and method 'click'");
    target.findpassword_step3_input_cancel = Utils.castView(view, R.id.findpassword_step3_input_cancel, "field 'findpassword_step3_input_cancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.findpassword_step3_hint = Utils.findRequiredViewAsType(source, R.id.findpassword_step3_hint, "field 'findpassword_step3_hint'", TextView.class);
    // The description names only the method, so a missing Next id reports the click binding as the
    // cause.
    view = Utils.findRequiredView(source, R.id.findpassword_step3_next, "method 'click'");
    // Kept because no activity field holds the Next view, yet unbind must still detach its
    // listener.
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
    // The first unbind nulls target, so this check rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.findpassword_step3_password_ed = null;
    target.findpassword_step3_input_cancel = null;
    target.findpassword_step3_hint = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
