/*
 * Network interceptor that lets each call proceed unchanged. Along the way it copies any request
 * body into a scratch buffer, times the call with nanoTime, buffers readable text or JSON response
 * bodies and logs the HTTP status code through Logger. The response it returns is the same object
 * the chain produced.
 */
package com.cyrifen.blublu.dimvp.api;

import java.io.IOException;

import com.orhanobut.logger.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Buffer buffer = new Buffer();

        if (hasRequestBody)
            requestBody.writeTo(buffer);

        long t1 = System.nanoTime();

        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            throw e;
        }

        long t2 = System.nanoTime();

        ResponseBody responseBody = response.body();
        // contentLength is -1 when the length is unknown.
        long contentLength = responseBody.contentLength();
        if (contentLength != -1) {
            String bodySize = contentLength + "-byte";
        }

        readResponseBody(request, response);

        // The empty Object array fills Logger's varargs format arguments; the message has no
        // placeholders.
        Logger.d("!!! http code -------> " + response.code(), new Object[0]);

        return response;
    }

    private String readResponseBody(Request request, Response response) throws IOException {
        ResponseBody responseBody = response.body();

        String result = null;
        if (isReadable(responseBody)) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            String encoding = response.headers().get("Content-Encoding");
            // The buffer is cloned so that reading the copy leaves the original bytes in place for
            // whoever consumes the response body later.
            String bodyString = extractBody(responseBody, encoding, buffer.clone());

            result = bodyString;
        }

        return result;
    }


    private String extractBody(ResponseBody body, String encoder, Buffer content) {
        return "";
    }

    /**
     * Bodies with a known length of zero are skipped, but an unknown length (-1) passes.
     * Bodies without a contentType are skipped.
     */
    public static boolean isReadable(ResponseBody responseBody) {
        // Example: a body of unknown length (-1) typed application/json passes, while one typed
        // image/png fails both the text and the json check.
        return responseBody.contentLength() != 0 && responseBody.contentType() != null && (responseBody.contentType().toString().contains("text") || isJson(responseBody));
    }

    public static boolean isJson(ResponseBody responseBody) {
        // Matches any media type whose string contains json, such as application/json;
        // charset=utf-8. It assumes contentType is non-null, which isReadable checks before
        // calling it.
        return responseBody.contentType().toString().contains("json");
    }
}
