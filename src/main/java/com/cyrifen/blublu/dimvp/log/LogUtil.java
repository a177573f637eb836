/*
 * Holds a default log tag, the platform line separator read from system properties, and a printLog
 * entry point.
 */
package com.cyrifen.blublu.dimvp.log;

public class LogUtil {

    public static String logTag = "mLogUtil";

    public static void printLog(boolean debug, int type, String tag, Object... msg) {
    }

    public final static String LINE_SEPARATOR = System.getProperty("line.separator");
}
