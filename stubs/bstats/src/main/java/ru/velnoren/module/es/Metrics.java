/*
 * Stand-in for bStats' Metrics class, which the plug-in would carry in its own package. The real
 * one posts usage figures to the statistics server, which can't be reached here: this one takes
 * the plug-in, says so on the console and sends nothing.
 */
package ru.velnoren.module.es;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Metrics {
    public Metrics(Plugin plugin) {
        Bukkit.getConsoleSender().sendMessage("[bStats stand-in] metrics for " + plugin.getName() + " started; nothing is sent");
    }
}
