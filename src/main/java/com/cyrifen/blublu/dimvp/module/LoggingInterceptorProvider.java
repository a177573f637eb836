package com.cyrifen.blublu.dimvp.module;

import okhttp3.Interceptor;

/**
 * Supplies a new BODY-level interceptor on each call, writing to the logSink that the builder set.
 */
public final class LoggingInterceptorProvider implements b.a.b_2 {
	private final ClientModule module;

	@Override
	public Object b() {
		return provideLoggingInterceptor();
	}

	public LoggingInterceptorProvider(ClientModule module) {
		assert module != null;
		this.module = module;
	}

	public Interceptor provideLoggingInterceptor() {
		return b.a.d_2.a(module.createLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static b.a.b_2<Interceptor> create(ClientModule module) {
		return new LoggingInterceptorProvider(module);
	}
}
