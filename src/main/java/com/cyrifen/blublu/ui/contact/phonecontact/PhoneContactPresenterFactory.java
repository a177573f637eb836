package com.cyrifen.blublu.ui.contact.phonecontact;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds PhoneContactPresenter by constructor injection first and field injection second.
 */
public final class PhoneContactPresenterFactory implements Factory {
    private final MembersInjector<PhoneContactPresenter> membersInjector;
    private final Provider<ApiClient> adapterProvider;
    private final Provider<TokenHolder> contractProvider;
    private final Provider<ErrorMessageMapper> preferencesProvider;

    /**
     * Each call returns a new presenter; nothing is cached here.
     */
    @Override
    public PhoneContactPresenter get() {
        return createPresenter();
    }


    public PhoneContactPresenterFactory(MembersInjector<PhoneContactPresenter> membersInjector,
                                        Provider<ApiClient> adapterProvider,
                                        Provider<TokenHolder> contractProvider,
                                        Provider<ErrorMessageMapper> preferencesProvider) {
        // These asserts only run when Java assertions are enabled; otherwise a null provider fails
        // later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert contractProvider != null;
        this.contractProvider = contractProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Constructor arguments come from the providers first, then members are injected into the new
     * instance, so injected fields are never available to the constructor.
     */
    public PhoneContactPresenter createPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector, new PhoneContactPresenter(
                        adapterProvider.get(), contractProvider.get(), preferencesProvider.get()));
    }

    public static Factory<PhoneContactPresenter> create(
            MembersInjector<PhoneContactPresenter> membersInjector,
            Provider<ApiClient> adapterProvider,
            Provider<TokenHolder> contractProvider,
            Provider<ErrorMessageMapper> preferencesProvider) {
        return new PhoneContactPresenterFactory(
                membersInjector, adapterProvider, contractProvider, preferencesProvider);
    }
}
