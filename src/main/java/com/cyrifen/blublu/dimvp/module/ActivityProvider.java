/*
 * Supplies the Activity held by an ActivityHolder, and returns the same object on every get call
 * because the holder never replaces it.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Activity;

public final class ActivityProvider implements dagger.internal.Factory {
	private final ActivityHolder module;

	@Override
	public Object get() {
		return provideActivity();
	}

	public ActivityProvider(ActivityHolder module) {
		assert module != null;
		this.module = module;
	}

	public Activity provideActivity() {
		// A holder built with null fails here with NullPointerException, at the first lookup
		// instead of at construction.
		return dagger.internal.Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<Activity> create(ActivityHolder module) {
		return new ActivityProvider(module);
	}
}
