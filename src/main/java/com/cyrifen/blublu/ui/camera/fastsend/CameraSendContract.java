/*
 * Contract between the fast-send presenter and its view: the presenter interface adds nothing to
 * Presenter, and the view receives conversations, labels and label friends through three separate
 * callbacks.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import io.rong.imlib.model.Conversation;

import java.util.List;

public interface CameraSendContract {
    interface CameraSendContractPresenter extends Presenter<CameraSendContractView> {
    }

    interface CameraSendContractView extends BaseView {
        void showConversations(List<Conversation> conversations);

        void showLabels(List<LabelBean> labels);

        void showLabelFriends(List<LabelFriendsInfo> labelFriends);

    }
}
