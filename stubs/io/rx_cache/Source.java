package io.rx_cache;

/**
 * Stand-in for RxCache 1.x io.rx_cache.Source (RxCache is not served here): where a Reply's data came from.
 */
public enum Source {
    MEMORY, PERSISTENCE, CLOUD
}
