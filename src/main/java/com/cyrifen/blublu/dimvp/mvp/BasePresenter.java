/*
 * Holds one attached view and a lazily created CompositeSubscription, and maps request failures
 * onto view callbacks. Subclasses register Rx subscriptions through addSubscription. detachView
 * clears the view, unsubscribes them all and drops the container, so the next addSubscription
 * starts a fresh one. handleError hides loading first, then checks the exception type and code,
 * and returns false when it has routed the error to showErrorCode or showNetworkError, true
 * otherwise. It needs an attached view, since it uses view at once.
 */
package com.cyrifen.blublu.dimvp.mvp;

import com.cyrifen.blublu.dimvp.net.ErrorCodeException;

import io.rx_cache.RxCacheException;

import rx.Subscription;

/**
 * @Title: BasePresenter
 * @Description: 最基本的Presenter类，关联一个BaseView，并且实现了统一的取消耗时接口的方法
 */
public class BasePresenter<T extends BaseView> implements Presenter<T> {
  public T view;
  protected rx.subscriptions.CompositeSubscription subscriptions;

  /**
   * 取消耗时接口的调用
   */
  protected void unsubscribe() {
    if (subscriptions != null) {
      subscriptions.unsubscribe();
    }
  }

  /**
   * 接口的调用，生成一个新的CompositeSubscription对象，增加一个订阅subscription
   * 
   * @param subscription
   *            Activity或者Presenter的一个Subscription
   */
  protected void addSubscription(Subscription subscription) {
    // Created on first use, and again after detachView has set it to null.
    if (subscriptions == null) {
      subscriptions = new rx.subscriptions.CompositeSubscription();
    }
    this.subscriptions.add(subscription);
  }

  @Override
  public void attachView(T t) {
    this.view = t;
  }

  @Override
  public void detachView() {
    view = null;
    this.unsubscribe();
    // Nulling matters because an unsubscribed CompositeSubscription unsubscribes anything added to
    // it later; the next addSubscription builds a new one instead.
    subscriptions = null;
  }

  /**
   * 对异常的统一处理，除了显示异常信息，还要隐藏加载对话框
   *
   * @param error
   *            抛出的异常
   */
  protected boolean handleError(Throwable error) {
    System.out.println("!!! 进入Presenter的判断.");
    view.hideLoading();
    error.printStackTrace();
    // Stays true for types and codes not matched below; for example, an HttpException with code
    // 500 only hides loading and returns true.
    boolean handled = true;
    if (error instanceof retrofit2.adapter.rxjava.HttpException) {
      retrofit2.adapter.rxjava.HttpException rxe = (retrofit2.adapter.rxjava.HttpException) error;
      int code = rxe.code();
      if (code == 401){
        view.showErrorCode(401);
        handled = false;
      }
    } else if (error instanceof ErrorCodeException) {
      int code = ((ErrorCodeException) error).getCode();
      if (code == 1404) {
        view.showNetworkError();
        handled = false;
      } else if (code == 1121) {
        view.showErrorCode(1121);
        handled = false;
      } else if (code == 401) {
        view.showErrorCode(401);
        handled = false;
      }
    } else if (error instanceof RxCacheException) {
      // An RxCacheException whose cause is an HttpException is checked for code 401. Otherwise, the cache-loader
      // message stands for no network and no cached data.
      if (error.getCause() instanceof retrofit2.adapter.rxjava.HttpException) {
        retrofit2.adapter.rxjava.HttpException rxe = (retrofit2.adapter.rxjava.HttpException) error.getCause();
        int code = rxe.code();
        if (code == 401){
          view.showErrorCode(401);
          handled = false;
        }
      } else if (error.getMessage().startsWith("The Loader provided " +
          "did not return any data and there is not data to load from the Cache")) {
        //断网且没有缓存的情况。
        view.showNetworkError();
        handled = false;
      }
    }
    return handled;
  }
}
