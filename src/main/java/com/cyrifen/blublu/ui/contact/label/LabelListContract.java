/*
 * Defines the presenter and view pair for the label list screen; the presenter adds nothing of its
 * own, while the view takes friend data, labels, load errors, delete results and a settings
 * message.
 */
package com.cyrifen.blublu.ui.contact.label;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface LabelListContract {

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }

    interface View2 extends BaseView {

        void showSettingsDialog(String message);

        void showFriendsInfo(List<LabelFriendsInfo> friends);

        void showLabels(List<LabelBean> labelBeanList);

        void showLoadError(String message);

        void onDeleteSuccess(String labelId);

        void onDeleteError(String message);

    }

}
