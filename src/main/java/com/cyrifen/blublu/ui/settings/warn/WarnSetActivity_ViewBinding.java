/*
 * Butter Knife binding for WarnSetActivity's three ToggleButton fields. The constructor looks each
 * one up by id in the source view and assigns it, and unbind clears them and the target, so unbind
 * may run only once.
 */
package com.cyrifen.blublu.ui.settings.warn;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.togglebutton.ToggleButton;

public class WarnSetActivity_ViewBinding<T extends WarnSetActivity> implements Unbinder {
  protected T target;

  public WarnSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a ToggleButton, so
    // the layout must hold all three.
    target.warn_set_msg_toggle = Utils.findRequiredViewAsType(source, R.id.warn_set_msg_toggle, "field 'warn_set_msg_toggle'", ToggleButton.class);
    target.warn_set_voice_toggle = Utils.findRequiredViewAsType(source, R.id.warn_set_voice_toggle, "field 'warn_set_voice_toggle'", ToggleButton.class);
    target.warn_set_shake_toggle = Utils.findRequiredViewAsType(source, R.id.warn_set_shake_toggle, "field 'warn_set_shake_toggle'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.warn_set_msg_toggle = null;
    target.warn_set_voice_toggle = null;
    target.warn_set_shake_toggle = null;

    this.target = null;
  }
}
