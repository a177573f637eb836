package com.cyrifen.blublu.ui.contact.photoshow;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AvatorPhotoPresenter_Factory implements Factory {
    private final MembersInjector<AvatorPhotoPresenter> membersInjector;
    private final Provider<com.cyrifen.blublu.dimvp.api.ApiClient> modelProvider;
    private final Provider<com.cyrifen.blublu.base.ErrorMessageMapper> appConfigProvider;

    @Override
    public Object get(){
        return createPresenter();
    }

    public AvatorPhotoPresenter_Factory(MembersInjector<AvatorPhotoPresenter> membersInjector, Provider<com.cyrifen.blublu.dimvp.api.ApiClient> modelProvider, Provider<com.cyrifen.blublu.base.ErrorMessageMapper> appConfigProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }

    public AvatorPhotoPresenter createPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new AvatorPhotoPresenter(modelProvider.get(), appConfigProvider.get()));
    }

    public static Factory<AvatorPhotoPresenter> create(MembersInjector<AvatorPhotoPresenter> membersInjector, Provider<com.cyrifen.blublu.dimvp.api.ApiClient> modelProvider, Provider<com.cyrifen.blublu.base.ErrorMessageMapper> appConfigProvider) {
        return new AvatorPhotoPresenter_Factory(membersInjector, modelProvider, appConfigProvider);
    }
}
