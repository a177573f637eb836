/*
 * Supplies ClientModule's base URL. A module can only come from its Builder, whose build method
 * rejects a null URL, so the null check here does not fire.
 */
package com.cyrifen.blublu.dimvp.module;

import okhttp3.HttpUrl;

public final class BaseUrlProvider implements dagger.internal.Factory {
	private final ClientModule module;

	@Override
	public Object get() {
		return provideBaseUrl();
	}

	public BaseUrlProvider(ClientModule module) {
		assert module != null;
		this.module = module;
	}

	public HttpUrl provideBaseUrl() {
		return dagger.internal.Preconditions.checkNotNull(module.getBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<HttpUrl> create(ClientModule module) {
		return new BaseUrlProvider(module);
	}
}
