/*
 * Creates GuidePresenterImpl objects. get() reads an ApiClient and an ErrorMessageMapper, passes
 * them to a constructor that stores neither, and runs the stored members injector on the new
 * presenter before returning it.
 */
package com.cyrifen.blublu.ui.main.guide;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new GuidePresenterImpl.
 */
public final class GuidePresenterImpl_Factory implements Factory<GuidePresenterImpl> {
  private final MembersInjector<GuidePresenterImpl> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public GuidePresenterImpl_Factory(
      MembersInjector<GuidePresenterImpl> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // These checks run only with assertions enabled; a null provider otherwise fails at the first
    // get().
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public GuidePresenterImpl get() {
    // Both providers are still read on every call although the constructor ignores their values,
    // so any cost of obtaining them is paid once per presenter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GuidePresenterImpl(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<GuidePresenterImpl> create(
      MembersInjector<GuidePresenterImpl> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new GuidePresenterImpl_Factory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
