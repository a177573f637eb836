/*
 * View contract for the search screen; it adds nothing to BaseView.
 */
package com.cyrifen.blublu.ui.contact.contactsearch;

import com.cyrifen.blublu.dimvp.mvp.BaseView;

public interface ContactSearchView extends BaseView {

}
