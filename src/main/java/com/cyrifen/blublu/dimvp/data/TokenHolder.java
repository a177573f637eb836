package com.cyrifen.blublu.dimvp.data;

/**
 * The CachedApi passed in is stored as token and returned by getTokenBean.
 */
public class TokenHolder extends ProviderBase {

    // interface to cached request methods
    private CachedApi token;

    public TokenHolder(CachedApi token) {
        this.token = token;
    }

    public CachedApi getTokenBean() {
        return token;
    }
}
