/*
 * Implements Dagger's Factory for LabelDetailsPresenter in two steps. First it constructs the
 * presenter with an ApiClient, a TokenHolder and an ErrorMessageMapper taken from providers. Then
 * it fills the remaining fields through the stored MembersInjector. The static create and the
 * public constructor take the same four arguments. Holders of the factory call get() once for each
 * presenter they need.
 */
package com.cyrifen.blublu.ui.contact.label.labeldetails;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a LabelDetailsPresenter from the current values of three providers, then passes it with
 * membersInjector to MembersInjectors.injectMembers and returns that result.
 */
public final class LabelDetailsPresenterFactory
    implements Factory<LabelDetailsPresenter> {
  /**
   * Equivalent to calling the constructor, but the result is typed as the Factory interface, so
   * holders see only get().
   */
  public static Factory<LabelDetailsPresenter> create(
      MembersInjector<LabelDetailsPresenter> membersInjector,
      Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider,
      Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> tokenHolderProvider,
      Provider<com.cyrifen.blublu.base.ErrorMessageMapper> errorMapperProvider) {
    return new LabelDetailsPresenterFactory(
        membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
  }

  private final MembersInjector<LabelDetailsPresenter> membersInjector;

  private final Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider;

  private final Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> tokenHolderProvider;

  private final Provider<com.cyrifen.blublu.base.ErrorMessageMapper> errorMapperProvider;

  public LabelDetailsPresenterFactory(
      MembersInjector<LabelDetailsPresenter> membersInjector,
      Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider,
      Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> tokenHolderProvider,
      Provider<com.cyrifen.blublu.base.ErrorMessageMapper> errorMapperProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, on first use in get().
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
  public LabelDetailsPresenter get() {
    // The three constructor providers are read left to right before injection runs. This way the
    // constructor dependencies exist before the members injector sets the remaining fields. Each
    // call builds a new presenter; nothing is cached here.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LabelDetailsPresenter(
            apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
  }
}
