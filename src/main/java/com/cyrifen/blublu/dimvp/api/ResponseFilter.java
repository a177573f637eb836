package com.cyrifen.blublu.dimvp.api;

import okhttp3.ab;
import okhttp3.v;

/**
 * Receives the chain and the original response, and returns the response to pass on.
 */
public interface ResponseFilter {
    ab filter(v.a_2 chain, ab originalResponse);
}
