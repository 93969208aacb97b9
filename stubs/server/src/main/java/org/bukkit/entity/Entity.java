/*
 * Stand-in for Bukkit's Entity: a type and an optional custom name. Any entity may shoot.
 */
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class Entity implements ProjectileSource {
    private final EntityType type;
    private final String customName;

    public Entity(EntityType type, String customName) {
        this.type = type;
        this.customName = customName;
    }

    public EntityType getType() {
        return type;
    }

    public String getCustomName() {
        return customName;
    }
}
