/*
 * A LinkedHashMap that drops its eldest entry after an insert once its size passes the owning
 * cache's capacity; the flag passed in selects access order, in which the eldest entry is the
 * least recently used one.
 */
package com.ralvevan.life.utils;

import java.util.LinkedHashMap;
import java.util.Map;

class LruEvictingMap extends LinkedHashMap {

    private static final long serialVersionUID = 1L;
    final LruMemoryCache cache;

    LruEvictingMap(LruMemoryCache lrumemorycache, int i, float f, boolean flag) {
        super(i, f, flag);
        cache = lrumemorycache;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry entry) {
        return size() > cache.capacity;
    }

}
