package com.cyrifen.blublu.ui.settings.about;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds AboutContentPresenter through its constructor, then fills its field-injected members.
 */
public final class AboutContentPresenter_Factory implements Factory<AboutContentPresenter> {
  private final MembersInjector<AboutContentPresenter> membersInjector;

  private final Provider<ApiClient> componentProvider;

  private final Provider<ErrorMessageMapper> appContextProvider;

  public AboutContentPresenter_Factory(
      MembersInjector<AboutContentPresenter> membersInjector,
      Provider<ApiClient> componentProvider,
      Provider<ErrorMessageMapper> appContextProvider) {
    // Null checks apply only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AboutContentPresenter get() {
    // Field injection runs after construction, so updateManager is still null inside the
    // constructor.
    return MembersInjectors.injectMembers(
        membersInjector, new AboutContentPresenter(componentProvider.get(), appContextProvider.get()));
  }

  public static Factory<AboutContentPresenter> create(
      MembersInjector<AboutContentPresenter> membersInjector,
      Provider<ApiClient> componentProvider,
      Provider<ErrorMessageMapper> appContextProvider) {
    return new AboutContentPresenter_Factory(membersInjector, componentProvider, appContextProvider);
  }
}
