/*
 * Supplies an UploadManager by taking a database manager and a RongDbControl from their providers
 * and passing both to AppModule.provideLocalRepository, which adds the module's Application. A new
 * UploadManager is built on every get call.
 */
package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.function.im.RongDbControl;

public final class LocalRepositoryProvider implements dagger.internal.Factory {
	private final AppModule module;
	private final javax.inject.Provider<BlubluDbManager> dbProvider;
	private final javax.inject.Provider<RongDbControl> rongDbControlProvider;

	@Override
	public Object get() {
		return provideLocalRepository();
	}

	public LocalRepositoryProvider(AppModule module, javax.inject.Provider<BlubluDbManager> dbProvider, javax.inject.Provider<RongDbControl> rongDbControlProvider) {
		assert module != null;
		this.module = module;
		assert dbProvider != null;
		this.dbProvider = dbProvider;
		assert rongDbControlProvider != null;
		this.rongDbControlProvider = rongDbControlProvider;
	}

	public UploadManager provideLocalRepository() {
		// The database manager is fetched before the control. This control comes from a separate
		// provider call from the one that feeds ImManager, so the two share one instance only if
		// that provider returns the same object.
		return dagger.internal.Preconditions.checkNotNull(module.provideLocalRepository(dbProvider.get(), rongDbControlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<UploadManager> create(AppModule module, javax.inject.Provider<BlubluDbManager> dbProvider, javax.inject.Provider<RongDbControl> rongDbControlProvider) {
		return new LocalRepositoryProvider(module, dbProvider, rongDbControlProvider);
	}
}
