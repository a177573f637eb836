/*
 * Dagger factory that builds CacheManager from a SharedPrefs provider. get and newCacheManager
 * each create a new CacheManager and ask the provider for prefs on every call.
 */
package com.cyrifen.blublu.dimvp.data;

import com.cyrifen.blublu.util.SharedPrefs;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheManagerFactory implements Factory<CacheManager> {
    private final Provider<SharedPrefs> prefsProvider;

    public CacheManagerFactory(Provider<SharedPrefs> prefsProvider) {
        // The check runs only when JVM assertions are enabled; otherwise a null provider throws
        // NullPointerException at the first get.
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    @Override public CacheManager get() {
        return new CacheManager(prefsProvider.get());
    }

    public CacheManager newCacheManager() {
        return new CacheManager(prefsProvider.get());
    }

    public static Factory<CacheManager> create(Provider<SharedPrefs> prefsProvider) {
        return new CacheManagerFactory(prefsProvider);
    }
}
