/*
 * Builds a new DescriptionPresenter on each get(). It takes an ApiClient and an ErrorMessageMapper
 * from their providers, constructs the presenter, then runs the members injector on it before
 * returning it. The order is fixed: constructor first, field injection second.
 */
package com.cyrifen.blublu.ui.settings.about.description;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DescriptionPresenter_Factory implements Factory<DescriptionPresenter> {
  private final MembersInjector<DescriptionPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public DescriptionPresenter_Factory(
      MembersInjector<DescriptionPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    // These asserts run only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public DescriptionPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new DescriptionPresenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  /**
   * Only forwards to the constructor; nothing is cached between calls.
   */
  public static Factory<DescriptionPresenter> create(
      MembersInjector<DescriptionPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new DescriptionPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
