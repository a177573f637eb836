/*
 * Contract between the QR code screen, which shows a label-friend list or an error text, and its
 * presenter, which adds nothing to the base presenter.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface QRCodeContract {
    interface View2 extends com.cyrifen.blublu.dimvp.mvp.BaseView {

        void showLabelFriends(List<LabelFriendsInfo> infos);

        void showError(String error);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }
}
