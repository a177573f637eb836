/*
 * Connects CameraSendActivity's views: the constructor looks up the finish button, select-all
 * checkbox and back button in the source view, assigns them to the target's fields, and routes
 * both buttons' clicks to target.click through debouncing listeners. unbind undoes this by
 * clearing the fields and listeners and dropping the target.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class CameraSendActivity_ViewBinding<T extends CameraSendActivity> implements Unbinder {
  protected T target;

  private View finishView;

  private View backView;

  public CameraSendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no such view, so a missing
    // id fails at bind time.
    view = Utils.findRequiredView(source, R.id.camera_send_finish, "field 'camera_send_finish' and method 'click'");
    target.camera_send_finish = Utils.castView(view, R.id.camera_send_finish, "field 'camera_send_finish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.camera_send_select_all, "field 'selectAll'", CheckBox.class);
    // The back button has no field; only its listener is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.camera_send_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.camera_send_finish = null;
    target.selectAll = null;

    finishView.setOnClickListener(null);
    finishView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
