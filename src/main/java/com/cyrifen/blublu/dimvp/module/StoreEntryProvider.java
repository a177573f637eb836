package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.dimvp.data.CachedApi;

/**
 * On every call this asks storeProvider for a store and builds a new CachedApi from it. No result
 * is kept between calls.
 */
public final class StoreEntryProvider implements b.a.b_2 {
	private final StoreModule module;
	private final javax.a.a_2<io.a.a.l> storeProvider;

	@Override
	public Object b() {
		return provideLocalStore();
	}

	public StoreEntryProvider(StoreModule module, javax.a.a_2<io.a.a.l> storeProvider) {
		// The asserts only run when assertions are enabled. Otherwise a null argument fails later,
		// on first use.
		assert module != null;
		this.module = module;
		assert storeProvider != null;
		this.storeProvider = storeProvider;
	}

	public CachedApi provideLocalStore() {
		return b.a.d_2.a(module.provideLocalStore(storeProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<CachedApi> create(StoreModule module, javax.a.a_2<io.a.a.l> storeProvider) {
		return new StoreEntryProvider(module, storeProvider);
	}
}
