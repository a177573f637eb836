/*
 * Supplies ImManager instances to the dependency graph. It passes one RongDbControl into
 * AppModule.provideImService, which wires that control into a message sender, a conversation
 * repository and a client holder.
 */
package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

/**
 * Fetches a RongDbControl on each call and builds a new ImManager around it. Whether that control
 * is shared depends on rongDbControlProvider.
 */
public final class ImServiceProvider implements dagger.internal.Factory {
	private final AppModule module;
	private final javax.inject.Provider<RongDbControl> rongDbControlProvider;

	@Override
	public Object get() {
		return provideImService();
	}

	public ImServiceProvider(AppModule module, javax.inject.Provider<RongDbControl> rongDbControlProvider) {
		assert module != null;
		this.module = module;
		assert rongDbControlProvider != null;
		this.rongDbControlProvider = rongDbControlProvider;
	}

	public ImManager provideImService() {
		// The control is fetched before the module call and handed to all three collaborators
		// inside the new ImManager; a null ImManager raises NullPointerException.
		return dagger.internal.Preconditions.checkNotNull(module.provideImService(rongDbControlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<ImManager> create(AppModule module, javax.inject.Provider<RongDbControl> rongDbControlProvider) {
		return new ImServiceProvider(module, rongDbControlProvider);
	}
}
