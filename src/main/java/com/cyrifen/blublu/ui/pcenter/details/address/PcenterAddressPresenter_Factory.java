/*
 * Builds the presenter for injection. provide constructs a new PcenterAddressPresenter from the
 * ApiClient and ErrorMessageMapper providers. It then runs the members injector on it, so the user
 * profile is set before the presenter is returned.
 */
package com.cyrifen.blublu.ui.pcenter.details.address;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PcenterAddressPresenter_Factory implements Factory {
  private final MembersInjector<PcenterAddressPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorTranslatorProvider;

  @Override
  public Object get() {
    // Delegates to provide, so every call yields a new presenter instance.
    return provide();
  }

  public PcenterAddressPresenter_Factory(MembersInjector<PcenterAddressPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorTranslatorProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorTranslatorProvider != null;
    this.errorTranslatorProvider = errorTranslatorProvider;
  }

  public PcenterAddressPresenter provide() {
    // Constructor arguments are applied first and field injection second, so userProfile is
    // available only after this line returns.
    return MembersInjectors.injectMembers(membersInjector, new PcenterAddressPresenter(apiClientProvider.get(), errorTranslatorProvider.get()));
  }

  public static Factory<PcenterAddressPresenter> create(MembersInjector<PcenterAddressPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorTranslatorProvider) {
    return new PcenterAddressPresenter_Factory(membersInjector, apiClientProvider, errorTranslatorProvider);
  }
}
