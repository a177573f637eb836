/*
 * Callback the adapter fires when a row's add or invite button is tapped.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import com.cyrifen.blublu.entity.PhoneContactBean;

public interface OnContactActionListener {
    void onContactAction(PhoneContactBean bean);
}
