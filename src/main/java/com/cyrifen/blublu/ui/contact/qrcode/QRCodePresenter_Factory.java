package com.cyrifen.blublu.ui.contact.qrcode;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter and then fills its injected fields.
 */
public final class QRCodePresenter_Factory implements Factory<QRCodePresenter> {
  private final MembersInjector<QRCodePresenter> lazyPresenter;
  private final Provider<ApiClient> helperProvider;
  private final Provider<TokenHolder> executorProvider;
  private final Provider<ErrorMessageMapper> configProvider;

  public QRCodePresenter_Factory(
      MembersInjector<QRCodePresenter> lazyPresenter,
      Provider<ApiClient> helperProvider,
      Provider<TokenHolder> executorProvider,
      Provider<ErrorMessageMapper> configProvider) {
    // These checks run only when assertions are enabled.
    assert lazyPresenter != null;
    this.lazyPresenter = lazyPresenter;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public QRCodePresenter get() {
    // The constructor runs first and member injection second. Code in the constructor therefore
    // sees the injected fields as null.
    return MembersInjectors.injectMembers(
        lazyPresenter,
        new QRCodePresenter(
            helperProvider.get(), executorProvider.get(), configProvider.get()));
  }

  public static Factory<QRCodePresenter> create(
      MembersInjector<QRCodePresenter> lazyPresenter,
      Provider<ApiClient> helperProvider,
      Provider<TokenHolder> executorProvider,
      Provider<ErrorMessageMapper> configProvider) {
    return new QRCodePresenter_Factory(
        lazyPresenter, helperProvider, executorProvider, configProvider);
  }
}
