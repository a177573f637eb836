/*
 * An OkHttp interceptor that logs each call through ApiLogger, in as much detail as the current
 * level allows, and then passes the response to the optional ResponseFilter. intercept reads the
 * level once into a local, so a setLevel from another thread cannot mix two levels within one
 * call. It logs the request line, the headers and the body, then calls proceed, then logs the
 * status line with the elapsed time, the headers and the body. At NONE it logs nothing and only
 * applies the filter.
 */
package com.cyrifen.blublu.dimvp.log;

import android.util.Log;

import com.cyrifen.blublu.dimvp.api.ResponseFilter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 接口日志: writes each request and its response to the api log (ApiLogger) in as much detail as
 * the level asks for, then hands the response to the app's ResponseFilter when one was given
 * (ClientModule passes the one set with httpHandler, which may be null).
 */
public class HttpLoggingInterceptor implements Interceptor {
    /**
     * Used when a body's content type is absent or names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** No logs. */
        NONE,
        /** Request and response lines. */
        BASIC,
        /** Request and response lines and their headers. */
        HEADERS,
        /** Request and response lines, headers and bodies. */
        BODY
    }

    public interface Logger {
        void log(String message, int level);
    }

    private final ResponseFilter handler;
    private final Logger logger;
    /**
     * volatile, so a setLevel on one thread is seen by the next intercept on any thread; the
     * default NONE logs nothing.
     */
    private volatile Level level = Level.NONE;

    /**
     * handler may be null, in which case filter returns each response unchanged.
     */
    public HttpLoggingInterceptor(ResponseFilter handler) {
        this.handler = handler;
        this.logger = new ApiLogger();
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return filter(chain, chain.proceed(request));
        }

        boolean logBody = level == Level.BODY;
        // The levels nest: BODY implies HEADERS, which implies BASIC.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        String requestStartMessage = "--> " + request.method() + ' ' + request.url();
        // The size goes on the start line only at BASIC, because HEADERS and BODY report it in the
        // END line. It is -1 when OkHttp does not know the length.
        if (!logHeaders && requestBody != null) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage, Log.DEBUG);

        if (logHeaders) {
            logHeaders(request.headers());
            if (!logBody || requestBody == null) {
                logger.log("--> END " + request.method(), Log.DEBUG);
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charsetOf(requestBody.contentType())), Log.DEBUG);
                logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)", Log.DEBUG);
            }
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            // On an I/O failure the error is logged and the same exception is rethrown, so the
            // filter never runs for that call.
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e, Log.ERROR);
            throw e;
        }
        // The elapsed time covers only proceed, the rest of the chain and the network, and
        // excludes the logging above.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // A missing body counts as 0; an unknown length comes through as -1.
        long contentLength = responseBody != null ? responseBody.contentLength() : 0;
        logger.log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + contentLength + "-byte body" : "") + ')', Log.DEBUG);

        if (logHeaders) {
            logHeaders(response.headers());
            if (!logBody || responseBody == null) {
                logger.log("<-- END HTTP", Log.DEBUG);
            } else {
                // The body is buffered inside the response's own source, so the caller still reads
                // it in full afterwards.
                BufferedSource source = responseBody.source();
                // Pulls the whole body into memory, however large it is.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // Only a declared length of exactly 0 skips the text; a length of -1 (unknown) is
                // still logged.
                if (contentLength != 0) {
                    // The clone is read instead of the buffer, so the bytes stay in the source for
                    // the caller.
                    logger.log(buffer.clone().readString(charsetOf(responseBody.contentType())), Log.DEBUG);
                }
                // Reports the bytes actually buffered, which may differ from the declared length.
                logger.log("<-- END HTTP (" + buffer.size() + "-byte body)", Log.DEBUG);
            }
        }

        return filter(chain, response);
    }

    private Response filter(Chain chain, Response response) {
        // The filter may return a different Response, and that is what the chain receives.
        return handler == null ? response : handler.filter(chain, response);
    }

    private void logHeaders(Headers headers) {
        // Each header goes on its own line, so a repeated name is logged once per value.
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i), Log.DEBUG);
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        return contentType != null ? contentType.charset(UTF8) : UTF8;
    }
}
