/*
 * Pairs a camera view, which can show a list of IM messages or a text string, with a presenter
 * bound to that view type that adds nothing beyond the base Presenter.
 */
package com.cyrifen.blublu.ui.main.camera;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

import io.rong.imlib.model.Message;

import java.util.List;

public interface CameraContract {

  interface CameraView extends BaseView {
    void showMessages(List<Message> messages);
    void showText(String str);
  }

  interface CameraPresenter extends Presenter<CameraView> {

  }
}
