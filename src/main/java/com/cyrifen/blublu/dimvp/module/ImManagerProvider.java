/*
 * Supplies a RongDbControl from AppModule.provideImManager, which builds a new one on every get
 * call. This factory keeps no instance, so any sharing relies on a scoping provider around it.
 */
package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.function.im.RongDbControl;

public final class ImManagerProvider implements dagger.internal.Factory {
	private final AppModule module;

	@Override
	public Object get() {
		return provideImManager();
	}

	public ImManagerProvider(AppModule module) {
		assert module != null;
		this.module = module;
	}

	public RongDbControl provideImManager() {
		return dagger.internal.Preconditions.checkNotNull(module.provideImManager(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<RongDbControl> create(AppModule module) {
		return new ImManagerProvider(module);
	}
}
