/*
 * Sets the three field-injected members of an already constructed PCenterInterestPresenter, namely
 * userStore, cacheManager and interestApi, each from its own provider. create and the constructor
 * only store the providers. Every injectMembers call asks each provider for a value at that
 * moment.
 */
package com.cyrifen.blublu.ui.pcenter.interest;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PCenterInterestPresenter_MembersInjector implements MembersInjector<PCenterInterestPresenter> {
  /**
   * Despite its name, this provider feeds the field userStore.
   */
  private final Provider<ChatUserProfile> userManagerProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<UserRepository> interestApiProvider;

  /**
   * The asserts reject null providers only when JVM assertions are enabled.
   */
  public PCenterInterestPresenter_MembersInjector(Provider<ChatUserProfile> userManagerProvider, Provider<CacheManager> cacheManagerProvider, Provider<UserRepository> interestApiProvider) {  
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert interestApiProvider != null;
    this.interestApiProvider = interestApiProvider;
  }

  @Override
  public void injectMembers(PCenterInterestPresenter instance) {
    // A null presenter is refused with a NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = userManagerProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
    instance.interestApi = interestApiProvider.get();
  }

    /**
     * Static entry point that only wraps the constructor with the same three providers.
     */
    public static MembersInjector<PCenterInterestPresenter> create(Provider<ChatUserProfile> userManagerProvider, Provider<CacheManager> cacheManagerProvider, Provider<UserRepository> interestApiProvider) {
        return new PCenterInterestPresenter_MembersInjector(userManagerProvider, cacheManagerProvider, interestApiProvider);
    }
}
