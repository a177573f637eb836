/*
 * ButterKnife binding for CameraSendLabelFragment: fills label_list from the layout, and on unbind
 * clears it and its own target.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class CameraSendLabelFragment_ViewBinding<T extends CameraSendLabelFragment> implements Unbinder {
  protected T target;

  public CameraSendLabelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.label_list = Utils.findRequiredViewAsType(source, R.id.label_list, "field 'label_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.label_list = null;

    this.target = null;
  }
}
