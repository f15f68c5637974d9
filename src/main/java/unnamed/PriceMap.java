/*
 * Overrides put so a higher or equal value never replaces the stored one.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * A map of prices in insertion order that keeps the lowest price given for a key.
 */
public class PriceMap<K, V extends Comparable<V>> extends LinkedHashMap<K, V> {

    @Override
    public V put(K key, V value) {
        V old = get(key);
        // put(k,5) then put(k,7) keeps 5; put(k,3) replaces it.
        if (old != null && old.compareTo(value) <= 0) {
            return old;
        }
        return super.put(key, value);
    }
}
