/*
 * Reads the module's main settings from YAML, each with a default. These are the safe-teleport
 * switches, which hazards a teleport may land on, the drop-height limit, a debug switch and the
 * chat messages.
 */
package ru.velnoren.module.es.config;

import java.io.File;

import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.yaml.EJConfiguration;

public final class MainConfig extends EJConfiguration {

    /**
     * A true teleport-to-lava, teleport-to-water or teleport-to-fire flag turns off the matching
     * block check in the safe-teleport listener. check-any-teleport turns that check on for
     * teleports that are not caused by a plugin.
     */
    public boolean safeTeleportEnabled, teleportToLava, teleportToWater, teleportToFire, checkAnyTeleport, debug;
    /**
     * Largest spawn.ground value, default 10, that is still accepted for a spawn whose ground
     * snapping is off. A larger value cancels the teleport.
     */
    public int maxSafeHeight;
    /**
     * The default texts use %spawn% and %player% as placeholders.
     */
    public String spawnCreateMessage, spawnPointSetMessage, spawnToUnsafeZoneMessage;

    public MainConfig(File file, EJPlugin ejPlugin) {
        super(file, ejPlugin);
    }

    @Override
    public final void loadConfig() {
        this.maxSafeHeight = this.getInt("max-safe-height", 10, true);
        this.safeTeleportEnabled = this.getBoolean("enable-safe-teleport", true, true);
        this.teleportToLava = this.getBoolean("teleport-to-lava", true, true);
        this.teleportToWater = this.getBoolean("teleport-to-water", true, true);
        this.teleportToFire = this.getBoolean("teleport-to-fire", true, true);
        this.checkAnyTeleport = this.getBoolean("check-any-teleport", true, true);
        this.spawnCreateMessage = this.getString("spawn-create-success", "&3Spawn %spawn% successfuly created", true);
        this.spawnPointSetMessage = this.getString("spawn-point-set-success", "&3Spawnpoint for player %player% succesfully changed to %spawn%", true);
        this.spawnToUnsafeZoneMessage = this.getString("spawn-to-unsafe-zone", "This zone is unsafely, teleport cancelled", true);
        this.debug = this.getBoolean("debug", true, true);
    }
}
