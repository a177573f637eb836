/*
 * Declares empty contact contracts, tying ContactPresenterContract to ContactViewContract through
 * the Presenter type.
 */
package com.cyrifen.blublu.service;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

public interface BluServiceContracts {

    interface ContactPresenterContract extends Presenter<ContactViewContract> {
    }

    interface ContactViewContract extends BaseView {
    }

}
