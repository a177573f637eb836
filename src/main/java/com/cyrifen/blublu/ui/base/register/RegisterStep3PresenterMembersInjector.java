package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.token.TokenBean;

/**
 * Supplies the three RegisterStep3Presenter fields that its constructor leaves unset.
 */
public final class RegisterStep3PresenterMembersInjector implements b.a_2<RegisterStep3Presenter> {
    private final javax.a.a_2<TokenBean> registerModelProvider;

    private final javax.a.a_2<ChatUserProfile> errorMapperProvider;

    private final javax.a.a_2<UserRepository> loginUseCaseProvider;

    public RegisterStep3PresenterMembersInjector(javax.a.a_2<TokenBean> registerModelProvider, javax.a.a_2<ChatUserProfile> errorMapperProvider, javax.a.a_2<UserRepository> loginUseCaseProvider) {
        assert registerModelProvider != null;
        this.registerModelProvider = registerModelProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
        assert loginUseCaseProvider != null;
        this.loginUseCaseProvider = loginUseCaseProvider;
    }

    public static b.a_2<RegisterStep3Presenter> create(javax.a.a_2<TokenBean> registerModelProvider, javax.a.a_2<ChatUserProfile> errorMapperProvider, javax.a.a_2<UserRepository> loginUseCaseProvider) {
        return new RegisterStep3PresenterMembersInjector(registerModelProvider, errorMapperProvider, loginUseCaseProvider);
    }

    @Override
    public void a(RegisterStep3Presenter instance) {
        // A null presenter is rejected up front with a descriptive NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // login needs accountStore and loginUseCase, and uploadAvatar needs userSession, so all
        // three must be set before those calls.
        instance.accountStore = registerModelProvider.b();
        instance.userSession = errorMapperProvider.b();
        instance.loginUseCase = loginUseCaseProvider.b();
    }
}
