/*
 * Stand-in for the older core library's key-value store.
 */
package ru.asl.api.ejcore.value;

import java.util.HashMap;
import java.util.Map;

public class Settings<V> {
    private final Map<String, V> values = new HashMap<>();

    public void setValue(String key, V value) {
        values.put(key, value);
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public V getValue(String key) {
        return values.get(key);
    }
}
