/*
 * Supplies the Application stored in AppModule, the same object on every get call. A module built
 * with null makes get throw NullPointerException.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

public final class ApplicationProvider implements dagger.internal.Factory {
	private final AppModule module;

	@Override
	public Object get() {
		return provideApplication();
	}

	public ApplicationProvider(AppModule module) {
		assert module != null;
		this.module = module;
	}

	public Application provideApplication() {
		return dagger.internal.Preconditions.checkNotNull(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<Application> create(AppModule module) {
		return new ApplicationProvider(module);
	}
}
