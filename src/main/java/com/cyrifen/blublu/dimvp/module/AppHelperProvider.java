/*
 * Supplies SharedPrefs from AppModule.provideAppHelper, which wraps the module's application in a
 * new SharedPrefs on each get call. A null result raises NullPointerException.
 */
package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.util.SharedPrefs;

public final class AppHelperProvider implements dagger.internal.Factory {
	private final AppModule module;

	@Override
	public Object get() {
		return provideAppHelper();
	}

	public AppHelperProvider(AppModule module) {
		assert module != null;
		this.module = module;
	}

	public SharedPrefs provideAppHelper() {
		return dagger.internal.Preconditions.checkNotNull(module.provideAppHelper(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<SharedPrefs> create(AppModule module) {
		return new AppHelperProvider(module);
	}
}
