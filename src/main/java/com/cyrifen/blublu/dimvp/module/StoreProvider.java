package com.cyrifen.blublu.dimvp.module;

/**
 * Each call asks for the cache directory again and builds a new store over it.
 */
public final class StoreProvider implements b.a.b_2 {
	private final ClientModule module;
	private final javax.a.a_2<java.io.File> cacheDirectoryProvider;

	@Override
	public Object b() {
		return provideStore();
	}

	public StoreProvider(ClientModule module, javax.a.a_2<java.io.File> cacheDirectoryProvider) {
		assert module != null;
		this.module = module;
		assert cacheDirectoryProvider != null;
		this.cacheDirectoryProvider = cacheDirectoryProvider;
	}

	public io.a.a.l provideStore() {
		return b.a.d_2.a(module.createStore(cacheDirectoryProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<io.a.a.l> create(ClientModule module, javax.a.a_2<java.io.File> cacheDirectoryProvider) {
		return new StoreProvider(module, cacheDirectoryProvider);
	}
}
