/*
 * Builds AvatorPhotoPresenter instances. get delegates to createPresenter, which pulls an
 * ApiClient and an ErrorMessageMapper from their providers, constructs the presenter and then runs
 * membersInjector over it. Each get call therefore builds a new presenter. create is the static
 * entry point, and the constructor asserts its three arguments non-null only when assertions are
 * enabled.
 */
package com.cyrifen.blublu.ui.contact.photoshow;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AvatorPhotoPresenter_Factory implements Factory {
    private final MembersInjector<AvatorPhotoPresenter> membersInjector;
    private final Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider;
    private final Provider<com.cyrifen.blublu.base.ErrorMessageMapper> errorMapperProvider;

    @Override
    public Object get(){
        return createPresenter();
    }

    public AvatorPhotoPresenter_Factory(MembersInjector<AvatorPhotoPresenter> membersInjector, Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider, Provider<com.cyrifen.blublu.base.ErrorMessageMapper> errorMapperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public AvatorPhotoPresenter createPresenter() {
        // Constructor arguments are supplied first; member injection then runs on the finished
        // instance, which MembersInjectors.injectMembers returns.
        return MembersInjectors.injectMembers(membersInjector, new AvatorPhotoPresenter(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<AvatorPhotoPresenter> create(MembersInjector<AvatorPhotoPresenter> membersInjector, Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider, Provider<com.cyrifen.blublu.base.ErrorMessageMapper> errorMapperProvider) {
        return new AvatorPhotoPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
