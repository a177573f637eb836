/*
 * Forwards a tap on a contact row's invite button to the adapter's listener with the captured
 * contact, through the same onContactAction callback the add button uses.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import android.view.View;

import com.cyrifen.blublu.entity.PhoneContactBean;

final class InviteClickListener implements View.OnClickListener {
    private final PhoneContactAdapter adapter;
    private final PhoneContactBean bean;

    private InviteClickListener(PhoneContactAdapter adapter, PhoneContactBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(PhoneContactAdapter adapter, PhoneContactBean bean) {
        return new InviteClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        // Read when the tap happens; if setListener was never called, nothing is done.
        if (adapter.listener != null){ adapter.listener.onContactAction(bean); }
    }
}
