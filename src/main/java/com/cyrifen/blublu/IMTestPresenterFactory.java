package com.cyrifen.blublu;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new IMTestPresenterImpl on every get() call from three providers, then fills its
 * injectable fields.
 */
public final class IMTestPresenterFactory implements Factory<IMTestPresenterImpl> {
  private final MembersInjector<IMTestPresenterImpl> presenterMembersInjector;

  private final Provider<ApiClient> dataManagerProvider;

  private final Provider<TokenHolder> interactorProvider;

  private final Provider<ErrorMessageMapper> navigatorProvider;

  public IMTestPresenterFactory(
      MembersInjector<IMTestPresenterImpl> presenterMembersInjector,
      Provider<ApiClient> dataManagerProvider,
      Provider<TokenHolder> interactorProvider,
      Provider<ErrorMessageMapper> navigatorProvider) {
    // These null checks take effect only when assertions are enabled.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public IMTestPresenterImpl get() {
    // Member injection runs only after the constructor returns, so the constructor must not read
    // injected fields. injectMembers hands back the instance it was given.
    return MembersInjectors.injectMembers(
        presenterMembersInjector,
        new IMTestPresenterImpl(
            dataManagerProvider.get(),
            interactorProvider.get(),
            navigatorProvider.get()));
  }

 /**
  * Static entry point that only wraps the constructor.
  */
 public static Factory<IMTestPresenterImpl> create(
      MembersInjector<IMTestPresenterImpl> presenterMembersInjector,
      Provider<ApiClient> dataManagerProvider,
      Provider<TokenHolder> interactorProvider,
      Provider<ErrorMessageMapper> navigatorProvider) {
    return new IMTestPresenterFactory(
        presenterMembersInjector, dataManagerProvider, interactorProvider, navigatorProvider);
  }

}
