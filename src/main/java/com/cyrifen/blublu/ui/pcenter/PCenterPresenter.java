/*
 * Loads the user's profile details and interests through the repository, and sends single-field
 * updates (background, sex, signature) for the current user to the API. Each update shows a
 * loading state and posts a one-property JSON body. A successful reply calls
 * cache.enableCache("cache_user_info") and then hands the new value back to the view. A reply with
 * its error set is turned into a message by errorMapper, and a transport failure shows a fixed
 * network message. userSession, cache and profileRepository are set only by member injection after
 * construction, so no method may run before injection.
 */
package com.cyrifen.blublu.ui.pcenter;

import com.google.gson.JsonObject;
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
import com.cyrifen.blublu.entity.BaseBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestListBean;
import com.cyrifen.blublu.util.RxSchedulers;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class PCenterPresenter extends BasePresenter<PCenterContract.View> implements PCenterContract.Presenter {
  ChatUserProfile userSession;
  CacheManager cache;
  UserRepository profileRepository;
  private ApiService userApi;
  private CachedApi cachedApi;
  private ErrorMessageMapper errorMapper;

  public PCenterPresenter(ApiClient apiClient, TokenHolder tokenHolder,
                          ErrorMessageMapper errorMapper) {
    // The presenter keeps the instances returned here, taken once at construction, rather than
    // asking the holders again on each call.
    this.userApi = apiClient.getApi();
    this.cachedApi = tokenHolder.getCachedApi();
    this.errorMapper = errorMapper;
  }

  /**
   * backgroundCode is sent as the "background" property and, on success, passed unchanged to
   * showSettingsDialog.
   */
  public void updateBackground(final String backgroundCode) {
    JsonObject requestBody = new JsonObject();
    requestBody.addProperty("background", backgroundCode);

    Subscription subscription = userApi.updateUser(userSession.getUserId(), requestBody)
            .compose(RxSchedulers.ioToMain())
            .subscribe(new Subscriber<BaseBean>() {
              @Override
              public void onCompleted() {
                // hideLoading runs in both terminal callbacks, so the indicator is cleared whether
                // the request completes or fails.
                view.hideLoading();
              }

              @Override
              public void onError(Throwable e) {
                view.hideLoading();
                // The network message is shown only when handleError returns true. Otherwise
                // nothing further is shown here.
                if (handleError(e)) {
                  view.showBackgroundError(ResourceTables.networkErrorMessage);
                }
              }

              @Override
              public void onNext(BaseBean bean) {
                // A reply can arrive normally yet carry an error. Only a null error counts as
                // success.
                if (bean.getError() == null) {
                  // The cache key is enabled before the view is told, on every successful update.
                  cache.enableCache("cache_user_info");

                  view.showSettingsDialog(backgroundCode);
                } else {
                  view.showBackgroundError(errorMapper.getMessage(bean.getCode()));
                }
              }
            });
    // The subscription is handed to the base presenter, which holds it from here on.
    view.showLoading();
    addSubscription(subscription);
  }

  public void loadFriendDetails() {
    // BaseSubscriber is built with the view. This subclass only maps a success or a failure to the
    // matching view callbacks.
    addSubscription(profileRepository.loadFriendDetails(userSession.getUserId(), new BaseSubscriber(view) {
      @Override
      public void onSuccess(Object o) {
        // The repository delivers an untyped object. This cast throws ClassCastException if it is
        // not a FriendDetailsBean.
        handleDetails((FriendDetailsBean) o);
      }

      public void handleDetails(FriendDetailsBean bean) {
        if (bean.getError() == null) {
          view.showFriendDetails(bean);
        } else {
          view.showFriendDetailsError(errorMapper.getMessage(bean.getCode()));
        }
      }

      @Override
      public void onFailure() {
        // onFailure receives no cause, so only the fixed network message can be shown.
        view.showFriendDetailsError(ResourceTables.networkErrorMessage);;
      }
    }));
  }

  /**
   * codes is passed to the repository unchanged. This method does not check whether the list is
   * empty or null.
   */
  public void loadInterests(List<String> codes) {
    addSubscription(profileRepository.loadInterests(codes, new BaseSubscriber(view) {
      @Override
      public void onSuccess(Object o) {
        handleInterests((InterestListBean) o);
      }

      public void handleInterests(InterestListBean bean) {
        if (bean.getError() == null) {
          // The items list from the reply goes to the view as is.
          view.showInterests(bean.get_items());
        } else {
          view.showInterestsError(errorMapper.getMessage(bean.getCode()));
        }
      }

      @Override
      public void onFailure() {
        view.showInterestsError(ResourceTables.networkErrorMessage);
      }
    }));
  }

  /**
   * sex is sent as a number in the "sex" property and echoed to showSex on success. No range check
   * is made here.
   */
  public void updateSex(final int sex) {
    JsonObject requestBody = new JsonObject();
    requestBody.addProperty("sex", sex);

    Subscription subscription = userApi.updateUser(userSession.getUserId(), requestBody)
            .compose(RxSchedulers.ioToMain())
            .subscribe(new Subscriber<BaseBean>() {
              @Override
              public void onCompleted() {
                view.hideLoading();
              }

              @Override
              public void onError(Throwable e) {
                view.hideLoading();
                if (handleError(e)) {
                  view.showSexError(ResourceTables.networkErrorMessage);
                }
              }

              @Override
              public void onNext(BaseBean bean) {
                if (bean.getError() == null) {
                  cache.enableCache("cache_user_info");

                  view.showSex(sex);
                } else {
                  view.showSexError(errorMapper.getMessage(bean.getCode()));
                }
              }
            });
    view.showLoading();
    addSubscription(subscription);
  }

  /**
   * Follows the same flow as updateBackground, with the text under "sign". Gson adds a null
   * signature as a JSON null.
   */
  public void updateSignature(final String signature) {
    JsonObject requestBody = new JsonObject();
    requestBody.addProperty("sign", signature);
    
    Subscription subscription = userApi.updateUser(userSession.getUserId(), requestBody)
            .compose(RxSchedulers.ioToMain())
            .subscribe(new Subscriber<BaseBean>() {
              @Override
              public void onCompleted() {
                view.hideLoading();
              }

              @Override
              public void onError(Throwable e) {
                view.hideLoading();
                if (handleError(e)) {
                  view.showSignatureError(ResourceTables.networkErrorMessage);
                }
              }

              @Override
              public void onNext(BaseBean bean) {
                if (bean.getError() == null) {
                  cache.enableCache("cache_user_info");

                  view.showSignature(signature);
                } else {
                  view.showSignatureError(errorMapper.getMessage(bean.getCode()));
                }
              }
            });
    view.showLoading();
    addSubscription(subscription);
  }
}
