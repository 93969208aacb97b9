/*
 * Reads the module's settings from a YAML file into public fields that callers read directly.
 * loadConfig pulls each key from the force, general, cooldown, hunger and debug sections, with a
 * default value passed alongside each key.
 */
package ru.velnoren.module.ehunger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.yaml.EJConfiguration;

public final class HungerConfig extends EJConfiguration {

    public boolean forceToCap;
    public boolean enableAutoFeed;
    public boolean needPermission;
    public boolean enableInstantEating;

    public boolean enableHealthRestore;
    public boolean enableFoodRestore;

    public boolean enableCooldown;

    public int forceCap;
    public double hungerCap;

    public boolean enableVanillaRegen;
    public boolean debugOnLoad;
    public boolean disableCooldownMessage;

    // Set in loadConfig, which the EJConfiguration constructor runs before any field initializer
    // here would, so an initializer would wipe the list that loadConfig read.
    public List<String> forcedPlayers;

    public String cooldownMessage;

    public HungerConfig(File file, EJPlugin plugin) {
        super(file, plugin);
    }

    @Override
    public final void loadConfig() {
        forceToCap = getBoolean("force.force-to-cap", false, true);
        needPermission = getBoolean("force.need-permission", false, true);
        forceCap = getInt("force.force-cap", 20, true);

        enableVanillaRegen = getBoolean("general.enable-vanilla-regen", true, true);
        enableInstantEating = getBoolean("general.enable-instant-eating", false, true);
        enableAutoFeed = getBoolean("general.enable-auto-feed", true, true);
        enableHealthRestore = getBoolean("general.enable-health-restore", false, true);
        enableFoodRestore = getBoolean("general.enable-food-restore", true, true);

        enableCooldown = getBoolean("cooldown.enable-cooldown", true, true);
        disableCooldownMessage = getBoolean("cooldown.disable-cooldown-message", false, true);

        cooldownMessage = getString("cooldown.cooldown-message", "&4[EJC] Your belly is still full.. %cd seconds left", true);

        // hungerCap is a double while forceCap above is an int, and both default to 20.
        hungerCap = getDouble("hunger.hunger-cap", 20.0, true);

        debugOnLoad = getBoolean("debug.onLoad", true, true);

        // The list is created only when it is still null, so a later run of loadConfig keeps the
        // existing list and its names instead of resetting it to empty.
        if (forcedPlayers == null) {
            forcedPlayers = new ArrayList<>();
        }
        // Names are taken from force.forced-players only when force-to-cap is on and that list is
        // non-empty. With force-to-cap false, any names in the file are ignored and the list stays
        // as it was.
        if (forceToCap && !getStringList("force.forced-players").isEmpty()) {
            forcedPlayers = getStringList("force.forced-players");
        }
    }
}
