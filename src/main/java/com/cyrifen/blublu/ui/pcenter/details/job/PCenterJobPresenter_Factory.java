/*
 * Builds a new PCenterJobPresenter on each get call. It takes an ApiClient and an
 * ErrorMessageMapper from their providers for the constructor, then runs the members injector on
 * the new object to set its injected fields. create is a static shortcut for the constructor. The
 * constructor's null checks are asserts, so they apply only when assertions are enabled.
 */
package com.cyrifen.blublu.ui.pcenter.details.job;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PCenterJobPresenter_Factory implements Factory<PCenterJobPresenter> {
  private final MembersInjector<PCenterJobPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMessagesProvider;

  public PCenterJobPresenter_Factory(
      MembersInjector<PCenterJobPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMessagesProvider != null;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  @Override
  public PCenterJobPresenter get() {
    // Construction comes first and field injection second, so the userProfile field is still null while
    // the constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector, new PCenterJobPresenter(apiClientProvider.get(), errorMessagesProvider.get()));
  }

  public static Factory<PCenterJobPresenter> create(
      MembersInjector<PCenterJobPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    return new PCenterJobPresenter_Factory(membersInjector, apiClientProvider, errorMessagesProvider);
  }
}
