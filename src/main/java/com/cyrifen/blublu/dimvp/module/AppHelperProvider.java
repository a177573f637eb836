package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.util.SharedPrefs;

/**
 * Returns a new SharedPrefs built over the module's application on every call. No instance is kept
 * here.
 */
public final class AppHelperProvider implements b.a.b_2 {
	private final AppModule module;

	@Override
	public Object b() {
		return provideAppHelper();
	}

	public AppHelperProvider(AppModule module) {
		assert module != null;
		this.module = module;
	}

	public SharedPrefs provideAppHelper() {
		return b.a.d_2.a(module.provideAppHelper(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<SharedPrefs> create(AppModule module) {
		return new AppHelperProvider(module);
	}
}
