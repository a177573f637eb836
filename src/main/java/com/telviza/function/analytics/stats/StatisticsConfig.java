package com.telviza.function.analytics.stats;

/**
 * Switches read once by AnalyticsSessionRecorder.init. All are off until set.
 */
public class StatisticsConfig {

    /** Without it the recorder keeps nothing. */
    public boolean enabled;

    /** Logs every recorded session, page and event to logcat. */
    public boolean debugEnabled;
}
