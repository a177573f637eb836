/*
 * Builds FriendDetailsSettingsPresenter instances. get() constructs one from the ApiClient and
 * ErrorMessageMapper providers, then runs the members injector so userSession is set before the
 * presenter is returned. This factory creates a new presenter on every get() call.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FriendDetailsSettingsPresenter_Factory implements Factory<FriendDetailsSettingsPresenter> {

    private final MembersInjector<FriendDetailsSettingsPresenter> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public FriendDetailsSettingsPresenter_Factory(MembersInjector<FriendDetailsSettingsPresenter> membersInjector,
                                                  Provider<ApiClient> apiClientProvider,
                                                  Provider<ErrorMessageMapper> errorMapperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public FriendDetailsSettingsPresenter get() {
        // MembersInjectors.injectMembers injects into the given object and returns that same
        // object, so constructing and injecting happen in this one step.
        return MembersInjectors.injectMembers(
                membersInjector,
                new FriendDetailsSettingsPresenter(apiClientProvider.get(),
                        errorMapperProvider.get()));
    }

    /**
     * Takes the same arguments, in the same order, as the constructor.
     */
    public static Factory<FriendDetailsSettingsPresenter> create(
            MembersInjector<FriendDetailsSettingsPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new FriendDetailsSettingsPresenter_Factory(membersInjector, apiClientProvider,
                errorMapperProvider);
    }
}
