/*
 * Builds TemplateIMActivityPresenter instances. Each get call takes an ApiClient from its
 * provider, constructs a new presenter with it, then runs the members injector over that presenter
 * before returning it. Nothing is cached here, so every get yields a separate presenter.
 */
package com.cyrifen.blublu.template.im_activity;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TemplateIMActivityPresenter_Factory implements Factory<TemplateIMActivityPresenter> {
  private final MembersInjector<TemplateIMActivityPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  public TemplateIMActivityPresenter_Factory(
      MembersInjector<TemplateIMActivityPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Constructor injection happens first and member injection second, so injected fields are set on
   * an already constructed object.
   */
  @Override
  public TemplateIMActivityPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new TemplateIMActivityPresenter(apiClientProvider.get()));
  }

  public static Factory<TemplateIMActivityPresenter> create(
      MembersInjector<TemplateIMActivityPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    return new TemplateIMActivityPresenter_Factory(membersInjector, apiClientProvider);
  }
}
