/*
 * Creates ResetPasswordPresenter instances behind Dagger's Factory interface. Each get()
 * constructs one from the current ApiClient and ErrorMessageMapper provider values, then runs
 * membersInjector on it. That injector can fill fields the constructor leaves unset, as
 * ResetPasswordStep3Activity_MembersInjector does for tokenBean and userProfile.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory
    implements Factory<ResetPasswordPresenter> {
  /**
   * Applied to every presenter after its constructor has run.
   */
  private final MembersInjector<ResetPasswordPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMessagesProvider;

  @Override
  public ResetPasswordPresenter get() {
    return createPresenter();
  }

  public ResetPasswordPresenter_Factory(
      MembersInjector<ResetPasswordPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    // Null checks that act only with assertions enabled; without them a null provider fails at the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMessagesProvider != null;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  public ResetPasswordPresenter createPresenter() {
    // injectMembers hands back the same object it filled, so this returns the injected presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new ResetPasswordPresenter(apiClientProvider.get(), errorMessagesProvider.get()));
  }

  /**
   * Static equivalent of the constructor, exposing only the Factory interface.
   */
  public static Factory<ResetPasswordPresenter> create(
      MembersInjector<ResetPasswordPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMessagesProvider) {
    return new ResetPasswordPresenter_Factory(membersInjector, apiClientProvider, errorMessagesProvider);
  }
}
