/*
 * Declares the callbacks the friend-detail view receives and the presenter type bound to that
 * view; the presenter interface adds nothing beyond the base presenter contract.
 */
package com.cyrifen.blublu.ui.contact.unfriend;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestBean;

import java.util.List;

public interface FriendDetailContract {


    interface View2 extends BaseView {

        void showFriendDetails(FriendDetailsBean friendDetailsBean);
        void showSettingsDialog(String message);
        void showInterests(List<InterestBean> interestBeans);
        void showInterestError(String message);
    }



    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {
    }

}
