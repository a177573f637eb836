/*
 * Writes a fixed row of tildes to the Android debug log under the given tag, as a visual divider.
 */
package com.cyrifen.blublu.dimvp.log;

import android.util.Log;

public class LogSeparator {
    public static void logLine(String tag) {
        final String line = "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~";
        Log.d(tag, line);
    }
}
