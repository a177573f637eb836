/*
 * Callbacks a presenter uses to toggle loading and to report error codes or network failure.
 */
package com.cyrifen.blublu.dimvp.mvp;

public interface BaseView {
  void showLoading();

  void hideLoading();

  void showErrorCode(int code);

  void showNetworkError();
}
