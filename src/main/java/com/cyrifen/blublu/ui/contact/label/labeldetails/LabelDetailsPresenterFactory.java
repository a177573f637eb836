package com.cyrifen.blublu.ui.contact.label.labeldetails;

/**
 * Builds a LabelDetailsPresenter from the current values of three providers, then passes it with
 * membersInjector to c_2.a and returns that result.
 */
public final class LabelDetailsPresenterFactory
    implements b.a.b_2<LabelDetailsPresenter> {
  public static b.a.b_2<LabelDetailsPresenter> create(
      b.a_2<LabelDetailsPresenter> membersInjector,
      javax.a.a_2<com.cyrifen.blublu.dimvp.api.ApiClient> dimvpProvider,
      javax.a.a_2<com.cyrifen.blublu.dimvp.data.TokenHolder> dataProvider,
      javax.a.a_2<com.cyrifen.blublu.base.AppContext> contextProvider) {
    return new LabelDetailsPresenterFactory(
        membersInjector, dimvpProvider, dataProvider, contextProvider);
  }

  private final b.a_2<LabelDetailsPresenter> membersInjector;

  private final javax.a.a_2<com.cyrifen.blublu.dimvp.api.ApiClient> dimvpProvider;

  private final javax.a.a_2<com.cyrifen.blublu.dimvp.data.TokenHolder> dataProvider;

  private final javax.a.a_2<com.cyrifen.blublu.base.AppContext> contextProvider;

  public LabelDetailsPresenterFactory(
      b.a_2<LabelDetailsPresenter> membersInjector,
      javax.a.a_2<com.cyrifen.blublu.dimvp.api.ApiClient> dimvpProvider,
      javax.a.a_2<com.cyrifen.blublu.dimvp.data.TokenHolder> dataProvider,
      javax.a.a_2<com.cyrifen.blublu.base.AppContext> contextProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, on first use in b().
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
  public LabelDetailsPresenter b() {
    // Every call asks all three providers again, so each presenter gets the values they give at
    // that moment.
    return b.a.c_2.a(
        membersInjector,
        new LabelDetailsPresenter(
            dimvpProvider.b(), dataProvider.b(), contextProvider.b()));
  }
}
