/*
 * Supplies the HTTP cache directory by taking the Application from its provider and passing it to
 * ClientModule.createCacheDirectory, which asks CacheUtils for the file. Nothing is cached here,
 * so each get call repeats that lookup.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

public final class CacheDirectoryProvider implements dagger.internal.Factory {
	private final ClientModule module;
	private final javax.inject.Provider<Application> applicationProvider;

	@Override
	public Object get() {
		return provideCacheDirectory();
	}

	public CacheDirectoryProvider(ClientModule module, javax.inject.Provider<Application> applicationProvider) {
		assert module != null;
		this.module = module;
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
	}

	public java.io.File provideCacheDirectory() {
		// A null file from CacheUtils raises NullPointerException here, before it can reach any
		// code built on the directory.
		return dagger.internal.Preconditions.checkNotNull(module.createCacheDirectory(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<java.io.File> create(ClientModule module, javax.inject.Provider<Application> applicationProvider) {
		return new CacheDirectoryProvider(module, applicationProvider);
	}
}
