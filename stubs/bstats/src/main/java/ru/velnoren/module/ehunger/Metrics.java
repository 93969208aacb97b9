/*
 * Stand-in for bStats' Metrics class, which the plug-in would carry in its own package. The real
 * one posts usage figures to the statistics server, which can't be reached here: this one takes
 * the plug-in and sends nothing.
 */
package ru.velnoren.module.ehunger;

import org.bukkit.plugin.Plugin;

public class Metrics {
    private final Plugin plugin;

    public Metrics(Plugin plugin) {
        this.plugin = plugin;
    }
}
