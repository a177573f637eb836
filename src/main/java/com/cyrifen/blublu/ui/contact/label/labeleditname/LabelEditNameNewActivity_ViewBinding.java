/*
 * Assigns the activity's save button and name input, and routes clicks on the save and back views
 * to onViewClicked through debouncing listeners. Both clicked views are kept so that unbind can
 * detach their listeners after nulling the activity's fields. A missing view or a view of the
 * wrong type fails at bind time.
 */
package com.cyrifen.blublu.ui.contact.label.labeleditname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.CleanEditText;
import com.cyrifen.blublu.widget.ShapeButton;

public class LabelEditNameNewActivity_ViewBinding<T extends LabelEditNameNewActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the activity also gets this view as
   * saveBtn.
   */
  private View viewSaveBtn;

  /**
   * The back view has no field on the activity, so this is the only reference to it.
   */
  private View viewBack;

  @UiThread
  public LabelEditNameNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lable_new_lable, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.lable_new_lable, "field 'saveBtn'", ShapeButton.class);
    viewSaveBtn = view;
    // Debouncing drops repeat clicks within a short window, so a double tap does not call
    // saveLabelName twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutEditName = Utils.findRequiredViewAsType(source, R.id.layout_edit_name, "field 'mLayoutEditName'", CleanEditText.class);
    view = Utils.findRequiredView(source, R.id.lable_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.mLayoutEditName = null;

    // Listeners are removed so the views no longer call back into the activity.
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
