/*
 * Stand-in for Bukkit's EntityRegainHealthEvent.
 */
package org.bukkit.event.entity;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Has no entity and no setAmount, both of which Bukkit's event has.
 */
public class EntityRegainHealthEvent extends Event implements Cancellable {
    private final double amount;
    private final RegainReason reason;
    private boolean cancelled;

    public EntityRegainHealthEvent(double amount, RegainReason reason) {
        this.amount = amount;
        this.reason = reason;
    }

    public double getAmount() {
        return amount;
    }

    public RegainReason getRegainReason() {
        return reason;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public enum RegainReason {
        SATIATED, EATING
    }
}
