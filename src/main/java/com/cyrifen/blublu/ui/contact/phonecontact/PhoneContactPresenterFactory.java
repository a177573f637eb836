/*
 * Builds PhoneContactPresenter instances through Dagger's Factory in two steps. It first reads the
 * ApiClient, TokenHolder and ErrorMessageMapper providers and passes them to the presenter's
 * constructor. It then hands the new presenter to the members injector, which fills the remaining
 * fields. Every get() produces a new presenter.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PhoneContactPresenterFactory implements Factory {
    /**
     * Fills the package-private fields that the constructor does not take.
     */
    private final MembersInjector<PhoneContactPresenter> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<TokenHolder> tokenHolderProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    @Override
    public PhoneContactPresenter get() {
        return createPresenter();
    }


    public PhoneContactPresenterFactory(MembersInjector<PhoneContactPresenter> membersInjector,
                                        Provider<ApiClient> apiClientProvider,
                                        Provider<TokenHolder> tokenHolderProvider,
                                        Provider<ErrorMessageMapper> errorMapperProvider) {
        // These null checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert tokenHolderProvider != null;
        this.tokenHolderProvider = tokenHolderProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public PhoneContactPresenter createPresenter() {
        // Construction has to come first because the injector needs an instance, so application,
        // userManager, tokenBean and cacheManager are still null inside the constructor.
        return MembersInjectors.injectMembers(
                membersInjector, new PhoneContactPresenter(
                        apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
    }

    /**
     * Static entry point that returns the factory through its Factory interface.
     */
    public static Factory<PhoneContactPresenter> create(
            MembersInjector<PhoneContactPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<TokenHolder> tokenHolderProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new PhoneContactPresenterFactory(
                membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
    }
}
