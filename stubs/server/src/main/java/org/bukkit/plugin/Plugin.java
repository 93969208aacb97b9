/*
 * Stand-in for Bukkit's Plugin.
 */
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

/**
 * Only five of Bukkit's methods.
 */
public interface Plugin {
    Server getServer();

    String getName();

    File getDataFolder();

    void onEnable();

    void onDisable();
}
