/*
 * Loads main resources of a given type through the injected UserRepository and routes the outcome
 * to the contract view. Data goes to showResources and an empty result goes to onResourcesEmpty.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.base.subscriber.BaseSubscriber;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.entity.MainResourceBean;

import java.util.ArrayList;
import java.util.List;

public class VideoEditPresenter extends BasePresenter<VideoEditContract.VideoEditView>
    implements VideoEditContract.VideoEditPresenterApi {

  /**
   * Package-private so the members injector can assign it after construction; it is null until
   * then, so loadResources must not run before injection.
   */
  UserRepository repository;

  private ApiService apiService;

  public VideoEditPresenter(ApiClient apiClient) {
    this.apiService = apiClient.getApi();
  }

  public void loadResources(String type) {
    // The subscription is registered through addSubscription, and the untyped data is cast to a
    // list before it reaches the view.
    addSubscription(repository.loadMainResources(type, 1, new ArrayList<>(),
        new BaseSubscriber(view) {
          @Override
          public void onSuccess(Object data) {
            showResources((List) data);
          }

          public void showResources(List<MainResourceBean> data) {
            VideoEditPresenter.this.view.showResources(data);
          }

          @Override
          public void onEmpty() {
            VideoEditPresenter.this.view.onResourcesEmpty();
          }
        }));
  }
}
