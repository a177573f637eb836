/*
 * Supplies the remark activity's dependencies from four providers. The presenter and shared
 * preferences go through RootActivityMembersInjector helpers. The cache manager and contact
 * manager are assigned directly to the activity's fields. create only wraps the constructor.
 * injectMembers has to run before the activity touches presenter or contactManager, and that
 * happens when injectDependencies calls the component's inject.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's injected fields. cacheManager and contactManager are package-private so this
 * same-package class can assign them.
 */
public final class FriendDetailsRemarkActivity_MembersInjector implements MembersInjector<FriendDetailsRemarkActivity> {
  private final Provider<FriendDetailsRemarkPresenter> presenterProvider;
  private final Provider<SharedPrefs> prefsProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<PhoneContactManager> contactManagerProvider;

  public FriendDetailsRemarkActivity_MembersInjector(Provider<FriendDetailsRemarkPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<CacheManager> cacheManagerProvider, Provider<PhoneContactManager> contactManagerProvider) {
    // assert checks only when assertions are enabled. Otherwise a null provider passes here and
    // fails later at get().
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
    assert (prefsProvider != null);
    this.prefsProvider = prefsProvider;
    assert (cacheManagerProvider != null);
    this.cacheManagerProvider = cacheManagerProvider;
    assert (contactManagerProvider != null);
    this.contactManagerProvider = contactManagerProvider;
  }

  public static MembersInjector<FriendDetailsRemarkActivity> create(Provider<FriendDetailsRemarkPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<CacheManager> cacheManagerProvider, Provider<PhoneContactManager> contactManagerProvider) {
    return new FriendDetailsRemarkActivity_MembersInjector(presenterProvider, prefsProvider, cacheManagerProvider, contactManagerProvider);
  }

  @Override
  public void injectMembers(FriendDetailsRemarkActivity activity)
  {
    // A null activity fails at once with a clear message, not with a bare NullPointerException at
    // the first field write.
    if (activity == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // The fields that come from the base class are filled by RootActivityMembersInjector, not
    // written here.
    RootActivityMembersInjector.injectPresenter(activity, this.presenterProvider);
    RootActivityMembersInjector.injectDataProvider(activity, this.prefsProvider);
    // Each get() returns whatever the provider's scope gives, either a shared instance or a new
    // one.
    activity.cacheManager = this.cacheManagerProvider.get();
    activity.contactManager = this.contactManagerProvider.get();
  }
}
