package com.telviza.function.analytics.tracker;

/**
 * Switches read once by {@link AnalyticsManager#init}. All are off until set.
 */
public class AnalyticsConfig {

    /** Records a crash (its exception class) before the previous uncaught-exception handler runs. */
    public boolean crashHandlerEnabled;

    /** Counts every activity that comes to the front as a page view, without calls from the pages. */
    public boolean autoPageTrackEnabled;

    /** Logs every recorded event to logcat. */
    public boolean debugEnabled;
}
