/*
 * Declares the label-details screen's MVP pair: a presenter bound to View2, and a view that
 * receives the friend list or an error message on top of the BaseView methods.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface CameraSendLabelDetailsContract {
    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }

    interface View2 extends BaseView {
        void showFriends(List<LabelFriendsInfo> friends);

        void showErrorMessage(String errorMessage);
    }

}
