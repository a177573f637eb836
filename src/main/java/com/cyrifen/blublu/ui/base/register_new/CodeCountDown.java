package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.core.SchedulerProvider;
import com.cyrifen.blublu.events.CountDownFinishEvent;
import com.cyrifen.blublu.events.CountDownTickEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The wait before another SMS code may be asked for. Steps 1 and 2 show it from the events: a
 * CountDownTickEvent each second with the seconds left (58 down to 0; the screens start at 59),
 * then a CountDownFinishEvent. It outlives the step that started it, so it is kept here.
 */
final class CodeCountDown {
    private static final int SECONDS = 59;
    private static Subscription running;

    private CodeCountDown() {
    }

    /**
     * Starts the wait again from the beginning.
     */
    static void start() {
        if (running != null) {
            running.unsubscribe();
        }
        running = Observable.interval(1, TimeUnit.SECONDS)
                .take(SECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        EventBus.getDefault().post(new CountDownTickEvent(SECONDS - 1 - tick.intValue()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        EventBus.getDefault().post(new CountDownFinishEvent());
                    }
                });
    }
}
