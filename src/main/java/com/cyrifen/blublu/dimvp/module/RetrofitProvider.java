package com.cyrifen.blublu.dimvp.module;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Each call asks for the client first, then the base URL, and builds a new retrofit instance from
 * both.
 */
public final class RetrofitProvider implements b.a.b_2 {
	private final ClientModule module;
	private final javax.a.a_2<OkHttpClient> clientProvider;
	private final javax.a.a_2<HttpUrl> baseUrlProvider;

	@Override
	public Object b() {
		return provideRetrofit();
	}

	public RetrofitProvider(ClientModule module, javax.a.a_2<OkHttpClient> clientProvider, javax.a.a_2<HttpUrl> baseUrlProvider) {
		assert module != null;
		this.module = module;
		assert clientProvider != null;
		this.clientProvider = clientProvider;
		assert baseUrlProvider != null;
		this.baseUrlProvider = baseUrlProvider;
	}

	public e.l provideRetrofit() {
		return b.a.d_2.a(module.createRetrofit(clientProvider.b(), baseUrlProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<e.l> create(ClientModule module, javax.a.a_2<OkHttpClient> clientProvider, javax.a.a_2<HttpUrl> baseUrlProvider) {
		return new RetrofitProvider(module, clientProvider, baseUrlProvider);
	}
}
