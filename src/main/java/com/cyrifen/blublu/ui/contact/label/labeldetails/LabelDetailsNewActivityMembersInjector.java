/*
 * Member injector for LabelDetailsNewActivity with three providers. The presenter and SharedPrefs
 * go through the root activity injector's helpers, while the PhoneContactManager is taken with get
 * and written straight into the activity's contactLoader field. Each injectMembers call runs these
 * three steps in that order.
 */
package com.cyrifen.blublu.ui.contact.label.labeldetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

public final class LabelDetailsNewActivityMembersInjector implements MembersInjector<LabelDetailsNewActivity> {
	private final Provider<LabelDetailsPresenter> presenterProvider;

	private final Provider<SharedPrefs> prefsProvider;

	private final Provider<PhoneContactManager> contactLoaderProvider;

	public LabelDetailsNewActivityMembersInjector(
			Provider<LabelDetailsPresenter> presenterProvider,
			Provider<SharedPrefs> prefsProvider,
			Provider<PhoneContactManager> contactLoaderProvider) {
		// These asserts run only when Java assertions are enabled. Otherwise a null contact
		// provider shows up as a NullPointerException at the get call in injectMembers.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert prefsProvider != null;
		this.prefsProvider = prefsProvider;
		assert contactLoaderProvider != null;
		this.contactLoaderProvider = contactLoaderProvider;
	}

	public static MembersInjector<LabelDetailsNewActivity> create(
			Provider<LabelDetailsPresenter> presenterProvider,
			Provider<SharedPrefs> prefsProvider,
			Provider<PhoneContactManager> contactLoaderProvider) {

		return new LabelDetailsNewActivityMembersInjector(
				presenterProvider, prefsProvider, contactLoaderProvider);
	}

	@Override
	public void injectMembers(LabelDetailsNewActivity instance) {
		// Refusing null here means no field is set on a missing activity.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
		RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
		// Each injection asks the provider again, so whether two activities share one manager
		// depends on how the provider is scoped.
		instance.contactLoader = contactLoaderProvider.get();
	}
}
