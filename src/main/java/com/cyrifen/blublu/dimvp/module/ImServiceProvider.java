package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

/**
 * Fetches a RongDbControl on each call and builds a new ImManager around it. Whether that control
 * is shared depends on imManagerProvider.
 */
public final class ImServiceProvider implements b.a.b_2 {
	private final AppModule module;
	private final javax.a.a_2<RongDbControl> imManagerProvider;

	@Override
	public Object b() {
		return provideImService();
	}

	public ImServiceProvider(AppModule module, javax.a.a_2<RongDbControl> imManagerProvider) {
		assert module != null;
		this.module = module;
		assert imManagerProvider != null;
		this.imManagerProvider = imManagerProvider;
	}

	public ImManager provideImService() {
		return b.a.d_2.a(module.provideImService(imManagerProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<ImManager> create(AppModule module, javax.a.a_2<RongDbControl> imManagerProvider) {
		return new ImServiceProvider(module, imManagerProvider);
	}
}
