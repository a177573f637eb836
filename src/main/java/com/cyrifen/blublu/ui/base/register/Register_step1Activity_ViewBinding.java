/*
 * Connects Register_step1Activity to its layout. The constructor fills the four annotated fields
 * by id, casting each to its declared type. It also attaches a debouncing listener that passes
 * taps to target.click on five views: next, input cancel, the country-code row, the clause and
 * delete account. unbind clears the fields and listeners, then nulls target.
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

public class Register_step1Activity_ViewBinding<T extends Register_step1Activity> implements Unbinder {
  /**
   * target is non-null exactly while bindings are live, and unbind checks it before clearing.
   */
  protected T target;

  /**
   * The clickable views are kept privately so unbind can detach their listeners, even the ones
   * with no field in the activity.
   */
  private View viewNext;

  private View viewInputCancel;

  private View viewCountryCodeLinear;

  private View viewClause;

  private View viewDeleteAct;

  public Register_step1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // given class.
    target.lr_step1_phone_ed = Utils.findRequiredViewAsType(source, R.id.lr_step1_phone_ed, "field 'lr_step1_phone_ed'", EditText.class);
    target.lr_step1_countryCode = Utils.findRequiredViewAsType(source, R.id.lr_step1_countryCode, "field 'lr_step1_countryCode'", TextView.class);
    // Next is both a field and a click target, so one lookup serves both, and castView below
    // reuses the view already found.
    view = Utils.findRequiredView(source, R.id.lr_step1_next, "field 'lr_step1_next' and method 'click'");
    target.lr_step1_next = Utils.castView(view, R.id.lr_step1_next, "field 'lr_step1_next'", TextView.class);
    viewNext = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_step1_input_cancel, "field 'lr_step1_input_cancel' and method 'click'");
    target.lr_step1_input_cancel = Utils.castView(view, R.id.lr_step1_input_cancel, "field 'lr_step1_input_cancel'", IconFont.class);
    viewInputCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The country-code row is bound for clicks only, with no field. The activity's click has no
    // case for its id.
    view = Utils.findRequiredView(source, R.id.lr_countryCode_linear, "method 'click'");
    viewCountryCodeLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_step1_clause, "method 'click'");
    viewClause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_step1_delete_act, "method 'click'");
    viewDeleteAct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of hitting the already-nulled view fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so any later callback touching them would
    // fail.
    target.lr_step1_phone_ed = null;
    target.lr_step1_countryCode = null;
    target.lr_step1_next = null;
    target.lr_step1_input_cancel = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewInputCancel.setOnClickListener(null);
    viewInputCancel = null;
    viewCountryCodeLinear.setOnClickListener(null);
    viewCountryCodeLinear = null;
    viewClause.setOnClickListener(null);
    viewClause = null;
    viewDeleteAct.setOnClickListener(null);
    viewDeleteAct = null;

    this.target = null;
  }
}
