/*
 * Cancels teleports that would land a player in hazards. On respawn it resolves the player's spawn
 * and fires a PRECONDITION_RESPAWN teleport event. The MONITOR handler turns that event, or a
 * PRECONDITION_TELEPORT event aimed at a known spawn, into a respawn or teleport-to-spawn event
 * carrying the spawn's flags. It then either snaps the target to the ground and cancels when
 * hazards lie below, or cancels when the spawn's ground distance exceeds max-safe-height.
 * Non-plugin Bukkit teleports are checked separately when check-any-teleport is on.
 */
package ru.velnoren.module.es.listener;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.resolver.VersionResolver;
import ru.velnoren.module.es.ES;
import ru.velnoren.module.es.Spawn;
import ru.velnoren.module.es.api.RespawnToESpawnEvent;
import ru.velnoren.module.es.api.TeleportToESpawnEvent;
import ru.velnoren.module.es.api.ETeleportEvent;
import ru.velnoren.module.es.api.num.ETeleportCause;

public final class SafeTeleportListener implements Listener {

    /**
     * Examines the block column at heightOffset, heightOffset+1 and heightOffset+2 below loc's
     * block Y. With offset 0 and Y 69 that is blocks 69, 68 and 67, and any one matching material
     * gives true.
     */
    private static boolean hasMaterialBelow(Location loc, int heightOffset, Material material) {
        boolean result = false;
        Block bl1 = loc.getWorld().getBlockAt(loc.getBlockX(), loc.getBlockY() - heightOffset, loc.getBlockZ());
        Block bl2 = loc.getWorld().getBlockAt(loc.getBlockX(), loc.getBlockY() - heightOffset - 1, loc.getBlockZ());
        Block bl3 = loc.getWorld().getBlockAt(loc.getBlockX(), loc.getBlockY() - heightOffset - 2, loc.getBlockZ());
        if (bl1.getType() == material) {
            result = true;
        }
        if (bl2.getType() == material) {
            result = true;
        }
        if (bl3.getType() == material) {
            result = true;
        }
        return result;

    }

    /**
     * Each hazard is tested only when its MainConfig teleport-to-* flag is false, and later tests
     * are skipped once one has found a hazard. The extra named-material lookups run only when
     * VersionResolver.isVersionAtLeast(11300) holds.
     */
    private static boolean isUnsafeLocation(Location loc, int heightOffset) {
        boolean result = false;
        if (!ES.getMainConfig().teleportToLava) {
            result = hasMaterialBelow(loc, heightOffset, Material.LAVA);
            if (VersionResolver.isVersionAtLeast(11300) && !result) {
                result = hasMaterialBelow(loc, heightOffset, Material.getMaterial("STATIONARY_LAVA"));
            }

        }
        if (!ES.getMainConfig().teleportToWater) {
            if (!result) {
                result = hasMaterialBelow(loc, heightOffset, Material.WATER);
            }
            if (VersionResolver.isVersionAtLeast(11300) && !result) {
                result = hasMaterialBelow(loc, heightOffset, Material.getMaterial("STATIONARY_WATER"));
            }
        }
        if (!ES.getMainConfig().teleportToFire) {
            if (!result) {
                result = hasMaterialBelow(loc, heightOffset, Material.FIRE);
            }
        }
        return result;
    }

    @EventHandler
    private static void onPlayerRespawn(PlayerRespawnEvent event) {
        // The spawn's location becomes the proposed target. If a listener cancels the event, the
        // respawn event keeps its existing respawn location.
        Spawn spawn = ES.getSpawnConfig().getSpawnForPlayer(event.getPlayer());
        ETeleportEvent tp = new ETeleportEvent(event.getPlayer(), spawn.location, ETeleportCause.PRECONDITION_RESPAWN);
        ES.get().getServer().getPluginManager().callEvent(tp);
        if (tp.isCancelled()) {
            return;
        }
        event.setRespawnLocation(tp.getLocation());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    private void onTeleport(ETeleportEvent event) {
        // findByLocation must match a known spawn, so teleports to other places pass through
        // untouched. The nested events carry RESPAWN or TELEPORT causes, which neither branch here
        // matches.
        if (event.getCause() == ETeleportCause.PRECONDITION_RESPAWN && Spawn.findByLocation(event.getLocation()) != null) {
            Spawn spawn = Spawn.findByLocation(event.getLocation());
            RespawnToESpawnEvent tp = new RespawnToESpawnEvent(event.getTeleported(), event.getLocation(), ETeleportCause.RESPAWN, spawn.canTeleportToLava(), spawn.canTeleportToWater(), spawn.canTeleportToFire(), spawn.canTeleportToGround());
            ES.get().getServer().getPluginManager().callEvent(tp);
            if (tp.isCancelled()) {
                return;
            }
            // Example: y 70.5 with air at 70 and 69 and stone at 68 gives a distance of 1. y then
            // becomes (int) 69.5 = 69, standing on the stone. y is captured before
            // getDistanceToGround moves loc down.
            if (tp.tpOnGround()) {
                Location loc = tp.getLocation();
                double y = loc.getY();
                loc.setY(Double.valueOf(y - ES.getSpawnConfig().getDistanceToGround(loc)).intValue());
                tp.setLocation(loc);
                // The point is already snapped to the ground, so the blocks checked start at it.
                if (isUnsafeLocation(tp.getLocation(), 0)) {
                    event.setCancelled(true);
                }
            } else {
                // Without ground snapping the point is kept as stored and only its drop height is
                // judged. A ground value of 12 against the default limit of 10 cancels the
                // teleport.
                if (spawn.ground > ES.getMainConfig().maxSafeHeight) {
                    event.setCancelled(true);
                }
            }
        } else {
            if (event.getCause() == ETeleportCause.PRECONDITION_TELEPORT && Spawn.findByLocation(event.getLocation()) != null) {
                Spawn spawn = Spawn.findByLocation(event.getLocation());
                TeleportToESpawnEvent tp = new TeleportToESpawnEvent(event.getTeleported(), event.getLocation(), ETeleportCause.TELEPORT, spawn.canTeleportToLava(), spawn.canTeleportToWater(), spawn.canTeleportToFire(), spawn.canTeleportToGround());
                ES.get().getServer().getPluginManager().callEvent(tp);
                if (tp.isCancelled()) {
                    return;
                }
                if (tp.tpOnGround()) {
                    Location loc = tp.getLocation();
                    double y = loc.getY();
                    // Sends the computed height through EText.sendInfo. This call already moves
                    // loc to the solid block, so the next read gives y 68.5 there.
                    // getDistanceToGround then returns -1 at once, and y becomes (int) 69.5 = 69,
                    // the same result as the respawn branch.
                    EText.sendInfo(String.valueOf(Double.valueOf(y - ES.getSpawnConfig().getDistanceToGround(loc)).intValue()));
                    y = loc.getY();
                    loc.setY(Double.valueOf(y - ES.getSpawnConfig().getDistanceToGround(loc)).intValue());
                    tp.setLocation(loc);
                    if (isUnsafeLocation(tp.getLocation(), 0)) {
                        event.setCancelled(true);
                    }
                } else {
                    if (spawn.ground > ES.getMainConfig().maxSafeHeight) {
                        event.setCancelled(true);
                    }
                }
            }
        }
    }

    @EventHandler
    private void onPlayerTeleport(PlayerTeleportEvent event) {
        // Plugin-caused teleports are left alone, so only other causes are checked here.
        if (event.getCause() == PlayerTeleportEvent.TeleportCause.PLUGIN) {
            return;
        }
        if (ES.getMainConfig().checkAnyTeleport) {
            // event.getTo() is tested without snapping, so the block at its own Y and the two
            // below it are checked.
            if (isUnsafeLocation(event.getTo(), 0)) {
                event.setCancelled(true);
                EText.send(event.getPlayer(), ES.getMainConfig().spawnToUnsafeZoneMessage);
            }
        }
    }
}
