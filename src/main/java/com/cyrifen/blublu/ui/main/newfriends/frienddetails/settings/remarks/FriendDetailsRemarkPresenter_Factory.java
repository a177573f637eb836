/*
 * Builds FriendDetailsRemarkPresenter instances. Each get() takes an ApiClient and an
 * ErrorMessageMapper from their providers, constructs the presenter, and then runs the members
 * injector so the field injection (session) happens before the presenter is returned. create is a
 * static shortcut for the constructor.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FriendDetailsRemarkPresenter_Factory implements Factory<FriendDetailsRemarkPresenter> {
    private final MembersInjector<FriendDetailsRemarkPresenter> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public FriendDetailsRemarkPresenter_Factory(MembersInjector<FriendDetailsRemarkPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        assert (membersInjector != null);
        this.membersInjector = membersInjector;
        assert (apiClientProvider != null);
        this.apiClientProvider = apiClientProvider;
        assert (errorMapperProvider != null);
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public FriendDetailsRemarkPresenter get() {
        // Constructor injection comes first and field injection second, so session is null until
        // this line finishes. MembersInjectors.injectMembers returns the same instance it
        // injected, which is why its result can be returned directly.
        return MembersInjectors.injectMembers(this.membersInjector, new FriendDetailsRemarkPresenter(this.apiClientProvider.get(), this.errorMapperProvider.get()));
    }

    public static Factory<FriendDetailsRemarkPresenter> create(MembersInjector<FriendDetailsRemarkPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        return new FriendDetailsRemarkPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
