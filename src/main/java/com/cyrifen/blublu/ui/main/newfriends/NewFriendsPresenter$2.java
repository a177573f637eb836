package com.cyrifen.blublu.ui.main.newfriends;

import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.BaseBean;

/**
 * Closes the page on a successful result and otherwise shows the mapped error. It reaches view and
 * errorMapper through the presenter, which needs package access.
 */
class NewFriendsPresenter$2 extends BaseSubscriber {
    final NewFriendsPresenter presenter;

    NewFriendsPresenter$2(NewFriendsPresenter newFriendsPresenter, BaseView baseView) {
        super(baseView);
        presenter = newFriendsPresenter;
    }

    @Override
    public void onSuccess(Object result) {
        onResult((BaseBean) result);
    }

    public void onResult(BaseBean bean) {
        if (bean.getResult()) {
            presenter.view.closePage();
        } else {
            presenter.view.showErrorMessage(presenter.errorMapper.getErrorMessage(bean.getCode()));
        }
    }

    @Override
    public void onNetworkError() {
        // A network failure shows the fixed network message instead of a mapped one.
        presenter.view.showErrorMessage(ResourceTables.networkErrorMessage);
    }
}
