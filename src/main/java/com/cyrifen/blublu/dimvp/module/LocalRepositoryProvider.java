package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.function.im.RongDbControl;

/**
 * Builds a new UploadManager on each call. The database manager and the RongDbControl are fetched
 * from their providers on every call.
 */
public final class LocalRepositoryProvider implements b.a.b_2 {
	private final AppModule module;
	private final javax.a.a_2<BlubluDbManager> dbProvider;
	private final javax.a.a_2<RongDbControl> imManagerProvider;

	@Override
	public Object b() {
		return provideLocalRepository();
	}

	public LocalRepositoryProvider(AppModule module, javax.a.a_2<BlubluDbManager> dbProvider, javax.a.a_2<RongDbControl> imManagerProvider) {
		assert module != null;
		this.module = module;
		assert dbProvider != null;
		this.dbProvider = dbProvider;
		assert imManagerProvider != null;
		this.imManagerProvider = imManagerProvider;
	}

	public UploadManager provideLocalRepository() {
		// Only these two values come from providers. The application is supplied by the module
		// itself.
		return b.a.d_2.a(module.provideLocalRepository(dbProvider.b(), imManagerProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<UploadManager> create(AppModule module, javax.a.a_2<BlubluDbManager> dbProvider, javax.a.a_2<RongDbControl> imManagerProvider) {
		return new LocalRepositoryProvider(module, dbProvider, imManagerProvider);
	}
}
