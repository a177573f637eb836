/*
 * Forwards a tap on a contact row's add button to the adapter's listener, passing the contact
 * captured when this listener was created.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import android.view.View;

import com.cyrifen.blublu.entity.PhoneContactBean;

final class AddClickListener implements View.OnClickListener {
    private final PhoneContactAdapter adapter;
    private final PhoneContactBean bean;

    private AddClickListener(PhoneContactAdapter adapter, PhoneContactBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(PhoneContactAdapter adapter, PhoneContactBean bean) {
        return new AddClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives taps; a null
        // listener makes the tap a no-op.
        if (adapter.listener != null){ adapter.listener.onContactAction(bean); }
    }
}
