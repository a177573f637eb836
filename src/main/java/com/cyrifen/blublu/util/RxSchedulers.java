/*
 * Supplies transformers for compose that subscribe an Observable on RxJava's io scheduler and
 * deliver its items either on the Android main thread or back on io.
 */
package com.cyrifen.blublu.util;

public class RxSchedulers {

    /**
     * A new transformer is built on each call, so T is inferred separately at each compose site.
     */
    public static <T> rx.Observable.Transformer<T, T> ioToMain() {  // compose：对 Observable 整体的变换，而不是这一环节的变换
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> tObservable) {
                return tObservable.subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Items stay on io threads, so subscribers never run on the main thread.
     */
    public static <T> rx.Observable.Transformer<T, T> ioToIo() {  // compose：对 Observable 整体的变换，而不是这一环节的变换
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> tObservable) {
                return tObservable.subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.io());
            }
        };
    }
}
