/*
 * Stand-in for the core library's configuration base. The constructor loads the file (creating
 * it empty when missing) and then calls loadConfig(), so configs can read each other while they
 * load. Each getter with a default writes that default to the file when asked to.
 */
package ru.velnoren.ejcore.yaml;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;

public abstract class EJConfiguration extends YAML {
    /** The plug-in is the one whose file this is; the stand-in needs nothing of it. */
    public EJConfiguration(File file, EJPlugin plugin) {
        super(file);
        if (!file.exists()) {
            save();
        }
        loadConfig();
    }

    public abstract void loadConfig();

    public void reload() {
        load();
        loadConfig();
    }

    /** The value at the path when it has the default's type, else the default, written if asked. */
    private <T> T get(String path, T def, boolean write, Class<T> type) {
        Object value = get(path);
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (value == null && write) {
            set(path, def);
        }
        return def;
    }

    public boolean getBoolean(String path, boolean def, boolean write) {
        return get(path, def, write, Boolean.class);
    }

    public int getInt(String path, int def, boolean write) {
        return get(path, (Number) def, write, Number.class).intValue();
    }

    public double getDouble(String path, double def, boolean write) {
        return get(path, (Number) def, write, Number.class).doubleValue();
    }

    public float getFloat(String path, float def, boolean write) {
        return get(path, (Number) def, write, Number.class).floatValue();
    }

    public long getLong(String path, long def, boolean write) {
        return get(path, (Number) def, write, Number.class).longValue();
    }

    public String getString(String path, String def, boolean write) {
        Object value = get(path);
        if (value == null && write) {
            set(path, def);
        }
        return value == null ? def : String.valueOf(value);
    }

    /** The number at the path, or null. */
    public Double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    /** A new list, which the caller may change; empty when the path holds none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    /** A copy of the keys of the top level. The parts ask for no deeper keys, so deep is not read. */
    public Set<String> getKeys(boolean deep) {
        return getSection("").getKeys(deep);
    }

    /** The section at the path, or null; the path "" is the top level. Its keys are its own. */
    public ConfigurationSection getSection(String path) {
        Object value = path.isEmpty() ? root : get(path);
        if (!(value instanceof Map<?, ?> map)) {
            return null;
        }
        return deep -> {
            Set<String> keys = new LinkedHashSet<>();
            for (Object key : map.keySet()) {
                keys.add(String.valueOf(key));
            }
            return keys;
        };
    }
}
