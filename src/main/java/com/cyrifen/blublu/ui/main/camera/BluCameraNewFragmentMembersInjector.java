/*
 * Injects a BluCameraNewFragment from six Dagger providers. The presenter is set through
 * RootFragmentMembersInjector.injectPresenter. The IM manager, database manager, shared
 * preferences, user profile and phone contact manager are then written straight into the
 * fragment's fields. The providers are fixed at construction and queried again on each injection.
 */
package com.cyrifen.blublu.ui.main.camera;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootFragmentMembersInjector;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluCameraNewFragmentMembersInjector implements MembersInjector<BluCameraNewFragment> {
  private final Provider<CameraPresenter> presenterProvider;
  private final Provider<ImManager> imProvider;
  private final Provider<BlubluDbManager> databaseProvider;
  private final Provider<SharedPrefs> guidePrefsProvider;
  private final Provider<ChatUserProfile> userProfileProvider;
  private final Provider<PhoneContactManager> contactProvider;

  public BluCameraNewFragmentMembersInjector(Provider<CameraPresenter>  presenterProvider,
      Provider<ImManager>  imProvider,
      Provider<BlubluDbManager>  databaseProvider,
      Provider<SharedPrefs>  guidePrefsProvider,
      Provider<ChatUserProfile>  userProfileProvider,
      Provider<PhoneContactManager>  contactProvider) {
    // Null providers are caught here only when assertions are enabled at runtime; otherwise they
    // surface as a NullPointerException during injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert imProvider != null;
    this.imProvider = imProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert guidePrefsProvider != null;
    this.guidePrefsProvider = guidePrefsProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert contactProvider != null;
    this.contactProvider = contactProvider;
  }

  public static MembersInjector<BluCameraNewFragment> create(
      Provider<CameraPresenter>  presenterProvider,
      Provider<ImManager>  imProvider,
      Provider<BlubluDbManager>  databaseProvider,
      Provider<SharedPrefs>  guidePrefsProvider,
      Provider<ChatUserProfile>  userProfileProvider,
      Provider<PhoneContactManager>  contactProvider) {
    return new BluCameraNewFragmentMembersInjector(presenterProvider, imProvider, databaseProvider,
        guidePrefsProvider, userProfileProvider, contactProvider);
  }

  @Override
  public void injectMembers(BluCameraNewFragment instance) {
    // Rejecting null before any get() call keeps the providers from building dependencies for an
    // injection that cannot happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter goes first, through the shared root-fragment injector, which receives the
    // provider itself rather than a value, so that helper decides when get() runs.
    RootFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    // Each remaining field takes one fresh get() result; a provider that throws leaves the later
    // fields unassigned.
    instance.imManager = this.imProvider.get();
    instance.database = this.databaseProvider.get();
    instance.guidePrefs = this.guidePrefsProvider.get();
    instance.userProfile = this.userProfileProvider.get();
    instance.phoneContactManager = this.contactProvider.get();
  }
}
