/*
 * Fills a BluConversationNewFragment's dependencies from six providers held for the injector's
 * lifetime. create only forwards to the constructor. injectMembers rejects a null fragment and
 * routes the presenter through RootFragmentMembersInjector.injectPresenter. It then calls get() on
 * each remaining provider and writes the result into the fragment's package-visible fields. Each
 * get() runs at injection time, so whether the fragment shares an instance with other objects
 * depends on the provider's scope.
 */
package com.cyrifen.blublu.ui.main.conversation;

import android.app.Application;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter of BluConversationNewFragment through the shared base-fragment helper, then
 * its own five fields.
 */
public final class ConversationFragmentMembersInjector implements MembersInjector<BluConversationNewFragment> {
  /**
   * Not read directly into a field here; it is passed whole to the base-fragment helper, which
   * decides how the presenter reaches the fragment.
   */
  private final Provider<ConversationPresenterImpl> presenterProvider;
  private final Provider<ImManager> imManagerProvider;
  private final Provider<BlubluDbManager> dbManagerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<SharedPrefs> prefsProvider;
  private final Provider<PhoneContactManager> contactManagerProvider;

  public ConversationFragmentMembersInjector(Provider<ConversationPresenterImpl> presenterProvider,
      Provider<ImManager> imManagerProvider,
      Provider<BlubluDbManager> dbManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<PhoneContactManager> contactManagerProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with NullPointerException at the first injectMembers call.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
  }

  public static MembersInjector<BluConversationNewFragment> create(Provider<ConversationPresenterImpl> presenterProvider,
      Provider<ImManager> imManagerProvider,
      Provider<BlubluDbManager> dbManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<PhoneContactManager> contactManagerProvider) {
    return new ConversationFragmentMembersInjector(presenterProvider, imManagerProvider, dbManagerProvider,
        applicationProvider, prefsProvider, contactManagerProvider);
  }

  @Override
  public void injectMembers(BluConversationNewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter goes in before the five direct field writes below; the database manager lands
    // in the field named conversationDao.
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
    instance.imManager = imManagerProvider.get();
    instance.conversationDao = dbManagerProvider.get();
    instance.application = applicationProvider.get();
    instance.prefs = prefsProvider.get();
    instance.contactHelper = contactManagerProvider.get();
  }
}
