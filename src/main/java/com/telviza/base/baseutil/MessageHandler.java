package com.telviza.base.baseutil;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread that hands every message to the given callback. The chat adapters
 * post their row events (resend, preview, expiry) through it, from any thread, and the callback
 * runs on the main thread.
 */
public class MessageHandler extends Handler {

    public MessageHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
