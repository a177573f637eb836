/*
 * Sets an AccountSetContentPresenter's accountInfo field from the profile provider, the
 * presenter's only injected member. The factory calls it after construction. A null instance is
 * rejected with a NullPointerException before the provider is touched.
 */
package com.cyrifen.blublu.ui.settings.account;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountSetContentPresenter_MembersInjector implements MembersInjector<AccountSetContentPresenter> {
    private final Provider<ChatUserProfile> accountInfoProvider;

    public AccountSetContentPresenter_MembersInjector(Provider<ChatUserProfile> accountInfoProvider) {
        assert accountInfoProvider != null;
        this.accountInfoProvider = accountInfoProvider;
    }

    public static MembersInjector<AccountSetContentPresenter> create(Provider<ChatUserProfile> accountInfoProvider) {
        return new AccountSetContentPresenter_MembersInjector(accountInfoProvider);
    }

    @Override
    public void injectMembers(AccountSetContentPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called once per injection, so each presenter receives whatever the provider
        // returns at that moment.
        instance.accountInfo = accountInfoProvider.get();
    }
}
