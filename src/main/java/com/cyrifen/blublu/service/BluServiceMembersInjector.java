/*
 * Dagger MembersInjector for BluService. It holds one Provider per dependency and, in
 * injectMembers, pulls a value from each and writes it straight into the matching service field.
 * create is a static factory that forwards to the constructor in the same parameter order. The
 * providers are fixed at construction, so every injection draws from the same set. Whether each
 * get returns a new or a shared object depends on how that provider was bound.
 */
package com.cyrifen.blublu.service;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.send.MessageSender;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluServiceMembersInjector implements MembersInjector<BluService> {
  /**
   * Each provider feeds exactly one BluService field, assigned in injectMembers.
   */
  private final Provider<BlubluDbManager> chatDatabaseProvider;

  private final Provider<ImManager> imClientProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ChatUserProfile> currentUserProvider;

  private final Provider<SharedPrefs> preferencesProvider;

  private final Provider<UploadManager> mediaUploaderProvider;

  private final Provider<MessageSender> messageSendManagerProvider;

  private final Provider<PhoneContactManager> phoneContactManagerProvider;

  private final Provider<RongDbControl> rongDbControlProvider;

  public BluServiceMembersInjector(
      Provider<BlubluDbManager> chatDatabaseProvider,
      Provider<ImManager> imClientProvider,
      Provider<Application> applicationProvider,
      Provider<ChatUserProfile> currentUserProvider,
      Provider<SharedPrefs> preferencesProvider,
      Provider<UploadManager> mediaUploaderProvider,
      Provider<MessageSender> messageSendManagerProvider,
      Provider<PhoneContactManager> phoneContactManagerProvider,
      Provider<RongDbControl> rongDbControlProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored as is and shows up later as a NullPointerException in injectMembers.
    assert chatDatabaseProvider != null;
    this.chatDatabaseProvider = chatDatabaseProvider;
    assert imClientProvider != null;
    this.imClientProvider = imClientProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert currentUserProvider != null;
    this.currentUserProvider = currentUserProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert mediaUploaderProvider != null;
    this.mediaUploaderProvider = mediaUploaderProvider;
    assert messageSendManagerProvider != null;
    this.messageSendManagerProvider = messageSendManagerProvider;
    assert phoneContactManagerProvider != null;
    this.phoneContactManagerProvider = phoneContactManagerProvider;
    assert rongDbControlProvider != null;
    this.rongDbControlProvider = rongDbControlProvider;
  }

  /**
   * Returns a new injector over the given providers and adds no checks of its own.
   */
  public static MembersInjector<BluService> create(
      Provider<BlubluDbManager> chatDatabaseProvider,
      Provider<ImManager> imClientProvider,
      Provider<Application> applicationProvider,
      Provider<ChatUserProfile> currentUserProvider,
      Provider<SharedPrefs> preferencesProvider,
      Provider<UploadManager> mediaUploaderProvider,
      Provider<MessageSender> messageSendManagerProvider,
      Provider<PhoneContactManager> phoneContactManagerProvider,
      Provider<RongDbControl> rongDbControlProvider) {
    return new BluServiceMembersInjector(
        chatDatabaseProvider,
        imClientProvider,
        applicationProvider,
        currentUserProvider,
        preferencesProvider,
        mediaUploaderProvider,
        messageSendManagerProvider,
        phoneContactManagerProvider,
        rongDbControlProvider);
  }

  @Override
  public void injectMembers(BluService instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled one by one in this order. If a provider's get throws, the fields written
    // before it stay set and the later ones stay unset.
    instance.chatDatabase = chatDatabaseProvider.get();
    instance.imClient = imClientProvider.get();
    instance.application = applicationProvider.get();
    instance.currentUser = currentUserProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.mediaUploader = mediaUploaderProvider.get();
    instance.messageSendManager = messageSendManagerProvider.get();
    instance.phoneContactManager = phoneContactManagerProvider.get();
    instance.rongDbControl = rongDbControlProvider.get();
  }
}
