package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.dimvp.api.ApiService;

/**
 * Builds an ApiService from the current retrofit and application values. Nothing is cached, so
 * every call creates a new service object.
 */
public final class ApiServiceProvider implements b.a.b_2 {
	private final ApiModule module;
	private final javax.a.a_2<e.l> retrofitProvider;
	private final javax.a.a_2<Application> applicationProvider;

	@Override
	public Object b() {
		return provideApiService();
	}

	public ApiServiceProvider(ApiModule module, javax.a.a_2<e.l> retrofitProvider, javax.a.a_2<Application> applicationProvider) {
		assert module != null;
		this.module = module;
		assert retrofitProvider != null;
		this.retrofitProvider = retrofitProvider;
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
	}

	public ApiService provideApiService() {
		// Java evaluates arguments left to right, so the retrofit provider is asked before the
		// application provider.
		return b.a.d_2.a(module.createApiService(retrofitProvider.b(), applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<ApiService> create(ApiModule module, javax.a.a_2<e.l> retrofitProvider, javax.a.a_2<Application> applicationProvider) {
		return new ApiServiceProvider(module, retrofitProvider, applicationProvider);
	}
}
