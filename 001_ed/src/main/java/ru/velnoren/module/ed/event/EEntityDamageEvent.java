/*
 * Custom cancellable Bukkit event carrying a victim, its damager, the CauseType and a damage value
 * that handlers may change. The listener fires one for each entity-on-entity hit and copies the
 * final damage back unless the event is cancelled.
 */
package ru.velnoren.module.ed.event;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EEntityDamageEvent extends Event implements Cancellable {
    /**
     * A single HandlerList is shared by all instances, and Bukkit needs the static getHandlerList
     * and getHandlers to return this same list.
     */
    private static final HandlerList handlerList = new HandlerList();
    private Entity entity;
    private Entity damager;
    private double damage;
    private boolean cancelled = false;
    private CauseType causeType;

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * The victim comes first and the damager second.
     */
    public EEntityDamageEvent(Entity entity, Entity damager, CauseType causeType, double damage) {
        this.damage = damage;
        this.entity = entity;
        this.damager = damager;
        this.causeType = causeType;
    }

    public final double getDamage() {
        return this.damage;
    }

    public final Entity getDamager() {
        return this.damager;
    }

    public final Entity getEntity() {
        return this.entity;
    }

    public HandlerList getHandlers() {
        return handlerList;
    }

    public final CauseType getCauseType() {
        return this.causeType;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final void setDamage(double damage) {
        this.damage = damage;
    }
}
