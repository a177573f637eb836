package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.dimvp.token.TokenBean;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds a new OkHttpClient on every call. The cache, application, interceptor and token bean
 * providers are each asked once per call, in that order.
 */
public final class OkHttpClientProvider implements b.a.b_2 {
	private final ClientModule module;
	private final javax.a.a_2<Cache> cacheProvider;
	private final javax.a.a_2<Application> applicationProvider;
	private final javax.a.a_2<Interceptor> interceptorProvider;
	private final javax.a.a_2<TokenBean> accountProvider;

	@Override
	public Object b() {
		return provideOkHttpClient();
	}

	public OkHttpClientProvider(ClientModule module, javax.a.a_2<Cache> cacheProvider, javax.a.a_2<Application> applicationProvider, javax.a.a_2<Interceptor> interceptorProvider, javax.a.a_2<TokenBean> accountProvider) {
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
		// The interceptor supplied here is added after TokenInterceptor and LoggingInterceptor and
		// before the builder's extra interceptors.
		return b.a.d_2.a(module.createOkHttpClient(cacheProvider.b(), applicationProvider.b(), interceptorProvider.b(), accountProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<OkHttpClient> create(ClientModule module, javax.a.a_2<Cache> cacheProvider, javax.a.a_2<Application> applicationProvider, javax.a.a_2<Interceptor> interceptorProvider, javax.a.a_2<TokenBean> accountProvider) {
		return new OkHttpClientProvider(module, cacheProvider, applicationProvider, interceptorProvider, accountProvider);
	}
}
