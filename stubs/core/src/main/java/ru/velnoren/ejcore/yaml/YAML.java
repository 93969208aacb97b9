/*
 * Stand-in for the core library's YAML file: dotted paths into nested maps, read with SnakeYAML.
 * Each set saves the file at once.
 */
package ru.velnoren.ejcore.yaml;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YAML {
    protected final File file;
    protected Map<String, Object> root;

    public YAML(File file) {
        this.file = file;
        load();
    }

    /** One file per player UUID, in the core's data folder. */
    public static YAML getPlayerFile(Player player) {
        return new YAML(playerFile(player));
    }

    protected static File playerFile(Player player) {
        return new File("plugins/Core/players", player.getUniqueId() + ".yml");
    }

    /** Reads the file again; a missing or empty file is an empty map. */
    protected void load() {
        root = new LinkedHashMap<>();
        if (file.exists()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<String, Object> read = new Yaml().load(in);
                if (read != null) {
                    root = read;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            if (file.getParentFile() != null) {
                Files.createDirectories(file.getParentFile().toPath());
            }
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                new Yaml(options).dump(root, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The map of the section that holds the path's last key, or null; made when create is set. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(String path, boolean create) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.get(keys[i]);
            if (!(next instanceof Map)) {
                if (!create) {
                    return null;
                }
                next = new LinkedHashMap<String, Object>();
                section.put(keys[i], next);
            }
            section = (Map<String, Object>) next;
        }
        return section;
    }

    /** The value at the path, or null. */
    public Object get(String path) {
        Map<String, Object> section = parent(path, false);
        return section == null ? null : section.get(path.substring(path.lastIndexOf('.') + 1));
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** The number at the path as an int, or 0. */
    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    /** Sets the value (null removes it) and saves the file. */
    public void set(String path, Object value) {
        Map<String, Object> section = parent(path, true);
        String key = path.substring(path.lastIndexOf('.') + 1);
        if (value == null) {
            section.remove(key);
        } else {
            section.put(key, value);
        }
        save();
    }
}
