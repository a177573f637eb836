package com.cyrifen.blublu;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Robolectric runs every test in one process; before each test's app is created this gives it the process-wide state
 * a new process would have: no default EventBus (the app installs its own), the bound views' tap debouncing enabled
 * (a test may leave the task re-enabling it queued), the system's crash handler (each app start chains its handlers
 * onto the one it finds; on a device a crash ends the process, here it fails the test), and no main-thread work of
 * an earlier test's app (a timer or an answer that comes late is dropped, as it would die with its process). Listed
 * in META-INF/services, so Robolectric calls it at the start of each test's setup.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    private static final Thread.UncaughtExceptionHandler SYSTEM_HANDLER = (thread, e) -> {
        throw new AssertionError("uncaught on " + thread.getName(), e);
    };

    /** Which test's app is running; main-thread work belongs to the one it was set up in. */
    private static volatile int generation;

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Thread.setDefaultUncaughtExceptionHandler(SYSTEM_HANDLER);
        if (generation++ == 0) {
            RxAndroidPlugins.getInstance().reset();
            RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
                @Override
                public Scheduler getMainThreadScheduler() {
                    return new MainThread();
                }
            });
            AndroidSchedulers.reset();
        }
    }

    /** The main-thread scheduler, whose workers run only what the test that made them has not outlived. */
    private static final class MainThread extends Scheduler {
        @Override
        public Worker createWorker() {
            final int made = generation;
            final Worker worker = AndroidSchedulers.from(Looper.getMainLooper()).createWorker();
            return new Worker() {
                @Override
                public Subscription schedule(Action0 action) {
                    return worker.schedule(current(action));
                }

                @Override
                public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
                    return worker.schedule(current(action), delayTime, unit);
                }

                private Action0 current(final Action0 action) {
                    return () -> {
                        if (made == generation) {
                            action.call();
                        }
                    };
                }

                @Override
                public void unsubscribe() {
                    worker.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }
            };
        }
    }
}
