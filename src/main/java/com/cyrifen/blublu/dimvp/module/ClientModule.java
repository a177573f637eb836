/*
 * Holds the network settings given to its Builder and uses them to create the HTTP stack. That
 * stack is a 10-second-timeout OkHttpClient with token, logging and caller-supplied interceptors,
 * a Retrofit with RxJava call adapters and a Gson converter, plus an HTTP cache, a cache directory
 * and an RxCache store. The generated providers call these package-level methods and feed each
 * result into the next: the directory goes to the cache and the store, and the client and base URL
 * go to Retrofit. A ClientModule exists only through Builder.build, which guarantees a non-null
 * base URL.
 */
package com.cyrifen.blublu.dimvp.module;

import android.app.Application;
import android.text.TextUtils;

import com.telviza.base.baseutil.CacheUtils;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.dimvp.api.GsonConverterFactory;
import com.cyrifen.blublu.dimvp.api.LoggingInterceptor;
import com.cyrifen.blublu.dimvp.api.NetworkTag;
import com.cyrifen.blublu.dimvp.api.ResponseFilter;
import com.cyrifen.blublu.dimvp.api.SslContextFactory;
import com.cyrifen.blublu.dimvp.api.SslHostnameVerifier;
import com.cyrifen.blublu.dimvp.api.TokenInterceptor;
import com.cyrifen.blublu.dimvp.log.HttpLoggingInterceptor;
import com.cyrifen.blublu.dimvp.token.TokenBean;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ClientModule {

	private HttpUrl baseUrl;
	private ResponseFilter logSink;
	private Interceptor[] interceptors;
	private NetworkTag responseErrorListener;

	private ClientModule(Builder builder) {
		baseUrl = builder.baseUrl;
		logSink = builder.logSink;
		interceptors = builder.interceptors;
		responseErrorListener = builder.responseErrorListener;
		System.out.println("!!! ClientModule 初始化.");
	}

	public static Builder builder() {
		return new Builder();
	}

	TokenBean createAccount() {
		return new TokenBean();
	}

	OkHttpClient createOkHttpClient(Cache cache, Application application, Interceptor interceptor, TokenBean tokenBean) {
		return buildOkHttpClient(new OkHttpClient.Builder(), application, cache, interceptor, tokenBean);
	}

	retrofit2.Retrofit createRetrofit(OkHttpClient client, HttpUrl httpUrl) {
		return buildRetrofit(new retrofit2.Retrofit.Builder(), client, httpUrl);
	}

	HttpUrl getBaseUrl() {
		return baseUrl;
	}

	// HTTP 缓存, 10MB
	Cache createCache(java.io.File cacheDirectory) {
		// 1024 * 1024 * 10 = 10,485,760 bytes.
		return new Cache(cacheDirectory, 1024 * 1024 * 10);
	}

	Interceptor createLoggingInterceptor() {
		return new HttpLoggingInterceptor(logSink).setLevel(HttpLoggingInterceptor.Level.BODY);
	}

	java.io.File createCacheDirectory(Application application) {
		return CacheUtils.getCacheFile(application);
	}

	io.rx_cache.internal.RxCache createStore(java.io.File cache) {
		return new io.rx_cache.internal.RxCache.Builder().persistence(cache, new io.victoralbertos.jolyglot.GsonSpeaker());
	}

	private retrofit2.Retrofit buildRetrofit(retrofit2.Retrofit.Builder builder, OkHttpClient client, HttpUrl httpUrl) {
		// RxJavaCallAdapterFactory lets service methods return RxJava types, and conversion runs
		// through this package's GsonConverterFactory.
		return builder.baseUrl(httpUrl).client(client).addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
	}

	private OkHttpClient buildOkHttpClient(OkHttpClient.Builder builder,
	                                       Application application,
	                                       Cache cache,
	                                       Interceptor interceptor,
	                                       TokenBean bean) {
		System.err.println("!!! OkHttpClient init with token:" + bean.isExpired());
		// OkHttp runs application interceptors in the order they were added: TokenInterceptor
		// first, then LoggingInterceptor, then the injected interceptor, then any extras from the
		// Builder in array order.
		OkHttpClient.Builder clientBuilder = builder.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.addInterceptor(new TokenInterceptor(application, SslContextFactory.createSslContext(application), bean))
				.addInterceptor(new LoggingInterceptor())
				.addInterceptor(interceptor);
		if (interceptors != null && interceptors.length > 0) {
			for (Interceptor extra : interceptors) {
				clientBuilder.addInterceptor(extra);
			}
		}
		// OkHttpClient.Builder methods return the same builder, so clientBuilder and builder are
		// one object, and this socket factory still applies to the client built next.
		builder.sslSocketFactory(SslContextFactory.createSslContext(application).getSocketFactory(), new SslHostnameVerifier());
		return clientBuilder.build();
	}

	public static final class Builder {
		/**
		 * This default applies whenever baseUrl is never called.
		 */
		private HttpUrl baseUrl = HttpUrl.parse("https://api.github.com/");
		private ResponseFilter logSink;
		/**
		 * Extra interceptors are appended after the built-in ones. The array is kept by reference
		 * and read only when a client is built, so changes made to it before then are seen.
		 */
		private Interceptor[] interceptors;
		private NetworkTag responseErrorListener;

		private Builder() {
		}

		public Builder baseUrl(String baseUrl) {
			// TextUtils.isEmpty treats null and "" alike, so both are rejected; any other string
			// passes through BaseUrls.local before parsing.
			if (TextUtils.isEmpty(baseUrl)) {
				throw new IllegalArgumentException("baseurl can not be empty");
			}
			// HttpUrl.parse returns null for a malformed URL. That null makes build throw
			// IllegalStateException, so the failure does not happen here.
			this.baseUrl = HttpUrl.parse(BaseUrls.local(baseUrl));
			return this;
		}

		public Builder httpHandler(ResponseFilter logSink) {
			this.logSink = logSink;
			return this;
		}

		public Builder interceptors(Interceptor[] interceptors) {
			this.interceptors = interceptors;
			return this;
		}

		public Builder responseErrorListener(NetworkTag responseErrorListener) {
			this.responseErrorListener = responseErrorListener;
			return this;
		}

		public ClientModule build() {
			if (baseUrl == null) {
				throw new IllegalStateException("baseurl is required");
			}
			return new ClientModule(this);
		}
	}
}
