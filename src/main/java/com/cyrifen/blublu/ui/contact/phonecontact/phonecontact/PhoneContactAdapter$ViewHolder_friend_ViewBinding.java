/*
 * Binds the three views of a friend row into a PhoneContactAdapter.ViewHolder_friend holder and
 * clears them again. The constructor looks up each view by id inside the row and assigns it to the
 * holder field. unbind nulls those fields and then drops the holder reference.
 */
package com.cyrifen.blublu.ui.contact.phonecontact.phonecontact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class PhoneContactAdapter$ViewHolder_friend_ViewBinding<T extends PhoneContactAdapter.ViewHolder_friend>
        implements Unbinder {
    protected T target;

    public PhoneContactAdapter$ViewHolder_friend_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view, or one of another widget type, makes this lookup fail with the quoted
        // field name in its message.
        target.phone_contact_friend_header = Utils.findRequiredViewAsType(source, R.id.phone_contact_friend_header, "field 'phone_contact_friend_header'", ImageView.class);
        target.phone_contact_friend_username = Utils.findRequiredViewAsType(source, R.id.phone_contact_friend_username, "field 'phone_contact_friend_username'", TextView.class);
        target.phone_contact_friend_name = Utils.findRequiredViewAsType(source, R.id.phone_contact_friend_name, "field 'phone_contact_friend_name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled below, a second unbind call lands here and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.phone_contact_friend_header = null;
        target.phone_contact_friend_username = null;
        target.phone_contact_friend_name = null;

        this.target = null;
    }
}
