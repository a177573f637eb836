/*
 * Routes Tinker's logging to Android's Log. Each level method runs its message through the shared
 * format helper and logs it under the same tag.
 */
package com.cyrifen.blublu.base.tinker.callback;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Tinker's log output, handed to TinkerInstaller.setLogIml; each level goes to the matching
 * android.util.Log call, with the arguments formatted into the message.
 */
public class TinkerCallback implements TinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    @Override
    public void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    @Override
    public void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    @Override
    public void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    @Override
    public void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        // format(format, args) calls the static helper with the pattern string; passing tr to
        // Log.e logs the stack trace along with the message.
        Log.e(tag, format(format, args), tr);
    }

    private static String format(String msg, Object... args) {
        // Formats only when arguments are given. A message such as "100%" with no arguments is
        // logged unchanged; with arguments, String.format would throw on the lone %.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
