/*
 * Supplies the MessageSender from the com.cyrifen.blublu.send package, not the IM package class of
 * the same name, by gathering its dependencies and delegating to AppModule.provideRepository. That
 * method uses the Application from applicationProvider, not the module's own Application field.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.send.MessageSender;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.function.im.messaging.ImManager;

/**
 * Assembles a MessageSender from four providers. Each is asked once per call, in argument order:
 * application, ImManager, database manager, then user profile.
 */
public final class RepositoryProvider implements dagger.internal.Factory {
	private final AppModule module;
	private final javax.inject.Provider<Application> applicationProvider;
	/**
	 * The ImManager, and so the RongDbControl inside it, is whatever this provider returns; no new
	 * IM stack is built here unless the provider builds one.
	 */
	private final javax.inject.Provider<ImManager> imManagerProvider;
	private final javax.inject.Provider<BlubluDbManager> dbProvider;
	/**
	 * Supplies the ChatUserProfile, which is the last constructor argument of MessageSender.
	 */
	private final javax.inject.Provider<ChatUserProfile> userProfileProvider;

	@Override
	public Object get() {
		return provideRepository();
	}

	/**
	 * Each assert checks one argument only when assertions are enabled. With them off, a null
	 * provider is stored and the failure surfaces at the first get.
	 */
	public RepositoryProvider(AppModule module, javax.inject.Provider<Application> applicationProvider,
	                          javax.inject.Provider<ImManager> imManagerProvider, javax.inject.Provider<BlubluDbManager> dbProvider, javax.inject.Provider<ChatUserProfile> userProfileProvider) {
		assert module != null;
		this.module = module;
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
		assert imManagerProvider != null;
		this.imManagerProvider = imManagerProvider;
		assert dbProvider != null;
		this.dbProvider = dbProvider;
		assert userProfileProvider != null;
		this.userProfileProvider = userProfileProvider;
	}

	public MessageSender provideRepository() {
		// A null MessageSender raises NullPointerException with the given message.
		return dagger.internal.Preconditions.checkNotNull(module.provideRepository(applicationProvider.get(), imManagerProvider.get(), dbProvider.get(), userProfileProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<MessageSender> create(AppModule module, javax.inject.Provider<Application> applicationProvider,
	                                             javax.inject.Provider<ImManager> imManagerProvider, javax.inject.Provider<BlubluDbManager> dbProvider, javax.inject.Provider<ChatUserProfile>  userProfileProvider) {
		return new RepositoryProvider(module, applicationProvider, imManagerProvider, dbProvider, userProfileProvider);
	}
}
