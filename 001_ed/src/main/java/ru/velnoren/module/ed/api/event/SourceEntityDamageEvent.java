package ru.velnoren.module.ed.api.event;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import ru.velnoren.module.ed.event.DamageSource;

/**
 * Describes damage dealt to an entity by a DamageSource rather than by another entity, as a
 * cancellable Bukkit event. Listeners may replace the damage amount or cancel the event; the
 * affected entity and the source stay fixed after construction.
 */
public class SourceEntityDamageEvent
        extends Event
        implements Cancellable {
    /**
     * This static list is what both getHandlerList and getHandlers return, so every instance
     * shares one set of listeners.
     */
    private static final HandlerList handlers = new HandlerList();
    private Entity affected;
    private boolean cancelled = false;
    private double damage;
    private DamageSource source;

    public SourceEntityDamageEvent(Entity affected, DamageSource source, double damage) {
        this.affected = affected;
        this.source = source;
        this.damage = damage;
    }

    public static HandlerList getHandlerList() {
        return SourceEntityDamageEvent.handlers;
    }

    public Entity getAffected() {
        return this.affected;
    }

    public double getDamage() {
        return this.damage;
    }

    public HandlerList getHandlers() {
        return SourceEntityDamageEvent.handlers;
    }

    public DamageSource getSource() {
        return this.source;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Only the damage can be changed after construction; no setter exists for the affected entity
     * or the source.
     */
    public void setDamage(double damage) {
        this.damage = damage;
    }
}
