/*
 * Supplies the interceptor made by ClientModule.createLoggingInterceptor. That is a new
 * HttpLoggingInterceptor at BODY level around the ResponseFilter passed to Builder.httpHandler,
 * which is null if that method was never called.
 */
package com.cyrifen.blublu.dimvp.module;

import okhttp3.Interceptor;

public final class LoggingInterceptorProvider implements dagger.internal.Factory {
	private final ClientModule module;

	@Override
	public Object get() {
		return provideLoggingInterceptor();
	}

	public LoggingInterceptorProvider(ClientModule module) {
		assert module != null;
		this.module = module;
	}

	public Interceptor provideLoggingInterceptor() {
		return dagger.internal.Preconditions.checkNotNull(module.createLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<Interceptor> create(ClientModule module) {
		return new LoggingInterceptorProvider(module);
	}
}
