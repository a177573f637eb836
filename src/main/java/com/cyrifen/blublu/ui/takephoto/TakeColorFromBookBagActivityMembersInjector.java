/*
 * Dagger members injector for TakeColorFromBookBagActivity: it keeps a presenter provider and a
 * SharedPrefs provider, and injectMembers passes both to RootActivityMembersInjector, which fills
 * the presenter and data-provider fields the activity inherits. create is a static shortcut to the
 * constructor.
 */
package com.cyrifen.blublu.ui.takephoto;

import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TakeColorFromBookBagActivityMembersInjector implements MembersInjector<TakeColorFromBookBagActivity> {
  private final Provider<TakeColorPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public TakeColorFromBookBagActivityMembersInjector(
      Provider<TakeColorPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<TakeColorFromBookBagActivity> create(
      Provider<TakeColorPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    return new TakeColorFromBookBagActivityMembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(TakeColorFromBookBagActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    com.cyrifen.blublu.base.RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    com.cyrifen.blublu.base.RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
