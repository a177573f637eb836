/*
 * Builds FindPasswordCodePresenter objects for Dagger. get() delegates to createPresenter, which
 * calls the constructor with the current ApiClient and ErrorMessageMapper provider values and then
 * runs membersInjector on the new object. Each get() makes a new presenter, and any sharing of
 * dependencies comes from the providers' own scope.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FindPasswordCodePresenter_Factory
    implements Factory<FindPasswordCodePresenter> {
  /**
   * Runs on each new presenter after construction, for fields the constructor does not set.
   */
  private final MembersInjector<FindPasswordCodePresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMessagesProvider;

  @Override
  public FindPasswordCodePresenter get() {
    return createPresenter();
  }

  public FindPasswordCodePresenter_Factory(
      MembersInjector<FindPasswordCodePresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    // assert checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMessagesProvider != null;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  public FindPasswordCodePresenter createPresenter() {
    // MembersInjectors.injectMembers returns the same instance it injected, so the caller gets the
    // presenter with both constructor and injected fields filled.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FindPasswordCodePresenter(apiClientProvider.get(), errorMessagesProvider.get()));
  }

  /**
   * Static entry point equal to the constructor, typed as the Factory interface so callers depend
   * only on that.
   */
  public static Factory<FindPasswordCodePresenter> create(
      MembersInjector<FindPasswordCodePresenter> membersInjector,
      Provider<ApiClient>  apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    return new FindPasswordCodePresenter_Factory(membersInjector, apiClientProvider, errorMessagesProvider);
  }
}
