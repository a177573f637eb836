/*
 * On construction, finds the root layout and both buttons in the source view and wires the
 * buttons' clicks. Because every lookup is a required one, a missing view throws at bind time.
 * unbind undoes all of it.
 */
package com.cyrifen.blublu.ui.main.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

/**
 * Butter Knife binding for LoginRegisterActivity. Both buttons route to the same click(View),
 * which switches on the view id.
 */
public class LoginRegisterActivity_ViewBinding<T extends LoginRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Both buttons are kept so unbind can detach their listeners.
   */
  private View lrRegisterView;

  private View lrLoginView;

  @UiThread
  public LoginRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lr_register, "method 'click'");
    lrRegisterView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_login, "method 'click'");
    lrLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;

    // Clearing the listeners drops their hold on the activity.
    lrRegisterView.setOnClickListener(null);
    lrRegisterView = null;
    lrLoginView.setOnClickListener(null);
    lrLoginView = null;

    this.target = null;
  }
}
