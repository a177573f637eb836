/*
 * Builds TemplateIMFragmentPresenter instances. Each get call takes an ApiClient from its
 * provider, constructs a new presenter with it, and runs the members injector over the result
 * before returning it. No instance is kept, so repeated get calls give separate presenters.
 */
package com.cyrifen.blublu.template.im_fragment;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TemplateIMFragmentPresenter_Factory implements Factory<TemplateIMFragmentPresenter> {
  private final MembersInjector<TemplateIMFragmentPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  public TemplateIMFragmentPresenter_Factory(
      MembersInjector<TemplateIMFragmentPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Member injection runs on the fully constructed presenter, after its constructor has already
   * read the API service.
   */
  @Override
  public TemplateIMFragmentPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new TemplateIMFragmentPresenter(apiClientProvider.get()));
  }

  public static Factory<TemplateIMFragmentPresenter> create(
      MembersInjector<TemplateIMFragmentPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    return new TemplateIMFragmentPresenter_Factory(membersInjector, apiClientProvider);
  }
}
