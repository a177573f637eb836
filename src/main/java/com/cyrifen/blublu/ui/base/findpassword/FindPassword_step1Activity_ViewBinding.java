/*
 * Binds step 1's layout to the activity. The constructor finds the phone field, cancel icon and
 * Next button by id, stores them in the activity's fields and routes both clickable views to the
 * activity's click method. unbind undoes all of it and can run only once.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class FindPassword_step1Activity_ViewBinding<T extends FindPassword_step1Activity> implements Unbinder {
  protected T target;

  private View cancelView;

  private View nextView;

  public FindPassword_step1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException quoting this description when the id is
    // missing or the view has another type.
    target.findpassword_step1_phone_ed = Utils.findRequiredViewAsType(source, R.id.findpassword_step1_phone_ed, "field 'findpassword_step1_phone_ed'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.findpassword_step1_input_cancel, "field 'findpassword_step1_input_cancel' and method 'click'");
    target.findpassword_step1_input_cancel = Utils.castView(view, R.id.findpassword_step1_input_cancel, "field 'findpassword_step1_input_cancel'", ImageView.class);
    // Kept here so unbind can still detach the listener after the activity's field has been
    // nulled.
    cancelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling click, which dispatches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findpassword_step1_next, "field 'findpassword_step1_next' and method 'click'");
    target.findpassword_step1_next = Utils.castView(view, R.id.findpassword_step1_next, "field 'findpassword_step1_next'", PressTranslateButton.class);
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
    // The first unbind nulls target, so a second call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.findpassword_step1_phone_ed = null;
    target.findpassword_step1_input_cancel = null;
    target.findpassword_step1_next = null;

    // Removing the listeners drops the views' references to this binding and, through it, to the
    // activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
