package com.cyrifen.blublu.dimvp.module;

import android.app.Activity;

/**
 * Returns the activity held by ActivityHolder. The holder never reassigns it, so every call gives
 * back the same instance.
 */
public final class ActivityProvider implements b.a.b_2 {
	private final ActivityHolder module;

	@Override
	public Object b() {
		return provideActivity();
	}

	public ActivityProvider(ActivityHolder module) {
		assert module != null;
		this.module = module;
	}

	public Activity provideActivity() {
		return b.a.d_2.a(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<Activity> create(ActivityHolder module) {
		return new ActivityProvider(module);
	}
}
