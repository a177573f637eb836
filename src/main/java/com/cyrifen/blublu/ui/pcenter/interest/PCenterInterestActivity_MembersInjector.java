/*
 * Passes the presenter and preferences providers of a PCenterInterestActivity to
 * RootActivityMembersInjector when injectMembers runs, presenter first, then the data provider.
 * create and the constructor only store the two providers, so nothing is fetched until injection.
 */
package com.cyrifen.blublu.ui.pcenter.interest;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PCenterInterestActivity_MembersInjector implements MembersInjector<PCenterInterestActivity> {
  private final Provider<PCenterInterestPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  /**
   * The asserts reject null providers only when JVM assertions are enabled; otherwise a null is
   * stored as it is.
   */
  public PCenterInterestActivity_MembersInjector(Provider<PCenterInterestPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<PCenterInterestActivity> create(Provider<PCenterInterestPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
      return new PCenterInterestActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(PCenterInterestActivity instance) {
    // A null activity is refused with a NullPointerException before either helper call is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    
    
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
