/*
 * Binds the two camera-take image views to their fragment fields with Butter Knife and nulls them
 * again on unbind, which may run only once.
 */
package com.cyrifen.blublu.ui.main.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class CameraTakeFragment_ViewBinding<T extends CameraTakeFragment> implements Unbinder {
  protected T target;

  public CameraTakeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.camera_take_flash = Utils.findRequiredViewAsType(source, R.id.camera_take_flash, "field 'camera_take_flash'", ImageView.class);
    target.camera_take_switch = Utils.findRequiredViewAsType(source, R.id.camera_take_switch, "field 'camera_take_switch'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled last, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.camera_take_flash = null;
    target.camera_take_switch = null;

    this.target = null;
  }
}
