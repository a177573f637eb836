/*
 * Loads friend invites from the local database and sends accept requests to the server, reporting
 * results to the attached view. friendDao, dataLoader and cacheManager are set by
 * NewFriendsPresenter_MembersInjector after the constructor returns, so the constructor cannot use
 * them. Loading and clearing run synchronously, while accepting finishes in a BaseSubscriber
 * callback.
 */
package com.cyrifen.blublu.ui.main.newfriends;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.entity.BaseBean;

import java.util.List;

public class NewFriendsPresenter
    extends BasePresenter<NewFriendsContract.View2>
    implements NewFriendsContract.Presenter {


  BlubluDbManager friendDao;
  UserRepository dataLoader;
  CacheManager cacheManager;
  ErrorMessageMapper errorMapper;

  private ApiService apiService;

  private CachedApi cachedApi;

  public NewFriendsPresenter(ApiClient apiClient, TokenHolder tokenHolder, ErrorMessageMapper errorMapper) {
    super();

    this.apiService = apiClient.getApi();
    this.cachedApi = tokenHolder.getCachedApi();
    this.errorMapper = errorMapper;
  }

  public void loadFriends() {
    // This is synchronous: the view's showFriends runs before this method returns.
    List<FriendInvite> list = friendDao.loadFriendInvites();
    view.showFriends(list);
  }

  public void addFriends(final List<String> ids) {
    addSubscription(dataLoader.replyFriendApplies(
        ids,
        true,
        new BaseSubscriber(view) {

          @Override
          public void onSuccess(Object result) {
            onResult((BaseBean) result);
          }

          public void onResult(BaseBean t) {
            if (t.getResult()) {
              // The local status changes only after the server confirms, and before the view
              // reloads, so the reload sees the new status.
              friendDao.updateFriendInviteStatus(ids); // 本地更新
              view.onAddFriendSuccess(ids);
            } else {
              // A false result has its code turned into a message by errorMapper.
              view.showSettingsDialog(errorMapper.getErrorMessage(t.getCode()));
            }
          }

          @Override
          public void onNetworkError() {
            view.showSettingsDialog(ResourceTables.networkErrorMessage);
          }
        }));
  }



  public void clearFriendRequests(final List<String> requests) {
    // Every stored invite is removed and the page closes without a server call.
    friendDao.clearFriendInvites();
    view.closePage();
  }

  /**
   * Closes the page on a true result and otherwise shows the message errorMapper gives for the
   * code, reaching the view through the presenter it was handed.
   */
  static class ClosePageSubscriber extends BaseSubscriber {
    final NewFriendsPresenter presenter;

    ClosePageSubscriber(NewFriendsPresenter newFriendsPresenter, BaseView baseView) {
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
      presenter.view.showErrorMessage(ResourceTables.networkErrorMessage);
    }
  }
}
