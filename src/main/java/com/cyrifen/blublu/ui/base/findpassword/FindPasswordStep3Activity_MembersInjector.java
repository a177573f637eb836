package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects FindPassword_step3Activity with a ResetPasswordPresenter and SharedPrefs, and also sets
 * its dataManager field.
 */
public final class FindPasswordStep3Activity_MembersInjector
    implements MembersInjector<FindPassword_step3Activity> {
  private final Provider<ResetPasswordPresenter> presenterProvider;

  private final Provider<SharedPrefs> repoProvider;

  public FindPasswordStep3Activity_MembersInjector(

      Provider<ResetPasswordPresenter> presenterProvider,
      Provider<SharedPrefs> repoProvider) {
    
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  public static MembersInjector<FindPassword_step3Activity> create(
      
      Provider<ResetPasswordPresenter> presenterProvider,
      Provider<SharedPrefs> repoProvider) {
    
    return new FindPasswordStep3Activity_MembersInjector(
            presenterProvider, repoProvider);
  }

  @Override
  public void injectMembers(FindPassword_step3Activity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, repoProvider);
    // This makes a separate repoProvider.get() call. Whether it matches the instance injected
    // above depends on the provider's scope.
    instance.dataManager=repoProvider.get();
  }
}
