/*
 * Member injector for TemplateFragment. It holds one presenter provider and, on each injectMembers
 * call, passes it to the root fragment injector's helper, which fills the fragment's presenter.
 */
package com.cyrifen.blublu.template.fragment;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TemplateFragmentMembersInjector implements MembersInjector<TemplateFragment> {
  private final Provider<TemplateFragmentPresenterImpl> presenterProvider;

  public TemplateFragmentMembersInjector(Provider<TemplateFragmentPresenterImpl> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TemplateFragment> create(
      Provider<TemplateFragmentPresenterImpl> presenterProvider) {
    return new TemplateFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TemplateFragment instance) {
    // A null fragment is refused before the helper runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
