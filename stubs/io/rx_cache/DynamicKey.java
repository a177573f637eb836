package io.rx_cache;

/**
 * Stand-in for RxCache 1.x io.rx_cache.DynamicKey (RxCache is not served here): a provider argument that keeps
 * one cache entry per key value, for example one per user id or per page.
 */
public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
