/*
 * Stand-in for Bukkit's HandlerList. Events create one because Bukkit's API asks for it; the
 * stand-in's PluginManager holds the registered handlers instead.
 */
package org.bukkit.event;

public class HandlerList {
}
