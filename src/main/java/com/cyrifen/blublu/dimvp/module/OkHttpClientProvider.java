/*
 * Supplies an OkHttpClient by gathering a cache, the Application, one interceptor and a TokenBean
 * from their providers and passing them to ClientModule.createOkHttpClient. No client is kept, so
 * each get call builds a new one with its own interceptor chain and SSL setup.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.dimvp.token.TokenBean;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements dagger.internal.Factory {
	private final ClientModule module;
	private final javax.inject.Provider<Cache> cacheProvider;
	private final javax.inject.Provider<Application> applicationProvider;
	private final javax.inject.Provider<Interceptor> interceptorProvider;
	/**
	 * The TokenBean fetched here is the one TokenInterceptor receives. With AccountProvider behind
	 * this provider, each new client gets a fresh token object.
	 */
	private final javax.inject.Provider<TokenBean> accountProvider;

	@Override
	public Object get() {
		return provideOkHttpClient();
	}

	public OkHttpClientProvider(ClientModule module, javax.inject.Provider<Cache> cacheProvider, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<Interceptor> interceptorProvider, javax.inject.Provider<TokenBean> accountProvider) {
		assert module != null;
		this.module = module;
		assert cacheProvider != null;
		this.cacheProvider = cacheProvider;
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
		assert interceptorProvider != null;
		this.interceptorProvider = interceptorProvider;
		assert accountProvider != null;
		this.accountProvider = accountProvider;
	}

	public OkHttpClient provideOkHttpClient() {
		// Providers are asked in argument order: cache, application, interceptor, account. The
		// interceptor lands third in the chain, after the token and logging interceptors.
		return dagger.internal.Preconditions.checkNotNull(module.createOkHttpClient(cacheProvider.get(), applicationProvider.get(), interceptorProvider.get(), accountProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<OkHttpClient> create(ClientModule module, javax.inject.Provider<Cache> cacheProvider, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<Interceptor> interceptorProvider, javax.inject.Provider<TokenBean> accountProvider) {
		return new OkHttpClientProvider(module, cacheProvider, applicationProvider, interceptorProvider, accountProvider);
	}
}
