package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.function.im.RongDbControl;

/**
 * Creates a new RongDbControl on each call. Nothing here keeps or reuses an earlier one.
 */
public final class ImManagerProvider implements b.a.b_2 {
	private final AppModule module;

	@Override
	public Object b() {
		return provideImManager();
	}

	public ImManagerProvider(AppModule module) {
		assert module != null;
		this.module = module;
	}

	public RongDbControl provideImManager() {
		return b.a.d_2.a(module.provideImManager(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<RongDbControl> create(AppModule module) {
		return new ImManagerProvider(module);
	}
}
