package com.telviza.base.baseutil;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its network caches.
 */
public class CacheUtils {

    /**
     * The app's internal cache directory; the system may clear it when storage runs low.
     */
    public static File getCacheFile(Context context) {
        return context.getCacheDir();
    }
}
