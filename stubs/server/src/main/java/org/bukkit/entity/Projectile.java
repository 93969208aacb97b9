/*
 * Stand-in for Bukkit's Projectile: an entity that knows who shot it.
 */
package org.bukkit.entity;

public class Projectile extends Entity {
    private final Entity shooter;

    public Projectile(EntityType type, Entity shooter) {
        super(type, null);
        this.shooter = shooter;
    }

    public Entity getShooter() {
        return shooter;
    }
}
