package io.rx_cache;

/**
 * Stand-in for RxCache 1.x io.rx_cache.EvictDynamicKey (RxCache is not served here). With evict true only the
 * entries of the given dynamic key are dropped (every group under it), not the whole provider.
 */
public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
