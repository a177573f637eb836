/*
 * Injects CameraTakeFragment by handing the fragment and its CameraTakePresenter provider to
 * RootFragmentMembersInjector.injectPresenter; a null fragment throws NullPointerException first.
 */
package com.cyrifen.blublu.ui.main.camera;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;

public final class CameraTakeFragment_MembersInjector implements MembersInjector<CameraTakeFragment> {
    private final Provider<CameraTakePresenter> presenterProvider;

    /**
     * The assert on the provider runs only when Java assertions are enabled.
     */
    public CameraTakeFragment_MembersInjector(Provider<CameraTakePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(CameraTakeFragment instance) {
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        RootFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }

    public static MembersInjector<CameraTakeFragment> create(Provider<CameraTakePresenter> presenterProvider) {
        return new CameraTakeFragment_MembersInjector(presenterProvider);
    }
}
