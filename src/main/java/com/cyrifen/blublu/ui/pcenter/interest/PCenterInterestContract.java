/*
 * Declares what the interest screen and its presenter exchange. For each kind of request (own
 * interest ids, popular list, details by id, search, save, add), View2 gets a success callback and
 * a matching error callback that takes a message. Presenter adds nothing beyond IPresenter.
 */
package com.cyrifen.blublu.ui.pcenter.interest;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.IPresenter;
import com.cyrifen.blublu.entity.InterestBean;
import com.cyrifen.blublu.entity.InterestListBean;

import java.util.List;

public interface PCenterInterestContract {

    interface View2 extends BaseView {
        //加载当前用户的兴趣数据
        void showMyInterests(List<String> interestIds);

        void showLoadError(String message);

        //查询兴趣熱門列表
        void showPopularInterests(InterestListBean bean);

        void showPopularError(String message);

        //根据id查询兴趣详情
        void showInterestDetails(List<InterestBean> interests);

        void showInterestDetailsError(String message);

        //搜索兴趣
        void showSearchResults(List<InterestBean> interests);

        void showSearchError(String message);

        //保存兴趣
        void showSaveSuccess(String message);

        void showSaveError(String message);

        /**
         * Receives the new interest's id after creation succeeds; showAddError is its failure
         * counterpart.
         */
        void onInterestAdded(String id);

        void showAddError(String message);

    }

    interface Presenter extends IPresenter {

    }
}
