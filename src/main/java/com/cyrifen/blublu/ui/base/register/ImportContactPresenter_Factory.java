/*
 * Dagger factory that makes ImportContactPresenterImpl instances. Each instance is constructed
 * with the ApiClient from apiClientProvider, and membersInjector then fills in its injectable
 * members before the instance is returned.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Each call to get() builds a new ImportContactPresenterImpl from the ApiClient the provider hands
 * out at that moment. Nothing is cached here.
 */
public final class ImportContactPresenter_Factory implements dagger.internal.Factory<ImportContactPresenterImpl> {
  private final dagger.MembersInjector<ImportContactPresenterImpl> membersInjector;

  private final javax.inject.Provider<ApiClient> apiClientProvider;

  @Override
  public ImportContactPresenterImpl get() {
    return newPresenter();
  }


  public ImportContactPresenter_Factory(
      dagger.MembersInjector<ImportContactPresenterImpl> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider) {
    // These assert checks are active only when assertions are enabled, so without them a null
    // provider surfaces at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Construction comes before injection: the constructor needs the ApiClient, and membersInjector
   * then completes the same object, which MembersInjectors.injectMembers returns.
   */
  public ImportContactPresenterImpl newPresenter() {
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new ImportContactPresenterImpl(apiClientProvider.get()));
  }

  public static dagger.internal.Factory<ImportContactPresenterImpl> create(
      dagger.MembersInjector<ImportContactPresenterImpl> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider) {
    return new ImportContactPresenter_Factory(membersInjector, apiClientProvider);
  }
}
