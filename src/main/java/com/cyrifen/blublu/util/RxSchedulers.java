package com.cyrifen.blublu.util;

public class RxSchedulers {

    public static <T> rx.e_2.c_2<T, T> ioToMain() {  // compose：对 Observable 整体的变换，而不是这一环节的变换
        return new rx.e_2.c_2<T, T>() {
            @Override
            public rx.e_2<T> a(rx.e_2<T> tObservable) {
                return tObservable.b(rx.g.a_2.c())
                        .a(rx.android.b.a_2.a());
            }
        };
    }

    public static <T> rx.e_2.c_2<T, T> ioToIo() {  // compose：对 Observable 整体的变换，而不是这一环节的变换
        return new rx.e_2.c_2<T, T>() {
            @Override
            public rx.e_2<T> a(rx.e_2<T> tObservable) {
                return tObservable.b(rx.g.a_2.c())
                        .a(rx.g.a_2.c());
            }
        };
    }
}
