/*
 * Stand-in for the older core library's configuration base: ru.velnoren.ejcore's EJConfiguration,
 * which it extends, with a constructor taking a path.
 */
package ru.asl.api.ejcore.yaml;

import java.io.File;

import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.yaml.EJConfiguration;

public abstract class EJConf extends EJConfiguration {
    public EJConf(File file, EJPlugin plugin) {
        super(file, plugin);
    }

    public EJConf(String path, EJPlugin plugin) {
        this(new File(path), plugin);
    }
}
