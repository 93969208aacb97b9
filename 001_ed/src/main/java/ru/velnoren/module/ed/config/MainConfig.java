/*
 * Holds the main configuration options, currently only a debug flag read on load.
 */
package ru.velnoren.module.ed.config;

import java.io.File;

import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.yaml.EJConfiguration;

public final class MainConfig
        extends EJConfiguration {
    public boolean debugHitCooldown;

    public MainConfig(File file, EJPlugin plugin) {
        super(file, plugin);
    }

    public final void loadConfig() {
        // The flag is read from "debug.item-hitcooldown-load" and is true when the key is absent.
        this.debugHitCooldown = this.getBoolean("debug.item-hitcooldown-load", true, true);
    }
}
