package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

/**
 * Returns the application that was passed to the AppModule constructor. Every call gives the same
 * instance.
 */
public final class ApplicationProvider implements b.a.b_2 {
	private final AppModule module;

	@Override
	public Object b() {
		return provideApplication();
	}

	public ApplicationProvider(AppModule module) {
		assert module != null;
		this.module = module;
	}

	public Application provideApplication() {
		return b.a.d_2.a(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<Application> create(AppModule module) {
		return new ApplicationProvider(module);
	}
}
