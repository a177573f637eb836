package com.telviza.function.analytics.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telviza.function.analytics.stats.StatisticsConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Records usage sessions, page times and events on the device, in the preferences file
 * {@link #PREFS_NAME}; nothing is sent anywhere.
 *
 * <p>A session starts with an onResume that comes more than {@link #SESSION_INTERVAL_MILLIS} after
 * the last onPause (or the first one ever, or the first after {@link #reset}); the foreground time
 * between each onResume and the next onPause or onKillProcess adds to the session time.
 *
 * <p>Keys: {@code session.count}, {@code session.duration} (ms), {@code session.last_start},
 * {@code session.last_end}, {@code page.<name>.count}, {@code page.<name>.duration} (ms),
 * {@code event.<id>.count}, {@code event.<id>.param.<key>} (last value of each parameter),
 * {@code user.id}.
 *
 * <p>Calls made before {@link #init}, or with the config not enabled, record nothing.
 */
public class AnalyticsSessionRecorder {

    private static final String TAG = "AnalyticsSession";

    public static final String PREFS_NAME = "telviza_analytics_session";

    /** A pause shorter than this does not end the session. */
    public static final long SESSION_INTERVAL_MILLIS = 30 * 1000L;

    private static AnalyticsSessionRecorder instance;

    private SharedPreferences prefs;
    private StatisticsConfig config;

    /** When the app last came to the front; 0 while it is not in front. */
    private long resumeTime;
    /** Start times of the pages open now, by page name. */
    private final Map<String, Long> pageStarts = new HashMap<>();

    private AnalyticsSessionRecorder() {
    }

    public static synchronized AnalyticsSessionRecorder getInstance() {
        if (instance == null) {
            instance = new AnalyticsSessionRecorder();
        }
        return instance;
    }

    public synchronized void init(Context context, StatisticsConfig config) {
        this.config = config;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A screen came to the front. Starts a new session when the last one ended long enough ago.
     */
    public synchronized void onResume(Context context) {
        if (!isRecording()) {
            return;
        }
        long now = System.currentTimeMillis();
        long lastEnd = prefs.getLong("session.last_end", 0L);
        if (lastEnd == 0L || now - lastEnd > SESSION_INTERVAL_MILLIS) {
            prefs.edit()
                    .putInt("session.count", prefs.getInt("session.count", 0) + 1)
                    .putLong("session.last_start", now)
                    .apply();
            debug("session start");
        }
        resumeTime = now;
    }

    /**
     * A screen left the front. Adds the time since onResume to the session time.
     */
    public synchronized void onPause(Context context) {
        if (!isRecording()) {
            return;
        }
        endForeground().apply();
    }

    /**
     * The process is about to be killed: ends the foreground time and the open pages, and writes
     * everything out before returning.
     */
    public synchronized void onKillProcess(Context context) {
        if (!isRecording()) {
            return;
        }
        SharedPreferences.Editor editor = endForeground();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> entry : pageStarts.entrySet()) {
            addPageTime(editor, entry.getKey(), now - entry.getValue());
        }
        pageStarts.clear();
        editor.commit();
        debug("process killed");
    }

    public synchronized void onPageStart(String page) {
        if (!isRecording()) {
            return;
        }
        pageStarts.put(page, System.currentTimeMillis());
        debug("page start " + page);
    }

    /**
     * Counts one visit of the page and adds the time since its onPageStart. Without a matching
     * onPageStart nothing is recorded.
     */
    public synchronized void onPageEnd(String page) {
        if (!isRecording()) {
            return;
        }
        Long start = pageStarts.remove(page);
        if (start == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        addPageTime(editor, page, System.currentTimeMillis() - start);
        editor.apply();
        debug("page end " + page);
    }

    /**
     * Counts one occurrence of the event and keeps the last value of each parameter. params may be
     * null.
     */
    public synchronized void onEvent(Context context, String eventId, Map<String, String> params) {
        if (!isRecording()) {
            return;
        }
        String prefix = "event." + eventId + ".";
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(prefix + "count", prefs.getInt(prefix + "count", 0) + 1);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                editor.putString(prefix + "param." + entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
        debug("event " + eventId + " " + params);
    }

    /**
     * The signed-in user the following sessions and events belong to.
     */
    public synchronized void registerUser(String userId) {
        if (!isRecording()) {
            return;
        }
        prefs.edit().putString("user.id", userId).apply();
        debug("user " + userId);
    }

    /**
     * Sign-out: forgets the user and the open pages; the next onResume starts a new session.
     * Recorded counts stay.
     */
    public synchronized void reset() {
        if (!isRecording()) {
            return;
        }
        resumeTime = 0L;
        pageStarts.clear();
        prefs.edit()
                .remove("user.id")
                .remove("session.last_end")
                .apply();
        debug("reset");
    }

    private boolean isRecording() {
        return prefs != null && config != null && config.enabled;
    }

    /** Adds the foreground time since onResume, if any, and marks when the session left the front. */
    private SharedPreferences.Editor endForeground() {
        SharedPreferences.Editor editor = prefs.edit();
        if (resumeTime != 0L) {
            long now = System.currentTimeMillis();
            editor.putLong("session.duration", prefs.getLong("session.duration", 0L) + (now - resumeTime));
            editor.putLong("session.last_end", now);
            resumeTime = 0L;
            debug("session pause");
        }
        return editor;
    }

    private void addPageTime(SharedPreferences.Editor editor, String page, long duration) {
        String prefix = "page." + page + ".";
        editor.putInt(prefix + "count", prefs.getInt(prefix + "count", 0) + 1);
        editor.putLong(prefix + "duration", prefs.getLong(prefix + "duration", 0L) + duration);
    }

    private void debug(String message) {
        if (config != null && config.debugEnabled) {
            Log.d(TAG, message);
        }
    }
}
