package com.cyrifen.blublu.template.im_fragment;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new presenter on every get() call. No instance is cached here.
 */
public final class TemplateIMFragmentPresenter_Factory implements Factory<TemplateIMFragmentPresenter> {
  private final MembersInjector<TemplateIMFragmentPresenter> membersInjector;

  private final Provider<ApiClient> componentProvider;

  public TemplateIMFragmentPresenter_Factory(
      MembersInjector<TemplateIMFragmentPresenter> membersInjector,
      Provider<ApiClient> componentProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  @Override
  public TemplateIMFragmentPresenter get() {
    // Constructor injection runs first, then member injection runs on the built instance.
    return MembersInjectors.injectMembers(
        membersInjector, new TemplateIMFragmentPresenter(componentProvider.get()));
  }

  public static Factory<TemplateIMFragmentPresenter> create(
      MembersInjector<TemplateIMFragmentPresenter> membersInjector,
      Provider<ApiClient> componentProvider) {
    return new TemplateIMFragmentPresenter_Factory(membersInjector, componentProvider);
  }
}
