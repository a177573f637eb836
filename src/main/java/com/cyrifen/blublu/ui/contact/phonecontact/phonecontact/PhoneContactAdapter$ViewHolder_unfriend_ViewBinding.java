/*
 * Binds the four views of a registered non-friend row into a
 * PhoneContactAdapter.ViewHolder_unfriend holder and releases them on unbind. The constructor
 * resolves each id inside the row view, casting to ImageView, TextView or PressTranslateButton.
 * unbind nulls the same four fields and then clears target, so the binding can be released only
 * once.
 */
package com.cyrifen.blublu.ui.contact.phonecontact.phonecontact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class PhoneContactAdapter$ViewHolder_unfriend_ViewBinding<T extends PhoneContactAdapter.ViewHolder_unfriend>
        implements Unbinder {
    protected T target;

    public PhoneContactAdapter$ViewHolder_unfriend_ViewBinding(T target, View source) {
        this.target = target;

        target.phone_contact_unfriend_header = Utils.findRequiredViewAsType(source, R.id.phone_contact_unfriend_header, "field 'phone_contact_unfriend_header'", ImageView.class);
        target.phone_contact_unfriend_name = Utils.findRequiredViewAsType(source, R.id.phone_contact_unfriend_name, "field 'phone_contact_unfriend_name'", TextView.class);
        target.phone_contact_unfriend_username = Utils.findRequiredViewAsType(source, R.id.phone_contact_unfriend_username, "field 'phone_contact_unfriend_username'", TextView.class);
        // The add button is looked up as a PressTranslateButton, so the row layout must declare
        // that exact widget under this id.
        target.phone_contact_unfriend_add = Utils.findRequiredViewAsType(source, R.id.phone_contact_unfriend_add, "field 'phone_contact_unfriend_add'", PressTranslateButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so reaching this check means the bindings
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.phone_contact_unfriend_header = null;
        target.phone_contact_unfriend_name = null;
        target.phone_contact_unfriend_username = null;
        target.phone_contact_unfriend_add = null;

        this.target = null;
    }
}
