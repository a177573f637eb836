package com.cyrifen.blublu.ui.contact.label.labeldetails;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a LabelDetailsPresenter from the current values of three providers, then passes it with
 * membersInjector to MembersInjectors.injectMembers and returns that result.
 */
public final class LabelDetailsPresenterFactory
    implements Factory<LabelDetailsPresenter> {
  public static Factory<LabelDetailsPresenter> create(
      MembersInjector<LabelDetailsPresenter> membersInjector,
      Provider<com.cyrifen.blublu.dimvp.api.ApiClient> dimvpProvider,
      Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> dataProvider,
      Provider<com.cyrifen.blublu.base.ErrorMessageMapper> contextProvider) {
    return new LabelDetailsPresenterFactory(
        membersInjector, dimvpProvider, dataProvider, contextProvider);
  }

  private final MembersInjector<LabelDetailsPresenter> membersInjector;

  private final Provider<com.cyrifen.blublu.dimvp.api.ApiClient> dimvpProvider;

  private final Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> dataProvider;

  private final Provider<com.cyrifen.blublu.base.ErrorMessageMapper> contextProvider;

  public LabelDetailsPresenterFactory(
      MembersInjector<LabelDetailsPresenter> membersInjector,
      Provider<com.cyrifen.blublu.dimvp.api.ApiClient> dimvpProvider,
      Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> dataProvider,
      Provider<com.cyrifen.blublu.base.ErrorMessageMapper> contextProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, on first use in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dimvpProvider != null;
    this.dimvpProvider = dimvpProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LabelDetailsPresenter get() {
    // Every call asks all three providers again, so each presenter gets the values they give at
    // that moment.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LabelDetailsPresenter(
            dimvpProvider.get(), dataProvider.get(), contextProvider.get()));
  }
}
