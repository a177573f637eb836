package com.cyrifen.blublu.dimvp.net;

import android.content.Context;

import com.telviza.base.baseutil.NetworkUtil;
import com.cyrifen.blublu.dimvp.api.ErrorMessages;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;

import rx.b.e_2;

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
   * Each proxied call returns an rx.e_2, so every target method must return rx.e_2; its result is
   * cast to that type.
   */
  @Override
  public Object invoke(final Object proxy, final Method method, final Object[] args)
      throws Throwable {
    return rx.e_2.b((Object) null)
        .a(new e_2() {
          @Override
          public Object a(Object o) {
            return callTarget(o);
          }

          public rx.e_2<?> callTarget(Object o) {
            try {
              // When the network is down the target is not called. The stream carries
              // ErrorCodeException 1404 instead, which BasePresenter.handleError turns into
              // showNetworkError.
              if (!NetworkUtil.isNetworkAvailable(context))
                return rx.e_2
                    .b(new ErrorCodeException(1404,
                        ErrorMessages.getErrorMessage(1404)));
              else
                return (rx.e_2<?>) method.invoke(target, args);
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            } catch (InvocationTargetException e) {
              e.printStackTrace();
            }
            // Reflection failures reach this line after being logged, and become a plain Exception
            // that handleError matches with none of its codes.
            return rx.e_2.b((Object) new Exception("method call error"));
          }
        })
        .a(new e_2<rx.e_2<? extends Throwable>, rx.e_2<?>>() {
          @Override
          public rx.e_2<?> a(rx.e_2<? extends Throwable> errors) {
            return errors.a(new e_2<Throwable, rx.e_2<?>>() {
              @Override public rx.e_2<?> a(Throwable throwable) {
                if (throwable instanceof e.a.a.b_2) {
                  ((e.a.a.b_2) throwable).a();
                } else if (throwable instanceof ErrorCodeException) {
                  ((ErrorCodeException) throwable).getCode();
                } else if (throwable instanceof UnknownHostException) {

                }
                throwable.printStackTrace();
                // Every error is logged and then emitted again.
                return rx.e_2.b(throwable);
              }
            });
          }
        }, rx.g.a_2.a());
  }
}
