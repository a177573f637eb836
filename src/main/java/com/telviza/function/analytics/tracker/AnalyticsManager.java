package com.telviza.function.analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * Tracks named events, page views, crashes and the signed-in account. Everything is kept on the
 * device in the preferences file {@link #PREFS_NAME}; nothing is sent anywhere.
 *
 * <p>Keys: {@code event.<name>.count}, {@code event.<name>.value} (sum of the values),
 * {@code event.<name>.category}, {@code event.<name>.param.<key>} (last value of each parameter),
 * {@code page.<name>.count}, {@code crash.count}, {@code crash.last}, {@code user.id},
 * {@code user.account}, {@code user.registered}, {@code user.registered_time}.
 *
 * <p>Calls made before {@link #init} record nothing.
 */
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    public static final String PREFS_NAME = "telviza_analytics_tracker";

    private static AnalyticsManager instance;

    private SharedPreferences prefs;
    private AnalyticsConfig config;

    private AnalyticsManager() {
    }

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Opens the store and applies the switches of the config. Meant to be called once, from the
     * application's start.
     */
    public synchronized void init(Application application, AnalyticsConfig config) {
        this.config = config;
        this.prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (config.crashHandlerEnabled) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    recordCrash(ex);
                    if (previous != null) {
                        previous.uncaughtException(thread, ex);
                    }
                }
            });
        }

        if (config.autoPageTrackEnabled) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    trackPageView(activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * Counts one occurrence of the event, adds value to its sum and keeps its category and the
     * last value of each parameter. params may be null.
     */
    public synchronized void trackEvent(String event, String category, long value, Map<String, String> params) {
        if (prefs == null) {
            return;
        }
        String prefix = "event." + event + ".";
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(prefix + "count", prefs.getInt(prefix + "count", 0) + 1);
        editor.putLong(prefix + "value", prefs.getLong(prefix + "value", 0L) + value);
        editor.putString(prefix + "category", category);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                editor.putString(prefix + "param." + entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
        debug("event " + event + " [" + category + "] value=" + value + " params=" + params);
    }

    /**
     * Remembers who is signed in; following events belong to this account.
     */
    public synchronized void setUserAccount(String userId, String account) {
        if (prefs == null) {
            return;
        }
        prefs.edit()
                .putString("user.id", userId)
                .putString("user.account", account)
                .apply();
        debug("user account " + userId + " / " + account);
    }

    /**
     * Forgets the signed-in account (sign-out). Recorded counts stay.
     */
    public synchronized void clearUserAccount() {
        if (prefs == null) {
            return;
        }
        prefs.edit()
                .remove("user.id")
                .remove("user.account")
                .apply();
        debug("user account cleared");
    }

    /**
     * Records a completed registration of the given user and when it happened.
     */
    public synchronized void registerUser(String user) {
        if (prefs == null) {
            return;
        }
        prefs.edit()
                .putString("user.registered", user)
                .putLong("user.registered_time", System.currentTimeMillis())
                .apply();
        debug("user registered " + user);
    }

    private synchronized void trackPageView(String page) {
        if (prefs == null) {
            return;
        }
        String key = "page." + page + ".count";
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        debug("page " + page);
    }

    private synchronized void recordCrash(Throwable ex) {
        if (prefs == null) {
            return;
        }
        // commit, not apply: the process is about to end.
        prefs.edit()
                .putInt("crash.count", prefs.getInt("crash.count", 0) + 1)
                .putString("crash.last", ex.getClass().getName())
                .commit();
        debug("crash " + ex.getClass().getName());
    }

    private void debug(String message) {
        if (config != null && config.debugEnabled) {
            Log.d(TAG, message);
        }
    }
}
