package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.data.DataRepository;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.function.im.messaging.ImManager;

/**
 * Assembles a DataRepository from four providers. Each is asked once per call, in argument order:
 * application, ImManager, database manager, then user profile.
 */
public final class RepositoryProvider implements b.a.b_2 {
	private final AppModule module;
	private final javax.a.a_2<Application> applicationProvider;
	private final javax.a.a_2<ImManager> imServiceProvider;
	private final javax.a.a_2<BlubluDbManager> dbProvider;
	/**
	 * Supplies the ChatUserProfile, which is the last constructor argument of DataRepository.
	 */
	private final javax.a.a_2<ChatUserProfile> executorsProvider;

	@Override
	public Object b() {
		return provideRepository();
	}

	public RepositoryProvider(AppModule module, javax.a.a_2<Application> applicationProvider,
	                          javax.a.a_2<ImManager> imServiceProvider, javax.a.a_2<BlubluDbManager> dbProvider, javax.a.a_2<ChatUserProfile> executorsProvider) {
		assert module != null;
		this.module = module;
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
		assert imServiceProvider != null;
		this.imServiceProvider = imServiceProvider;
		assert dbProvider != null;
		this.dbProvider = dbProvider;
		assert executorsProvider != null;
		this.executorsProvider = executorsProvider;
	}

	public DataRepository provideRepository() {
		return b.a.d_2.a(module.provideRepository(applicationProvider.b(), imServiceProvider.b(), dbProvider.b(), executorsProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<DataRepository> create(AppModule module, javax.a.a_2<Application> applicationProvider,
	                                             javax.a.a_2<ImManager> imServiceProvider, javax.a.a_2<BlubluDbManager> dbProvider, javax.a.a_2<ChatUserProfile>  executorsProvider) {
		return new RepositoryProvider(module, applicationProvider, imServiceProvider, dbProvider, executorsProvider);
	}
}
