/*
 * Pairs the search screen with its presenter: View2 adds to BaseView the callbacks that
 * SearchPresenter drives, and Presenter adds nothing beyond the generic presenter bound to View2.
 */
package com.cyrifen.blublu.ui.contact.search;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.SearchFriendsBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;

public interface SearchContract {

    interface View2 extends BaseView {
        void showSettingsDialog(String msg);
        void showLabelFriends(List<LabelFriendsInfo> labelFriendsInfos);
        void showSearchResult(SearchFriendsBean beans);
        void showError(String errorMessage);
    }

    interface Presenter extends com.cyrifen.blublu.dimvp.mvp.Presenter<View2> {

    }
}
