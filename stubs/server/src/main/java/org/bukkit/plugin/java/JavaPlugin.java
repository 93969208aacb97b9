/*
 * Stand-in for Bukkit's JavaPlugin. JavaPluginLoader gives it its server, name and data folder
 * before it calls onEnable.
 */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    Server server;
    String name;

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final String getName() {
        return name;
    }

    /** plugins/<name>, relative to the server's working directory. */
    @Override
    public final File getDataFolder() {
        return new File("plugins", name);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
