package io.rx_cache;

/**
 * Stand-in for RxCache 1.x io.rx_cache.RxCacheException (RxCache is not served here). A provider emits it when
 * its loader fails or returns nothing and there is no valid cached data; the loader's error is the cause.
 */
public class RxCacheException extends RuntimeException {

    public RxCacheException(String message) {
        super(message);
    }

    public RxCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
