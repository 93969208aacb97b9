/*
 * A cancellable Bukkit event carrying the teleported player, a target location and a cause.
 * Listeners may cancel it or swap the location. One static HandlerList is shared by all instances
 * and returned by both getHandlerList and getHandlers, which Bukkit's listener registration relies
 * on.
 */
package ru.velnoren.module.es.api;

import com.google.common.base.Preconditions;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import ru.velnoren.module.es.api.num.ETeleportCause;

public class ETeleportEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    /**
     * Starts uncancelled; any listener can flip it, and later listeners see the latest value.
     */
    private boolean cancelled = false;
    private final ETeleportCause cause;
    private Location loc;
    private final Player teleported;

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public ETeleportEvent(Player teleported, Location loc, ETeleportCause cause) {
        this.teleported = teleported;
        this.loc = loc;
        this.cause = cause;
    }

    public ETeleportCause getCause() {
        return cause;
    }

    @Override public HandlerList getHandlers() {
        return handlers;
    }

    public Location getLocation() {
        return loc;
    }

    public Player getTeleported() {
        return teleported;
    }

    @Override public boolean isCancelled() {
        return cancelled;
    }

    @Override public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * Guava's checkNotNull throws NullPointerException with this message on null, leaving the
     * previous location unchanged.
     */
    public void setLocation(Location loc) {
        Preconditions.checkNotNull(loc, "location can't be null");
        this.loc = loc;
    }
}
