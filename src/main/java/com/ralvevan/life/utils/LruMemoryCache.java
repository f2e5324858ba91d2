package com.ralvevan.life.utils;

import java.util.Map;

/**
 * Memory cache holding at most capacity entries; the least recently used entry is dropped
 * first. The map itself is LruEvictingMap (access-ordered). All methods are synchronized.
 */
public class LruMemoryCache<K, V> {

	final int capacity;
	private final Map<K, V> map;

	@SuppressWarnings("unchecked")
	public LruMemoryCache(int capacity) {
		this.capacity = capacity;
		// An initial size of capacity + 1 holds a full cache plus the entry just put, before it is
		// evicted. The true flag selects access order, so get moves an entry to the newest end.
		this.map = new LruEvictingMap(this, capacity + 1, 0.75f, true);
	}

	/**
	 * A capacity of zero or less keeps nothing, because each put is evicted at once.
	 */
	public synchronized V put(K key, V value) {
		return map.put(key, value);
	}

	public synchronized V get(K key) {
		return map.get(key);
	}

	public synchronized boolean containsKey(K key) {
		return map.containsKey(key);
	}

	public synchronized void clear() {
		map.clear();
	}
}
