/*
 * Connects the fragment's annotated view fields to views found under the given root and routes
 * clicks from four views to the fragment's click method. The constructor finds each view with a
 * required lookup, which throws if the id is missing or the type does not match. Each click
 * listener is a DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses
 * every step and must be called only once.
 */
package com.cyrifen.blublu.ui.base.register_new;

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
import com.cyrifen.blublu.widget.CleanEditText;
import com.cyrifen.blublu.widget.ShapeButton;

public class Register_Step3Fragment_ViewBinding<T extends Register_Step3Fragment> implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * The clicked views are kept here so that unbind can remove their listeners; the back view has
   * no field in the fragment.
   */
  private View backView;

  private View errorMsgView;

  private View headerView;

  private View finishView;

  @UiThread
  public Register_Step3Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.register_step3_nickname = Utils.findRequiredViewAsType(source, R.id.register_step3_nickname, "field 'register_step3_nickname'", CleanEditText.class);
    target.register_step3_password = Utils.findRequiredViewAsType(source, R.id.register_step3_password, "field 'register_step3_password'", CleanEditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    // A single lookup serves both the field and the listener; castView checks that the view is a
    // ShapeButton.
    view = Utils.findRequiredView(source, R.id.register_step3_finish, "field 'register_step3_finish' and method 'click'");
    target.register_step3_finish = Utils.castView(view, R.id.register_step3_finish, "field 'register_step3_finish'", ShapeButton.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_step3_error_msg, "field 'register_step3_error_msg' and method 'click'");
    target.register_step3_error_msg = Utils.castView(view, R.id.register_step3_error_msg, "field 'register_step3_error_msg'", TextView.class);
    errorMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_step3_header, "field 'register_step3_header' and method 'click'");
    target.register_step3_header = Utils.castView(view, R.id.register_step3_header, "field 'register_step3_header'", ImageView.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.add_heafer_text = Utils.findRequiredViewAsType(source, R.id.add_heafer_text, "field 'add_heafer_text'", TextView.class);
    // The back view is only given a listener; it is not assigned to any fragment field.
    view = Utils.findRequiredView(source, R.id.register_step3_back, "method 'click'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.register_step3_nickname = null;
    target.register_step3_password = null;
    target.rootLayout = null;
    target.register_step3_finish = null;
    target.register_step3_error_msg = null;
    target.register_step3_header = null;
    target.add_heafer_text = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    finishView.setOnClickListener(null);
    finishView = null;
    errorMsgView.setOnClickListener(null);
    errorMsgView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
