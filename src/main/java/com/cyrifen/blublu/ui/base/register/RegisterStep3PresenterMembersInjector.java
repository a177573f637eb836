/*
 * Finishes a RegisterStep3Presenter after its constructor has run by assigning accountStore,
 * userSession and loginUseCase from three providers. These package-private fields are what login
 * and uploadAvatar read, so a presenter that never passes through injectMembers keeps them null.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.token.TokenBean;

public final class RegisterStep3PresenterMembersInjector implements dagger.MembersInjector<RegisterStep3Presenter> {
    private final javax.inject.Provider<TokenBean> accountStoreProvider;

    private final javax.inject.Provider<ChatUserProfile> userSessionProvider;

    private final javax.inject.Provider<UserRepository> loginUseCaseProvider;

    public RegisterStep3PresenterMembersInjector(javax.inject.Provider<TokenBean> accountStoreProvider, javax.inject.Provider<ChatUserProfile> userSessionProvider, javax.inject.Provider<UserRepository> loginUseCaseProvider) {
        // Checked only when JVM assertions are enabled.
        assert accountStoreProvider != null;
        this.accountStoreProvider = accountStoreProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert loginUseCaseProvider != null;
        this.loginUseCaseProvider = loginUseCaseProvider;
    }

    /**
     * Static entry point passing the three providers to the constructor unchanged.
     */
    public static dagger.MembersInjector<RegisterStep3Presenter> create(javax.inject.Provider<TokenBean> accountStoreProvider, javax.inject.Provider<ChatUserProfile> userSessionProvider, javax.inject.Provider<UserRepository> loginUseCaseProvider) {
        return new RegisterStep3PresenterMembersInjector(accountStoreProvider, userSessionProvider, loginUseCaseProvider);
    }

    @Override
    public void injectMembers(RegisterStep3Presenter instance) {
        // A null presenter fails at once, before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is queried once per injection; whether presenters share the results
        // depends on how those providers are bound.
        instance.accountStore = accountStoreProvider.get();
        instance.userSession = userSessionProvider.get();
        instance.loginUseCase = loginUseCaseProvider.get();
    }
}
