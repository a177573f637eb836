/*
 * Supplies an OkHttp Cache by fetching a directory from cacheDirectoryProvider and passing it to
 * ClientModule.createCache, which caps the cache at 10,485,760 bytes. Each get call constructs a
 * new Cache object on that directory.
 */
package com.cyrifen.blublu.dimvp.module;

import okhttp3.Cache;

public final class CacheProvider implements dagger.internal.Factory {
	private final ClientModule module;
	private final javax.inject.Provider<java.io.File> cacheDirectoryProvider;

	@Override
	public Object get() {
		return provideCache();
	}

	public CacheProvider(ClientModule module, javax.inject.Provider<java.io.File> cacheDirectoryProvider) {
		assert module != null;
		this.module = module;
		assert cacheDirectoryProvider != null;
		this.cacheDirectoryProvider = cacheDirectoryProvider;
	}

	public Cache provideCache() {
		// The directory is fetched first, then the Cache is built; a null Cache from the module
		// raises NullPointerException.
		return dagger.internal.Preconditions.checkNotNull(module.createCache(cacheDirectoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<Cache> create(ClientModule module, javax.inject.Provider<java.io.File> cacheDirectoryProvider) {
		return new CacheProvider(module, cacheDirectoryProvider);
	}
}
