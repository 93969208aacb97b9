/*
 * Cancellable Bukkit event that the listener fires for damage a player takes from a listed
 * DamageSource. Handlers may rewrite its damage before the listener writes the value back to the
 * Bukkit event.
 */
package ru.velnoren.module.ed.event;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ESourceDamageEvent extends Event implements Cancellable {
    /**
     * Shared by every instance; getHandlerList and getHandlers both return it, as Bukkit requires.
     */
    private static final HandlerList handlerList = new HandlerList();
    private Entity entity;
    private double damage;
    private boolean cancelled = false;
    private DamageSource source;

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public ESourceDamageEvent(Entity entity, DamageSource source, double damage) {
        this.entity = entity;
        this.source = source;
        this.damage = damage;
    }

    public final Entity getEntity() {
        return this.entity;
    }

    public final double getDamage() {
        return this.damage;
    }

    public HandlerList getHandlers() {
        return handlerList;
    }

    public final DamageSource getSource() {
        return this.source;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Handlers set the damage here, and the value read after the call replaces the Bukkit event's
     * damage.
     */
    public final void setDamage(double damage) {
        this.damage = damage;
    }
}
