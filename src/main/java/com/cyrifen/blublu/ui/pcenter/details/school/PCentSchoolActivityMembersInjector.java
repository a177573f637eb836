package com.cyrifen.blublu.ui.pcenter.details.school;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the activity's injected fields. The providers are checked only by assertions, so with
 * assertions off a null provider fails later, during injection.
 */
public final class PCentSchoolActivityMembersInjector implements MembersInjector<PCentSchoolActivity> {
    private final Provider<PCentSchoolPresenterImpl> presenterProvider;

    private final Provider<SharedPrefs> dataProvider;

    public PCentSchoolActivityMembersInjector(
            Provider<PCentSchoolPresenterImpl> presenterProvider,
            Provider<SharedPrefs> dataProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<PCentSchoolActivity> create(
            Provider<PCentSchoolPresenterImpl> presenterProvider,
            Provider<SharedPrefs> dataProvider) {
        return new PCentSchoolActivityMembersInjector(presenterProvider, dataProvider);
    }

    @Override
    public void injectMembers(PCentSchoolActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected before this class's own field.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, dataProvider);
        // locationConfig asks the SharedPrefs provider again, separately from the base-class
        // injection.
        instance.locationConfig = dataProvider.get();
    }
}
