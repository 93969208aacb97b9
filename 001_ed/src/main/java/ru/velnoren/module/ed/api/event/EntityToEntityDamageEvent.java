/*
 * Describes one entity damaging another as a cancellable Bukkit event that listeners can read and
 * change before the damage is applied. It carries the target, the attacker, a CauseType and a
 * mutable damage amount. Bukkit reaches its listeners through the static handler list, which
 * getHandlers hands back for every instance.
 */
package ru.velnoren.module.ed.api.event;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import ru.velnoren.module.ed.event.CauseType;

public class EntityToEntityDamageEvent
        extends Event
        implements Cancellable {
    /**
     * One list is shared by all instances, because Bukkit looks up listeners through the static
     * getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();
    /**
     * Flag for whether the entity damage modifier should be applied; listeners may switch it
     * through setApplySource.
     */
    private boolean applySource;
    private boolean cancelled = false;
    private double damage;
    private Entity attacker;
    private Entity target;
    private CauseType type;

    public EntityToEntityDamageEvent(Entity target, Entity attacker, CauseType type, double damage, boolean applySource) {
        // The constructor goes through the setter, so the starting damage is stored the same way a
        // listener's later change would be.
        this.setDamage(damage);
        this.target = target;
        this.attacker = attacker;
        this.type = type;
        this.applySource = applySource;
    }

    public static HandlerList getHandlerList() {
        return EntityToEntityDamageEvent.handlers;
    }

    public boolean applyEntityDamageModifier() {
        return this.applySource;
    }

    public double getDamage() {
        return this.damage;
    }

    public Entity getAttacker() {
        return this.attacker;
    }

    public Entity getTarget() {
        return this.target;
    }

    public HandlerList getHandlers() {
        return getHandlerList();
    }

    public CauseType getType() {
        return this.type;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setApplySource(boolean applySource) {
        this.applySource = applySource;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }
}
