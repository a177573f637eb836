/*
 * Members injector for TemplateIMFragment that holds only a presenter provider. injectMembers
 * rejects a null target with a NullPointerException, then hands the provider to the shared
 * root-fragment helper, which sets the presenter. Unlike the activity injector, it sets no data
 * provider.
 */
package com.cyrifen.blublu.template.im_fragment;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TemplateIMFragmentMembersInjector
    implements MembersInjector<TemplateIMFragment> {
  private final Provider<TemplateIMFragmentPresenter> presenterProvider;

  public TemplateIMFragmentMembersInjector(
      Provider<TemplateIMFragmentPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TemplateIMFragment> create(
      Provider<TemplateIMFragmentPresenter> presenterProvider) {
    return new TemplateIMFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TemplateIMFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
