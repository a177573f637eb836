/*
 * Builds FriendDetailPresenter instances in two phases. Each get() resolves the three constructor
 * providers, constructs a fresh presenter and then hands it to the members injector to fill its
 * remaining fields, so every call yields a new instance. create() is the static entry that wires
 * the four dependencies into a factory.
 */
package com.cyrifen.blublu.ui.contact.unfriend;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FriendDetailPresenter_Factory implements Factory<FriendDetailPresenter> {
  private final MembersInjector<FriendDetailPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<TokenHolder> tokenHolderProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public FriendDetailPresenter_Factory(
      MembersInjector<FriendDetailPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as given and is not noticed until get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert tokenHolderProvider != null;
    this.tokenHolderProvider = tokenHolderProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public FriendDetailPresenter get() {
    return createPresenter();
  }

  public FriendDetailPresenter createPresenter() {
    // Construction comes first so the constructor arguments exist; injectMembers then sets
    // userProfile, cacheManager and useCase on that same object and returns it, which is what
    // makes the load methods usable.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FriendDetailPresenter(
            apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<FriendDetailPresenter> create(
      MembersInjector<FriendDetailPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new FriendDetailPresenter_Factory(
        membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
  }
}
