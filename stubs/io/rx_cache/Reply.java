package io.rx_cache;

/**
 * Stand-in for RxCache 1.x io.rx_cache.Reply (RxCache is not served here): the data a provider returns together
 * with its source (memory, disk or the loader).
 */
public final class Reply<T> {
    private final T data;
    private final Source source;

    public Reply(T data, Source source) {
        this.data = data;
        this.source = source;
    }

    public T getData() {
        return data;
    }

    public Source getSource() {
        return source;
    }
}
