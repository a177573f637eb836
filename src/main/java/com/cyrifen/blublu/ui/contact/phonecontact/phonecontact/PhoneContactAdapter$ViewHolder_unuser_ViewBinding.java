/*
 * Binds the avatar, name and invite button of an unregistered contact row into a
 * PhoneContactAdapter.ViewHolder_unuser holder. unbind clears those fields and then forgets the
 * holder, so repeating unbind throws.
 */
package com.cyrifen.blublu.ui.contact.phonecontact.phonecontact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class PhoneContactAdapter$ViewHolder_unuser_ViewBinding<T extends PhoneContactAdapter.ViewHolder_unuser> implements Unbinder {
  protected T target;

  public PhoneContactAdapter$ViewHolder_unuser_ViewBinding(T target, View source) {
    this.target = target;

    target.phone_contact_unuser_header = Utils.findRequiredViewAsType(source, R.id.phone_contact_unuser_header, "field 'phone_contact_unuser_header'", ImageView.class);
    target.phone_contact_unuser_name = Utils.findRequiredViewAsType(source, R.id.phone_contact_unuser_name, "field 'phone_contact_unuser_name'", TextView.class);
    // The invite button must be a PressTranslateButton in the layout, or this typed lookup fails
    // naming the field.
    target.phone_contact_unuser_invite = Utils.findRequiredViewAsType(source, R.id.phone_contact_unuser_invite, "field 'phone_contact_unuser_invite'", PressTranslateButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a double release, since target is cleared only after the three fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone_contact_unuser_header = null;
    target.phone_contact_unuser_name = null;
    target.phone_contact_unuser_invite = null;

    this.target = null;
  }
}
