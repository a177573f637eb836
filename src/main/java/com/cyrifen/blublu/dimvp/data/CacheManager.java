/*
 * Keeps per-tag boolean refresh flags in SharedPrefs. enableCache and enableDefaultCaches set a
 * tag to true, and consumeRefresh reads the tag and then resets it to false, so a flag that was
 * set reads true once and false afterwards.
 */
package com.cyrifen.blublu.dimvp.data;

import com.cyrifen.blublu.util.SharedPrefs;
import com.orhanobut.logger.Logger;

public class CacheManager {

    private SharedPrefs prefs;

    public CacheManager(SharedPrefs prefs) {
        this.prefs = prefs;
    }

    /**
     * api缓存开启
     */
    public void enableDefaultCaches() {
        prefs.putBoolean("cache_user_info", true);
        prefs.putBoolean("cache_contact", true);
        prefs.putBoolean("cache_label", true);
        prefs.putBoolean("cache_friends", true);
        prefs.putBoolean("cache_interests", true);
    }

    /**
     * 刷新api缓存
     */
    public void enableCache(String tag) {
        Logger.d("!!! cache manager set tag : " + tag);
        prefs.putBoolean(tag, true);
    }

    /**
     * 读取刷新标记并将其重置
     */
    public boolean consumeRefresh(String tag) {
        // A tag that was never set reads as false, so it never reports a refresh.
        boolean isRefresh = prefs.getBoolean(tag, false);
        Logger.d("!!! cache manager is refresh : " + isRefresh);
        // The reset runs even when the flag was already false. For example, after
        // enableCache("cache_label"), the first consumeRefresh("cache_label") returns true and the
        // second returns false.
        prefs.putBoolean(tag, false);
        return isRefresh;
    }

}
