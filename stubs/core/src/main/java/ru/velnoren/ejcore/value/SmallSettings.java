/*
 * Stand-in for the core library's small key-value store.
 */
package ru.velnoren.ejcore.value;

import ru.asl.api.ejcore.value.Settings;

public class SmallSettings extends Settings<Object> {
    public void setObj(String key, Object value) {
        setValue(key, value);
    }

    public boolean has(String key) {
        return hasKey(key);
    }

    public String getString(String key) {
        return String.valueOf(getValue(key));
    }

    /** The number at the key, or the default. */
    public double get(String key, double def) {
        return getValue(key) instanceof Number number ? number.doubleValue() : def;
    }

    public void set(String key, Number value) {
        setValue(key, value);
    }
}
