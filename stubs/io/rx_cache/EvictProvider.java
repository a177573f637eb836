package io.rx_cache;

/**
 * Stand-in for RxCache 1.x io.rx_cache.EvictProvider (RxCache is not served here). With evict true the cached
 * data is not used: the loader is asked, and every entry of the provider (all keys and groups) is dropped before
 * the fresh data is stored.
 */
public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
