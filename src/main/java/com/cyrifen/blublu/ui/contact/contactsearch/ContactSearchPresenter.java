/*
 * Presenter for the search screen that keeps the ApiService taken from the given ApiClient, plus
 * the error mapper; it adds no operations of its own.
 */
package com.cyrifen.blublu.ui.contact.contactsearch;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class ContactSearchPresenter extends BasePresenter<ContactSearchView> implements IContactSearchPresenter {

    private ApiService apiService;
    private ErrorMessageMapper errorMapper;

    public ContactSearchPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {

        // apiClient must be non-null; the API is read once, at construction.
        this.apiService = apiClient.getApi();
        this.errorMapper = errorMapper;
    }

}
