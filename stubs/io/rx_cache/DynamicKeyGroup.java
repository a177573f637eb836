package io.rx_cache;

/**
 * Stand-in for RxCache 1.x io.rx_cache.DynamicKeyGroup (RxCache is not served here): a key plus a group inside
 * that key, so one provider keeps one entry per (key, group) pair.
 */
public class DynamicKeyGroup {
    private final Object dynamicKey;
    private final Object group;

    public DynamicKeyGroup(Object dynamicKey, Object group) {
        this.dynamicKey = dynamicKey;
        this.group = group;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }

    public Object getGroup() {
        return group;
    }
}
