/*
 * Dagger factory that builds the picker presenter. Each get() calls the three providers for the
 * constructor arguments, then runs the members injector on the new presenter. Construction happens
 * before field injection, so the constructor cannot use the injected fields.
 */
package com.cyrifen.blublu.ui.contact.label.labelchoosefriends;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LabelChooseFriendsPresenter_Factory implements Factory<LabelChooseFriendsPresenter> {

    private final MembersInjector<LabelChooseFriendsPresenter> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<TokenHolder> tokenHolderProvider;

    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public LabelChooseFriendsPresenter_Factory(MembersInjector<LabelChooseFriendsPresenter> membersInjector, Provider<ApiClient> apiClientProvider
            , Provider<TokenHolder> tokenHolderProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        // Asserts run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert tokenHolderProvider != null;
        this.tokenHolderProvider = tokenHolderProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public LabelChooseFriendsPresenter get() {
        // Makes a new presenter on every call; MembersInjectors.injectMembers runs the injector on
        // it and returns that same instance.
        return MembersInjectors.injectMembers(
                membersInjector, new LabelChooseFriendsPresenter(apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
    }

    /**
     * Static form of the constructor.
     */
    public static Factory<LabelChooseFriendsPresenter> create(MembersInjector<LabelChooseFriendsPresenter> membersInjector, Provider<ApiClient> apiClientProvider
            , Provider<TokenHolder> tokenHolderProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        return new LabelChooseFriendsPresenter_Factory(membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
    }

}
