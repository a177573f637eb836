package com.cyrifen.blublu.dimvp.module;

import okhttp3.HttpUrl;

/**
 * Returns the base URL fixed when ClientModule was built. Every call gives the same value.
 */
public final class BaseUrlProvider implements b.a.b_2 {
	private final ClientModule module;

	@Override
	public Object b() {
		return provideBaseUrl();
	}

	public BaseUrlProvider(ClientModule module) {
		assert module != null;
		this.module = module;
	}

	public HttpUrl provideBaseUrl() {
		return b.a.d_2.a(module.getBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<HttpUrl> create(ClientModule module) {
		return new BaseUrlProvider(module);
	}
}
