/*
 * Builds FindPasswordPhonePresenter objects on demand. get() calls createPresenter, which reads
 * one ApiClient and one ErrorMessageMapper from the providers, constructs the presenter and passes
 * it through membersInjector before returning it. The static create method and the constructor
 * take the same three dependencies and keep them in final fields.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FindPasswordPhonePresenter_Factory implements Factory<FindPasswordPhonePresenter> {
  /**
   * Applied after the constructor, so it sees a presenter whose apiService and errorMessages are
   * already set.
   */
  private final MembersInjector<FindPasswordPhonePresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMessagesProvider;

  @Override
  public FindPasswordPhonePresenter get() {
    return createPresenter();
  }

  public FindPasswordPhonePresenter_Factory(
      MembersInjector<FindPasswordPhonePresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    // These asserts catch a null provider only when assertions are enabled at run time; otherwise
    // the null shows up as a NullPointerException on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMessagesProvider != null;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  public FindPasswordPhonePresenter createPresenter() {
    // Provider values are read on every call, so two presenters share an ApiClient or
    // ErrorMessageMapper only if those providers return the same object.
    return MembersInjectors.injectMembers(
        membersInjector, new FindPasswordPhonePresenter(apiClientProvider.get(), errorMessagesProvider.get()));
  }

  /**
   * Same as the constructor, but returned as the Factory interface.
   */
  public static Factory<FindPasswordPhonePresenter> create(
      MembersInjector<FindPasswordPhonePresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    return new FindPasswordPhonePresenter_Factory(membersInjector, apiClientProvider, errorMessagesProvider);
  }
}
