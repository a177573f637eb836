package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Each call to b() builds a new ImportContactPresenterImpl from the ApiClient the provider hands
 * out at that moment. Nothing is cached here.
 */
public final class ImportContactPresenter_Factory implements b.a.b_2<ImportContactPresenterImpl> {
  private final b.a_2<ImportContactPresenterImpl> membersInjector;

  private final javax.a.a_2<ApiClient> appComponentProvider;

  @Override
  public ImportContactPresenterImpl b() {
    return newPresenter();
  }


  public ImportContactPresenter_Factory(
      b.a_2<ImportContactPresenterImpl> membersInjector,
      javax.a.a_2<ApiClient> appComponentProvider) {
    // These asserts run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
  }

  public ImportContactPresenterImpl newPresenter() {
    return b.a.c_2.a(
        membersInjector, new ImportContactPresenterImpl(appComponentProvider.b()));
  }

  public static b.a.b_2<ImportContactPresenterImpl> create(
      b.a_2<ImportContactPresenterImpl> membersInjector,
      javax.a.a_2<ApiClient> appComponentProvider) {
    return new ImportContactPresenter_Factory(membersInjector, appComponentProvider);
  }
}
