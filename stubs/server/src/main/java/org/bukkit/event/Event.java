/*
 * Stand-in for Bukkit's Event. The stand-in's PluginManager keeps the handlers itself, so the
 * HandlerList that an event gives is never read; the parts' own events still give theirs.
 */
package org.bukkit.event;

public abstract class Event {
    private static final HandlerList handlers = new HandlerList();

    public HandlerList getHandlers() {
        return handlers;
    }
}
