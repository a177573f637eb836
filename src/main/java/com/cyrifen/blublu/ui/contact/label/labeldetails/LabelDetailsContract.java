/*
 * Declares the label-details callbacks that LabelDetailsPresenter invokes and
 * LabelDetailsNewActivity implements: friend list display, messages, closing, delete success and
 * error toasts, with a Presenter type adding nothing further.
 */
package com.cyrifen.blublu.ui.contact.label.labeldetails;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface LabelDetailsContract {
    interface View2 extends BaseView {

        void showMessage(String info);

        void showFriends(List<LabelFriendsInfo> registeredFriends);

        void onLabelClosed();

        void onDeleteSuccess(String id);

        void showSaveError(String json);

        void showErrorToast(String error);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }
}
