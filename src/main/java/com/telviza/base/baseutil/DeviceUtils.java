package com.telviza.base.baseutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identifiers of this installation on this device; getDeviceId is what requests carry as
 * "deviceid".
 */
public class DeviceUtils {

    private static final String PREFS_NAME = "device_utils";
    private static final String KEY_UUID = "uuid";

    /**
     * The system's ANDROID_ID for this app and user; where the system gives none, the
     * installation's {@link #getUuid}. Never null.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getUuid(context) : androidId;
    }

    /**
     * A random UUID made on the first call and kept in the app's preferences, so it stays the
     * same until the app's data is cleared.
     */
    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
