/*
 * Supplies CachedApi by taking an RxCache from storeProvider and passing it to
 * StoreModule.provideLocalStore, which calls RxCache.using to build the interface implementation.
 */
package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.dimvp.data.CachedApi;

public final class StoreEntryProvider implements dagger.internal.Factory {
	private final StoreModule module;
	private final javax.inject.Provider<io.rx_cache.internal.RxCache> storeProvider;

	@Override
	public Object get() {
		return provideLocalStore();
	}

	public StoreEntryProvider(StoreModule module, javax.inject.Provider<io.rx_cache.internal.RxCache> storeProvider) {
		assert module != null;
		this.module = module;
		assert storeProvider != null;
		this.storeProvider = storeProvider;
	}

	public CachedApi provideLocalStore() {
		// Each get call asks the provider for a store and builds a new CachedApi from it.
		return dagger.internal.Preconditions.checkNotNull(module.provideLocalStore(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<CachedApi> create(StoreModule module, javax.inject.Provider<io.rx_cache.internal.RxCache> storeProvider) {
		return new StoreEntryProvider(module, storeProvider);
	}
}
