/*
 * Presenter contract for the search screen, typed to ContactSearchView and adding nothing.
 */
package com.cyrifen.blublu.ui.contact.contactsearch;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface IContactSearchPresenter extends Presenter<ContactSearchView> {
}
