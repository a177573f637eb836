/*
 * Builds QRCodePresenter in two steps. It calls the constructor with an ApiClient, TokenHolder and
 * ErrorMessageMapper from the providers. It then applies the lazyPresenter members injector to set
 * the remaining fields. Each get call yields a new presenter.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class QRCodePresenter_Factory implements Factory<QRCodePresenter> {
  private final MembersInjector<QRCodePresenter> lazyPresenter;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<TokenHolder> tokenHolderProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public QRCodePresenter_Factory(
      MembersInjector<QRCodePresenter> lazyPresenter,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    assert lazyPresenter != null;
    this.lazyPresenter = lazyPresenter;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert tokenHolderProvider != null;
    this.tokenHolderProvider = tokenHolderProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public QRCodePresenter get() {
    // Member injection runs on the finished object, so the injected fields are still null while
    // the constructor runs.
    return MembersInjectors.injectMembers(
        lazyPresenter,
        new QRCodePresenter(
            apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
  }

  /**
   * Same as the constructor, returned as the Factory interface.
   */
  public static Factory<QRCodePresenter> create(
      MembersInjector<QRCodePresenter> lazyPresenter,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new QRCodePresenter_Factory(
        lazyPresenter, apiClientProvider, tokenHolderProvider, errorMapperProvider);
  }
}
