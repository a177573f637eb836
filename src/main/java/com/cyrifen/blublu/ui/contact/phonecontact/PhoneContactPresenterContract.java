/*
 * Binds the presenter contract to PhoneContactView and adds no methods.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface PhoneContactPresenterContract extends Presenter<PhoneContactView> {
}
