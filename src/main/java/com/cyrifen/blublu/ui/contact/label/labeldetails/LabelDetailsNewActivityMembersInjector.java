package com.cyrifen.blublu.ui.contact.label.labeldetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

/**
 * Injects the base presenter and data provider through RootActivityMembersInjector, then the
 * contact loader.
 */
public final class LabelDetailsNewActivityMembersInjector implements MembersInjector<LabelDetailsNewActivity> {
	private final Provider<LabelDetailsPresenter> presenterProvider;

	private final Provider<SharedPrefs> repositoryProvider;

	private final Provider<PhoneContactManager> contactLoaderProvider;

	public LabelDetailsNewActivityMembersInjector(
			Provider<LabelDetailsPresenter> presenterProvider,
			Provider<SharedPrefs> repositoryProvider,
			Provider<PhoneContactManager> contactLoaderProvider) {
		// These checks run only with assertions enabled. Otherwise null providers fail later, in
		// injectMembers.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
		assert contactLoaderProvider != null;
		this.contactLoaderProvider = contactLoaderProvider;
	}

	public static MembersInjector<LabelDetailsNewActivity> create(
			Provider<LabelDetailsPresenter> presenterProvider,
			Provider<SharedPrefs> repositoryProvider,
			Provider<PhoneContactManager> contactLoaderProvider) {

		return new LabelDetailsNewActivityMembersInjector(
				presenterProvider, repositoryProvider, contactLoaderProvider);
	}

	@Override
	public void injectMembers(LabelDetailsNewActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
		RootActivityMembersInjector.injectDataProvider(instance, repositoryProvider);
		// Calls get() once per injection. Whether the instance is shared depends on the provider's
		// scope.
		instance.contactLoader = contactLoaderProvider.get();
	}
}
