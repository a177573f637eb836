package com.cyrifen.blublu.base.subscriber;

import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.net.ErrorCodeException;

import io.rx_cache.RxCacheException;

import java.util.Collection;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * The callback a presenter hands to a repository call (UserRepository). A result goes to
 * onSuccess, an empty list to onEmpty. A failure first hides the view's loading; a token error
 * (401 or 1121, also as the cause of a RxCacheException) goes to the view's showErrorCode, any
 * other failure to onFailure, which by default calls onNetworkError and so the view's
 * showNetworkError.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * Private, so inside a presenter's anonymous subclass a bare "view" still names the
     * presenter's own view.
     */
    private BaseView view;

    public BaseSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof Collection && ((Collection<?>) t).isEmpty()) {
            onEmpty();
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        view.hideLoading();
        int code = tokenErrorCode(e);
        if (code == 0 && e instanceof RxCacheException) {
            code = tokenErrorCode(e.getCause());
        }
        if (code != 0) {
            view.showErrorCode(code);
        } else {
            onFailure();
        }
    }

    public void onSuccess(T t) {
    }

    public void onEmpty() {
    }

    public void onFailure() {
        onNetworkError();
    }

    public void onNetworkError() {
        view.showNetworkError();
    }

    /**
     * 401 and 1121 (token expired or invalid) as the HTTP status or as the code the response
     * converter throws; 0 for anything else.
     */
    private static int tokenErrorCode(Throwable e) {
        int code = 0;
        if (e instanceof HttpException) {
            code = ((HttpException) e).code();
        } else if (e instanceof ErrorCodeException) {
            code = ((ErrorCodeException) e).getCode();
        }
        return code == 401 || code == 1121 ? code : 0;
    }
}
