/*
 * Makes StatusBarPresenter instances for the injection graph. get asks each provider for one value
 * and passes both to the constructor. It then hands the new object to membersInjector and returns
 * that same object.
 */
package com.cyrifen.blublu;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new StatusBarPresenter on every get() call. No instance is cached here.
 */
public final class StatusBarPresenter_Factory implements Factory<StatusBarPresenter> {
  /**
   * Applied to each presenter after its constructor returns.
   */
  private final MembersInjector<StatusBarPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMessagesProvider;

  public StatusBarPresenter_Factory(
      MembersInjector<StatusBarPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMessagesProvider != null;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  /**
   * Each call asks both providers again. The provider given to create therefore decides whether
   * ApiClient instances are shared; StatusBarPresenter keeps only the result of getApi().
   */
  @Override
  public StatusBarPresenter get() {
    // Constructor injection runs first, then member injection runs on the built instance.
    return MembersInjectors.injectMembers(
        membersInjector, new StatusBarPresenter(apiClientProvider.get(), errorMessagesProvider.get()));
  }

  /**
   * Static entry point that gives the same result as calling the constructor with these three
   * arguments.
   */
  public static Factory<StatusBarPresenter> create(
      MembersInjector<StatusBarPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    return new StatusBarPresenter_Factory(membersInjector, apiClientProvider, errorMessagesProvider);
  }
}
