package com.appdynamics.eumagent.runtime.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Stores values by key in a multi-map.
 *
 * @param <K> Key type
 * @param <V> Value type
 */
public final class MultiValueMap<K, V> {
    private final HashMap<K, LinkedList<V>> lists = new HashMap<K, LinkedList<V>>();
    private final HashMap<K, Collection<V>> cache = new HashMap<K, Collection<V>>();

    /**
     * Removes everything (both lists and caches).
     */
    public final synchronized void clear() {
        lists.clear();
        cache.clear();
    }

    /**
     * Synchronously appends a v to the end of the list accessed by k.
     * Creates the list if it does not yet exist.
     * Clears the previously cached collection if it exists.
     *
     * @param k the key
     * @param v the value
     */
    public final synchronized void add(K k, V v) {
        LinkedList<V> list = lists.get(k);
        if(list == null) {
            list = new LinkedList<V>();
            lists.put(k, list);
        }
        list.add(v);
        // Drops the stale snapshot so the next getValues call rebuilds it including this value.
        cache.remove(k);
    }

    /**
     *
     * Get an immutable collection of the values accessed by k.
     * Caches the result so that we don't allocate a new object every time.
     *
     * @param k the key
     * @return unmodifiable collection, or null if no such key
     */
    public final synchronized Collection<V> getValues(K k) {
        Collection<V> values = cache.get(k);
        // Only non-null snapshots are cached, so a missing key is looked up in lists every time
        // and returns null.
        if(values == null) {
            List<V> list = lists.get(k);
            if(list != null) {
                // Copying the list means collections already handed out never change after later
                // adds.
                values = Collections.unmodifiableCollection(new ArrayList<V>(list));
                cache.put(k, values);
            }
        }
        return values;
    }
}
