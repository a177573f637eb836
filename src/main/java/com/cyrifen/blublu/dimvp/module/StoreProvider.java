/*
 * Supplies an RxCache built by ClientModule.createStore, which persists to the directory from
 * cacheDirectoryProvider using a Gson-based Jolyglot speaker.
 */
package com.cyrifen.blublu.dimvp.module;

public final class StoreProvider implements dagger.internal.Factory {
	private final ClientModule module;
	private final javax.inject.Provider<java.io.File> cacheDirectoryProvider;

	@Override
	public Object get() {
		return provideStore();
	}

	public StoreProvider(ClientModule module, javax.inject.Provider<java.io.File> cacheDirectoryProvider) {
		assert module != null;
		this.module = module;
		assert cacheDirectoryProvider != null;
		this.cacheDirectoryProvider = cacheDirectoryProvider;
	}

	public io.rx_cache.internal.RxCache provideStore() {
		// The directory is fetched on each call, and each call builds a new RxCache on it; a null
		// result raises NullPointerException.
		return dagger.internal.Preconditions.checkNotNull(module.createStore(cacheDirectoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<io.rx_cache.internal.RxCache> create(ClientModule module, javax.inject.Provider<java.io.File> cacheDirectoryProvider) {
		return new StoreProvider(module, cacheDirectoryProvider);
	}
}
