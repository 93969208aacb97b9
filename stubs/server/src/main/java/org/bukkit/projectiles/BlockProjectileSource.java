/*
 * Stand-in for Bukkit's BlockProjectileSource: a block that shoots, such as a dispenser.
 */
package org.bukkit.projectiles;

public interface BlockProjectileSource extends ProjectileSource {
}
