/*
 * Builds ModifyBluidPresenter instances for dependency injection. Each get call constructs a new
 * presenter from the ApiClient and ErrorMessageMapper providers. It then passes the presenter
 * through the members injector, so its session and cacheManager fields are set before it is
 * returned.
 */
package com.cyrifen.blublu.ui.pcenter.modifybluid;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ModifyBluidPresenter_Factory implements Factory<ModifyBluidPresenter> {
  private final MembersInjector<ModifyBluidPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMessagesProvider;

  public ModifyBluidPresenter_Factory(
      MembersInjector<ModifyBluidPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    // These asserts run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMessagesProvider != null;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  @Override
  public ModifyBluidPresenter get() {
    return (ModifyBluidPresenter)
        MembersInjectors.injectMembers(
            membersInjector,
            new ModifyBluidPresenter(apiClientProvider.get(), errorMessagesProvider.get()));
  }

  /**
   * Equivalent to the constructor; it only forwards the three arguments.
   */
  public static Factory<ModifyBluidPresenter> create(
      MembersInjector<ModifyBluidPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    return new ModifyBluidPresenter_Factory(membersInjector, apiClientProvider, errorMessagesProvider);
  }
}
