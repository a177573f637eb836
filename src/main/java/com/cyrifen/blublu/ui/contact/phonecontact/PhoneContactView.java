/*
 * Marker view type for the phone contact screen; adds nothing to BaseView.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface PhoneContactView extends BaseView {
}
