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
  private final Provider<BlubluDbManager> dbProvider;

  private final Provider<ImManager> imClientProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ChatUserProfile> baseComponentProvider;

  private final Provider<SharedPrefs> configProvider;

  private final Provider<UploadManager> networkProvider;

  private final Provider<MessageSender> analyticsProvider;

  private final Provider<PhoneContactManager> contactManagerProvider;

  private final Provider<RongDbControl> imManagerProvider;

  public BluServiceMembersInjector(
      Provider<BlubluDbManager> dbProvider,
      Provider<ImManager> imClientProvider,
      Provider<Application> applicationProvider,
      Provider<ChatUserProfile> baseComponentProvider,
      Provider<SharedPrefs> configProvider,
      Provider<UploadManager> networkProvider,
      Provider<MessageSender> analyticsProvider,
      Provider<PhoneContactManager> contactManagerProvider,
      Provider<RongDbControl> imManagerProvider) {
    // These checks only run when Java assertions are enabled. Otherwise a null provider is
    // accepted and fails later, at injectMembers.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert imClientProvider != null;
    this.imClientProvider = imClientProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert baseComponentProvider != null;
    this.baseComponentProvider = baseComponentProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<BluService> create(
      Provider<BlubluDbManager> dbProvider,
      Provider<ImManager> imClientProvider,
      Provider<Application> applicationProvider,
      Provider<ChatUserProfile> baseComponentProvider,
      Provider<SharedPrefs> configProvider,
      Provider<UploadManager> networkProvider,
      Provider<MessageSender> analyticsProvider,
      Provider<PhoneContactManager> contactManagerProvider,
      Provider<RongDbControl> imManagerProvider) {
    return new BluServiceMembersInjector(
        dbProvider,
        imClientProvider,
        applicationProvider,
        baseComponentProvider,
        configProvider,
        networkProvider,
        analyticsProvider,
        contactManagerProvider,
        imManagerProvider);
  }

  @Override
  public void injectMembers(BluService instance) {
    // A null instance fails right away with a message, instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider names differ from the field they fill, so match them by type. dbProvider fills
    // chatDatabase, and imManagerProvider fills messageStatusUpdater.
    instance.chatDatabase = dbProvider.get();
    instance.imClient = imClientProvider.get();
    instance.application = applicationProvider.get();
    instance.currentUser = baseComponentProvider.get();
    instance.preferences = configProvider.get();
    instance.mediaUploader = networkProvider.get();
    instance.messageSendManager = analyticsProvider.get();
    instance.phoneContactManager = contactManagerProvider.get();
    instance.messageStatusUpdater = imManagerProvider.get();
  }
}
