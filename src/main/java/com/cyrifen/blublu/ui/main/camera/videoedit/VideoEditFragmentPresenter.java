/*
 * Presenter for VideoEditFragment; it keeps the ApiService taken from the injected ApiClient and
 * adds no behaviour of its own.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;

public class VideoEditFragmentPresenter extends BasePresenter<VideoEditFragmentView>
    implements VideoEditFragmentPresenterApi {

  private ApiService apiService;

  public VideoEditFragmentPresenter(ApiClient apiClient) {
    this.apiService = apiClient.getApi();
  }
}
