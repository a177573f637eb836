/*
 * Supplies ApiService instances by pulling a Retrofit and an Application from their providers and
 * passing them to ApiModule.createApiService. Nothing is cached here, so every get call builds a
 * fresh proxy factory and service.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;

import com.cyrifen.blublu.dimvp.api.ApiService;

public final class ApiServiceProvider implements dagger.internal.Factory {
	private final ApiModule module;
	private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;
	private final javax.inject.Provider<Application> applicationProvider;

	@Override
	public Object get() {
		return provideApiService();
	}

	public ApiServiceProvider(ApiModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider, javax.inject.Provider<Application> applicationProvider) {
		// These asserts only run when the runtime enables assertions; otherwise a null provider is
		// stored and fails later at get.
		assert module != null;
		this.module = module;
		assert retrofitProvider != null;
		this.retrofitProvider = retrofitProvider;
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
	}

	public ApiService provideApiService() {
		// Retrofit is requested before Application, and each is requested once per call.
		return dagger.internal.Preconditions.checkNotNull(module.createApiService(retrofitProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<ApiService> create(ApiModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider, javax.inject.Provider<Application> applicationProvider) {
		return new ApiServiceProvider(module, retrofitProvider, applicationProvider);
	}
}
