/*
 * Creates a fresh AboutContentPresenter on every get(). It asks each provider for a constructor
 * argument, builds the presenter, then hands it to the members injector to fill the field-injected
 * values. The static create method only wraps the three inputs, and no instance is cached between
 * calls.
 */
package com.cyrifen.blublu.ui.settings.about;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AboutContentPresenter_Factory implements Factory<AboutContentPresenter> {
  private final MembersInjector<AboutContentPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public AboutContentPresenter_Factory(
      MembersInjector<AboutContentPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    // These asserts run only when assertions are enabled, so a null input is otherwise accepted
    // here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public AboutContentPresenter get() {
    // Field injection runs after construction, so userProfile is still null inside the
    // constructor.
    return MembersInjectors.injectMembers(
        membersInjector, new AboutContentPresenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  /**
   * Equivalent to calling the constructor with the same three inputs.
   */
  public static Factory<AboutContentPresenter> create(
      MembersInjector<AboutContentPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new AboutContentPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
