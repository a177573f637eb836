/*
 * Declares a hook that receives an interceptor chain and a response, and returns the response to
 * pass on.
 */
package com.cyrifen.blublu.dimvp.api;

import okhttp3.Response;
import okhttp3.Interceptor;

public interface ResponseFilter {
    Response filter(Interceptor.Chain chain, Response originalResponse);
}
