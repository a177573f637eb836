package com.cyrifen.blublu.dimvp.data;

/**
 * The CachedApi passed in is stored as cachedApi and returned by getCachedApi.
 */
public class TokenHolder extends ProviderBase {

    // interface to cached request methods
    private CachedApi cachedApi;

    public TokenHolder(CachedApi cachedApi) {
        this.cachedApi = cachedApi;
    }

    public CachedApi getCachedApi() {
        return cachedApi;
    }
}
