/*
 * Extends the generic teleport event with four flags copied from the target spawn: whether lava,
 * water or fire may lie under the destination, and whether the destination is lowered onto the
 * ground. The constructor sets each flag through its setter. Listeners may change the flags before
 * the firing code reads tpOnGround() after callEvent returns.
 */
package ru.velnoren.module.es.api;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import ru.velnoren.module.es.api.num.ETeleportCause;

public class TeleportToESpawnEvent extends ETeleportEvent {

    private boolean toFire;
    private boolean toLava;
    private boolean toWater;
    /**
     * When true, the listener snaps the destination down to the ground and checks the blocks
     * there. When false, it only compares the spawn's ground value with max-safe-height.
     */
    private boolean toGround;

    public TeleportToESpawnEvent(Player player, Location to, ETeleportCause cause, boolean allowToLava, boolean allowToWater, boolean allowToFire, boolean tpOnGround) {
        super(player, to, cause);
        this.setAllowToLava(allowToLava);
        this.setAllowToWater(allowToWater);
        this.setAllowToFire(allowToFire);
        this.setTpOnGround(tpOnGround);
    }

    public boolean allowToFire() {
        return this.toFire;
    }

    public boolean allowToLava() {
        return this.toLava;
    }

    public boolean allowToWater() {
        return this.toWater;
    }

    public void setAllowToFire(boolean allowToFire) {
        this.toFire = allowToFire;
    }

    public void setAllowToLava(boolean allowToLava) {
        this.toLava = allowToLava;
    }

    public void setAllowToWater(boolean allowToWater) {
        this.toWater = allowToWater;
    }

    public void setTpOnGround(boolean tpOnGround) {
        this.toGround = tpOnGround;
    }

    public boolean tpOnGround() { return this.toGround; }
}
