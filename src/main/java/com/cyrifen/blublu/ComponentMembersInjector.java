package com.cyrifen.blublu;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the two injected fields of an IMTestPresenterImpl (model and helper) after its factory
 * has built it.
 */
public final class ComponentMembersInjector implements MembersInjector<IMTestPresenterImpl> {
  private final Provider<CacheManager> modelProvider;

  private final Provider<ChatUserProfile> helperProvider;

  public ComponentMembersInjector(
      Provider<CacheManager> modelProvider, Provider<ChatUserProfile> helperProvider) {
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<IMTestPresenterImpl> create(
      Provider<CacheManager> modelProvider, Provider<ChatUserProfile> helperProvider) {
    return new ComponentMembersInjector(modelProvider, helperProvider);
  }

  @Override
  public void injectMembers(IMTestPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.model = modelProvider.get();
    instance.helper = helperProvider.get();
  }
}
