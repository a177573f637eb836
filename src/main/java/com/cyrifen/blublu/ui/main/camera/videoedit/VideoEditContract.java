/*
 * Pairs a view that receives either a resource list or an empty signal with a presenter type that
 * adds nothing to Presenter.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;
import com.cyrifen.blublu.entity.MainResourceBean;

import java.util.List;

public interface VideoEditContract {
  interface VideoEditView extends BaseView{
    void showResources(List<MainResourceBean> data);

    void onResourcesEmpty();
  }
  interface VideoEditPresenterApi extends Presenter<VideoEditView>{

  }
}
