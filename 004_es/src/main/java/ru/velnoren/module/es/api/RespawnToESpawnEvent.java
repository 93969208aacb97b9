/*
 * Respawn form of the spawn teleport event. The safe-teleport listener fires it with cause RESPAWN
 * and hands the spawn's lava, water, fire and ground flags to the parent unchanged.
 */
package ru.velnoren.module.es.api;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import ru.velnoren.module.es.api.num.ETeleportCause;

public class RespawnToESpawnEvent extends TeleportToESpawnEvent {

    public RespawnToESpawnEvent(Player player, Location to, ETeleportCause cause, boolean allowToLava, boolean allowToWater, boolean allowToFire, boolean tpOnGround) {
        super(player, to, cause, allowToLava, allowToWater, allowToFire, tpOnGround);
    }
}
