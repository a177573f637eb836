package com.cyrifen.blublu.core;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Schedulers the screens observe their timers on.
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    /**
     * The UI thread, for work that touches views.
     */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
