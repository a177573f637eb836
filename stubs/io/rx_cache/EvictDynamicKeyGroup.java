package io.rx_cache;

/**
 * Stand-in for RxCache 1.x io.rx_cache.EvictDynamicKeyGroup (RxCache is not served here). With evict true only
 * the entry of the given key and group is dropped.
 */
public class EvictDynamicKeyGroup extends EvictDynamicKey {

    public EvictDynamicKeyGroup(boolean evict) {
        super(evict);
    }
}
