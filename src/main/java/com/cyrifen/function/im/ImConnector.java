/*
 * Static wrapper that forwards init and connect to RongIMClient unchanged: init takes the app key,
 * and connect takes the access token and a ConnectCallback for the result.
 */
package com.cyrifen.function.im;

import android.content.Context;

import io.rong.imlib.RongIMClient;

public class ImConnector {

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
    }

    public static void connect(String accessToken, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(accessToken, callback);
    }
}
