/*
 * Lists the damage causes this module handles, pairing each Bukkit DamageCause with a lowercase,
 * hyphenated key. The listener turns a Bukkit cause into a DamageSource by matching the cause's
 * string form against toString, and causes not listed map to null.
 */
package ru.velnoren.module.ed.event;

import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public enum DamageSource {
    BLOCK_EXPLOSION(DamageCause.BLOCK_EXPLOSION, "block-explosion"),
    CONTACT(DamageCause.CONTACT, "contact"),
    DRAGON_BREATH(DamageCause.DRAGON_BREATH, "dragon-breath"),
    DROWNING(DamageCause.DROWNING, "drowning"),
    ENTITY_ATTACK(DamageCause.ENTITY_ATTACK, "entity-attack"),
    ENTITY_EXPLOSION(DamageCause.ENTITY_EXPLOSION, "entity-explosion"),
    FALL(DamageCause.FALL, "fall"),
    FALLING_BLOCK(DamageCause.FALLING_BLOCK, "falling-block"),
    FIRE(DamageCause.FIRE, "fire"),
    FIRE_TICK(DamageCause.FIRE_TICK, "fire-tick"),
    FLY_INTO_WALL(DamageCause.FLY_INTO_WALL, "fly-into-wall"),
    HOT_FLOOR(DamageCause.HOT_FLOOR, "hot-floor"),
    LAVA(DamageCause.LAVA, "lava"),
    LIGHTNING(DamageCause.LIGHTNING, "lightning"),
    MAGIC(DamageCause.MAGIC, "magic"),
    POISON(DamageCause.POISON, "poison"),
    PROJECTILE(DamageCause.PROJECTILE, "projectile"),
    STARVATION(DamageCause.STARVATION, "starvation"),
    SUFFOCATION(DamageCause.SUFFOCATION, "suffocation"),
    THORNS(DamageCause.THORNS, "thorns"),
    WITHER(DamageCause.WITHER, "wither");

    private DamageCause cause;
    /**
     * Hyphenated lowercase form, such as "fly-into-wall"; toString derives the constant-style name
     * from it.
     */
    private String key;

    private DamageSource(DamageCause cause, String key) {
        this.cause = cause;
        this.key = key;
    }

    private static DamageSource parse(String name) {
        return DamageSource.valueOf(DamageSource.class, name);
    }

    private static DamageSource[] copyValues() {
        return DamageSource.values().clone();
    }

    private DamageCause getCause() {
        return this.cause;
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * Scans every constant and returns the first whose toString equals the uppercased input, or
     * null when none matches; a null name throws NullPointerException. For example, "fire_tick"
     * becomes "FIRE_TICK" and matches FIRE_TICK.
     */
    public static DamageSource fromString(String name) {
        for(DamageSource source : DamageSource.values()) {
            if(source.toString().equals(name.toUpperCase())) {
                return source;
            }
        }

        return null;
    }

    @Override
    public final String toString() {
        // Builds the name from the key rather than from the constant, so "hot-floor" gives
        // "HOT_FLOOR".
        return this.key.toUpperCase().replace("-", "_");
    }
}
