package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

/**
 * Asks applicationProvider for the application on each call and resolves the cache file from it
 * through CacheUtils.
 */
public final class CacheDirectoryProvider implements b.a.b_2 {
	private final ClientModule module;
	private final javax.a.a_2<Application> applicationProvider;

	@Override
	public Object b() {
		return provideCacheDirectory();
	}

	public CacheDirectoryProvider(ClientModule module, javax.a.a_2<Application> applicationProvider) {
		assert module != null;
		this.module = module;
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
	}

	public java.io.File provideCacheDirectory() {
		return b.a.d_2.a(module.createCacheDirectory(applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<java.io.File> create(ClientModule module, javax.a.a_2<Application> applicationProvider) {
		return new CacheDirectoryProvider(module, applicationProvider);
	}
}
