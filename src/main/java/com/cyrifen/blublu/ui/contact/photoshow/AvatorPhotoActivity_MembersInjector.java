package com.cyrifen.blublu.ui.contact.photoshow;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AvatorPhotoActivity_MembersInjector implements MembersInjector<AvatorPhotoActivity> {
    private final Provider<AvatorPhotoPresenter> presenterProvider;
    private final Provider<SharedPrefs> dataProvider;

    public AvatorPhotoActivity_MembersInjector(Provider<AvatorPhotoPresenter> presenterProvider, Provider<SharedPrefs> dataProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<AvatorPhotoActivity> create(Provider<AvatorPhotoPresenter> presenterProvider, Provider<SharedPrefs> dataProvider) {
        return new AvatorPhotoActivity_MembersInjector(presenterProvider, dataProvider);
    }

    @Override
    public void injectMembers(AvatorPhotoActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, dataProvider);
    }
}
