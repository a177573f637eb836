package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

/**
 * Fetches a RongDbControl on each call and builds a new ImManager around it. Whether that control
 * is shared depends on imManagerProvider.
 */
public final class ImServiceProvider implements dagger.internal.Factory {
	private final AppModule module;
	private final javax.inject.Provider<RongDbControl> imManagerProvider;

	@Override
	public Object get() {
		return provideImService();
	}

	public ImServiceProvider(AppModule module, javax.inject.Provider<RongDbControl> imManagerProvider) {
		assert module != null;
		this.module = module;
		assert imManagerProvider != null;
		this.imManagerProvider = imManagerProvider;
	}

	public ImManager provideImService() {
		return dagger.internal.Preconditions.checkNotNull(module.provideImService(imManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<ImManager> create(AppModule module, javax.inject.Provider<RongDbControl> imManagerProvider) {
		return new ImServiceProvider(module, imManagerProvider);
	}
}
