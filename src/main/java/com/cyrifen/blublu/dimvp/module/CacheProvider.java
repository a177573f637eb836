package com.cyrifen.blublu.dimvp.module;

import okhttp3.Cache;

/**
 * Each call creates a new 10 MB Cache over whatever directory the provider returns. Nothing here
 * reuses an earlier Cache.
 */
public final class CacheProvider implements b.a.b_2 {
	private final ClientModule module;
	private final javax.a.a_2<java.io.File> cacheDirectoryProvider;

	@Override
	public Object b() {
		return provideCache();
	}

	public CacheProvider(ClientModule module, javax.a.a_2<java.io.File> cacheDirectoryProvider) {
		assert module != null;
		this.module = module;
		assert cacheDirectoryProvider != null;
		this.cacheDirectoryProvider = cacheDirectoryProvider;
	}

	public Cache provideCache() {
		return b.a.d_2.a(module.createCache(cacheDirectoryProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<Cache> create(ClientModule module, javax.a.a_2<java.io.File> cacheDirectoryProvider) {
		return new CacheProvider(module, cacheDirectoryProvider);
	}
}
