/*
 * Supplies a TokenBean to the dependency graph by delegating to ClientModule.createAccount, which
 * builds a new instance on every get call. This factory caches nothing, so any sharing of one
 * token depends on a provider wrapped around it.
 */
package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.dimvp.token.TokenBean;

public final class AccountProvider implements dagger.internal.Factory {
	private final ClientModule module;

	@Override
	public Object get() {
		return provideAccount();
	}

	public AccountProvider(ClientModule module) {
		assert module != null;
		this.module = module;
	}

	public TokenBean provideAccount() {
		return dagger.internal.Preconditions.checkNotNull(module.createAccount(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<TokenBean> create(ClientModule module) {
		return new AccountProvider(module);
	}
}
