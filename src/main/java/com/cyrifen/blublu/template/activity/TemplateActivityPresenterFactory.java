/*
 * Supplies TemplateActivityPresenterImpl instances for the activity's presenter provider. get()
 * draws an ApiClient from its provider, hands it to the presenter's constructor, and then runs the
 * presenter members injector on the new object before returning it. create() is the static way to
 * wire both dependencies in, and they must be in place before get() is called.
 */
package com.cyrifen.blublu.template.activity;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new presenter on every get() call. No instance is cached here.
 */
public final class TemplateActivityPresenterFactory implements Factory<TemplateActivityPresenterImpl> {
  private final MembersInjector<TemplateActivityPresenterImpl> membersInjector;

  /**
   * Read anew on each get(), so whether presenters share one client depends on how this provider
   * is scoped.
   */
  private final Provider<ApiClient> apiClientProvider;

  public TemplateActivityPresenterFactory(
      MembersInjector<TemplateActivityPresenterImpl> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    // The assert checks run only when JVM assertions are enabled; otherwise a null would be stored
    // and fail at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public TemplateActivityPresenterImpl get() {
    // Constructor injection runs first, then member injection runs on the built instance.
    return MembersInjectors.injectMembers(
        membersInjector, new TemplateActivityPresenterImpl(apiClientProvider.get()));
  }

  public static Factory<TemplateActivityPresenterImpl> create(
      MembersInjector<TemplateActivityPresenterImpl> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    return new TemplateActivityPresenterFactory(membersInjector, apiClientProvider);
  }
}
