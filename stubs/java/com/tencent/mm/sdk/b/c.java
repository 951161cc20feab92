// Replacement for the WeChat SDK's cache: a map that keeps at most its size, dropping the least recently used.
package com.tencent.mm.sdk.b;

import java.util.LinkedHashMap;
import java.util.Map;

public final class c<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public c(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    public final boolean a(K key) {
        return containsKey(key);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
