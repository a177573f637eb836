/*
 * Loads a friend's details and interest list through UserRepository and pushes the outcome to the
 * attached View2. Each load passes a BaseSubscriber built with the current view and registers the
 * returned subscription with addSubscription. A response whose getError() is null is shown as
 * data; otherwise its getCode() is turned into text by ErrorMessageMapper, while a transport
 * failure uses the fixed ResourceTables.networkErrorMessage. Detail errors go to
 * showSettingsDialog and interest errors to showToast. requestManager is only set by the members
 * injector after construction, so neither load may run before injection.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestListBean;

import java.util.List;

public class FriendDetailsPresenter
    extends BasePresenter<FriendDetailsContract.View2>
    implements FriendDetailsContract.Presenter {

  private ApiService apiService;

  ChatUserProfile userProfile;

  CacheManager cacheManager;

  /**
   * Null until FriendDetailsPresenterInjector runs; both load methods dereference it at once.
   */
  UserRepository requestManager;

  private CachedApi cachedApi;

  private ErrorMessageMapper errorMapper;

  /**
   * Only three dependencies arrive through the constructor. userProfile, cacheManager and
   * requestManager are package-private so the injector can assign them afterwards.
   */
  public FriendDetailsPresenter(ApiClient apiClient, TokenHolder tokenHolder,
      ErrorMessageMapper errorMapper) {
    // apiClient and tokenHolder are read during construction, so they must be non-null when the
    // constructor is called.
    this.apiService = apiClient.getApi();
    this.cachedApi = tokenHolder.getCachedApi();
    this.errorMapper = errorMapper;
  }

  public void loadInterests(List<String> interests) {
    // The subscriber takes the view as it is at call time, and the subscription goes through
    // addSubscription so the presenter keeps track of it.
    addSubscription(requestManager.loadInterests(
        interests,
        new BaseSubscriber<InterestListBean>(view)
        {
          @Override
          public void onSuccess(InterestListBean bean) {
            handleInterests(bean);
          }

          @Override
          public void onFailure() {
            FriendDetailsPresenter.this.view.showToast(ResourceTables.networkErrorMessage);
          }

          public void handleInterests(InterestListBean bean) {
            // A null error means success; e.g. a response with an error set and code c shows
            // errorMapper.getErrorMessage(c) as a toast instead of the list.
            if (bean.getError() == null) {
              FriendDetailsPresenter.this.view.showInterests(bean.get_items());
            } else {
              FriendDetailsPresenter.this.view.showToast(FriendDetailsPresenter.this.errorMapper.getErrorMessage(bean.getCode()));
            }
          }
        }));
  }

  public void loadFriendDetails(String userId) {
    addSubscription(requestManager.loadFriendDetails(
        userId,
        new BaseSubscriber<FriendDetailsBean>(view) {
          @Override
          public void onSuccess(FriendDetailsBean bean) {
            handleFriendDetails(bean);
          }

          @Override
          public void onFailure() {
            // For details a network failure opens the settings dialog, whereas the interests load
            // only shows a toast for the same message.
            FriendDetailsPresenter.this.view.showSettingsDialog(ResourceTables.networkErrorMessage);
          }

          public void handleFriendDetails(FriendDetailsBean bean) {
            if (bean.getError() == null) {
              FriendDetailsPresenter.this.view.showFriendDetails(bean);
            } else {
              FriendDetailsPresenter.this.view.showSettingsDialog(FriendDetailsPresenter.this.errorMapper.getErrorMessage(bean.getCode()));
            }
          }
        }));
  }

}
