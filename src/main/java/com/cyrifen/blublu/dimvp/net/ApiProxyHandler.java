/*
 * InvocationHandler for a dynamic proxy over an API object whose methods return rx.Observable.
 * Each call becomes a fresh Observable that, when subscribed, checks connectivity with the stored
 * context. Offline it emits ErrorCodeException 1404; online it reflectively invokes the same
 * method on target. setTarget and setContext must both be called before the proxy is used. Errors
 * pass through retryWhen unchanged, so nothing is resubscribed.
 */
package com.cyrifen.blublu.dimvp.net;

import android.content.Context;

import com.telviza.base.baseutil.NetworkUtil;
import com.cyrifen.blublu.dimvp.api.ErrorMessages;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;

import rx.functions.Func1;

/**
 * 接口调用代理：无网络时直接返回网络错误，否则反射调用目标对象的方法。
 */
public class ApiProxyHandler implements InvocationHandler {

  private Object target;
  private Context context;

  public void setTarget(Object target) {
    this.target = target;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * Each proxied call returns an rx.Observable, so every target method must return rx.Observable; its result is
   * cast to that type.
   */
  @Override
  public Object invoke(final Object proxy, final Method method, final Object[] args)
      throws Throwable {
    // Starting from just(null) and flatMap puts off the network check and the reflective call
    // until subscription, and repeats them on every subscription rather than once when the proxy
    // is called.
    return rx.Observable.just((Object) null)
        .flatMap(new Func1() {
          @Override
          public Object call(Object o) {
            return callTarget(o);
          }

          public rx.Observable<?> callTarget(Object o) {
            try {
              // 1404 is the code that BasePresenter.handleError turns into showNetworkError.
              if (!NetworkUtil.isNetworkAvailable(context))
                return rx.Observable
                    .error(new ErrorCodeException(1404,
                        ErrorMessages.getErrorMessage(1404)));
              else
                return (rx.Observable<?>) method.invoke(target, args);
            } catch (IllegalAccessException e) {
              // An exception thrown by the target method itself arrives as
              // InvocationTargetException. Both reflective failures fall through to the generic
              // "method call error".
              e.printStackTrace();
            } catch (InvocationTargetException e) {
              e.printStackTrace();
            }
            return rx.Observable.error(new Exception("method call error"));
          }
        })
        .retryWhen(new Func1<rx.Observable<? extends Throwable>, rx.Observable<?>>() {
          @Override
          public rx.Observable<?> call(rx.Observable<? extends Throwable> errors) {
            // Every error, whatever its type, is mapped to Observable.error of itself, so
            // retryWhen ends the stream with that error and never resubscribes.
            return errors.flatMap(new Func1<Throwable, rx.Observable<?>>() {
              @Override public rx.Observable<?> call(Throwable throwable) {
                if (throwable instanceof retrofit2.adapter.rxjava.HttpException) {
                  ((retrofit2.adapter.rxjava.HttpException) throwable).code();
                } else if (throwable instanceof ErrorCodeException) {
                  ((ErrorCodeException) throwable).getCode();
                } else if (throwable instanceof UnknownHostException) {

                }
                throwable.printStackTrace();
                return rx.Observable.error(throwable);
              }
            });
          }
        }, rx.schedulers.Schedulers.trampoline());
  }
}
