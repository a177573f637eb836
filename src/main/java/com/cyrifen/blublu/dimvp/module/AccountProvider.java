package com.cyrifen.blublu.dimvp.module;

import com.cyrifen.blublu.dimvp.token.TokenBean;

/**
 * Returns a new TokenBean from its no-argument constructor on every call.
 */
public final class AccountProvider implements b.a.b_2 {
	private final ClientModule module;

	@Override
	public Object b() {
		return provideAccount();
	}

	public AccountProvider(ClientModule module) {
		assert module != null;
		this.module = module;
	}

	public TokenBean provideAccount() {
		return b.a.d_2.a(module.createAccount(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<TokenBean> create(ClientModule module) {
		return new AccountProvider(module);
	}
}
