/*
 * Supplies a Retrofit built by ClientModule.createRetrofit from an OkHttpClient and a base URL
 * taken from their providers. Nothing is cached here, so every get call builds a new Retrofit, and
 * a new client too if the client provider is unscoped.
 */
package com.cyrifen.blublu.dimvp.module;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class RetrofitProvider implements dagger.internal.Factory {
	private final ClientModule module;
	private final javax.inject.Provider<OkHttpClient> clientProvider;
	private final javax.inject.Provider<HttpUrl> baseUrlProvider;

	@Override
	public Object get() {
		return provideRetrofit();
	}

	public RetrofitProvider(ClientModule module, javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<HttpUrl> baseUrlProvider) {
		assert module != null;
		this.module = module;
		assert clientProvider != null;
		this.clientProvider = clientProvider;
		assert baseUrlProvider != null;
		this.baseUrlProvider = baseUrlProvider;
	}

	public retrofit2.Retrofit provideRetrofit() {
		// The client is requested before the base URL, and the result carries the RxJava and Gson
		// factories set in ClientModule.
		return dagger.internal.Preconditions.checkNotNull(module.createRetrofit(clientProvider.get(), baseUrlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<retrofit2.Retrofit> create(ClientModule module, javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<HttpUrl> baseUrlProvider) {
		return new RetrofitProvider(module, clientProvider, baseUrlProvider);
	}
}
