/*
 * Loads per-material hit cooldowns from a YAML file whose top-level keys are groups and whose
 * child keys are material names, storing each value in milliseconds. getCooldown answers from that
 * store and falls back to the "another.air" value for materials that are not in it.
 */
package ru.velnoren.module.ed.config;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Material;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.yaml.EJConfiguration;
import ru.velnoren.module.ed.ED;

public final class HitCooldownConfig
        extends EJConfiguration {
    /**
     * This map is static, so it is emptied at each load; a material removed from the file loses its
     * cooldown.
     */
    private static HashMap<Material, Long> cooldowns = new HashMap<>();

    public HitCooldownConfig(File file, EJPlugin plugin) {
        super(file, plugin);
    }

    public final void loadConfig() {
        cooldowns.clear();
        for (final String group : this.getKeys(false)) {
            // Names are matched after upper-casing; a name that is not a known Material is skipped
            // without a warning.
            for (final String name : this.getSection(group).getKeys(false)) {
                if (Material.getMaterial(name.toUpperCase()) != null) {
                    // Cooldowns are configured in seconds and stored in milliseconds
                    cooldowns.put(Material.getMaterial(name.toUpperCase()), (long) (this.getDouble(group + "." + name) * 1000.0));
                    if (ED.getMainConfig().DEBUG_ITEMCD_LOAD) {
                        EText.sendFine("&5HIT-COOLDOWN:&e'" + this.getDouble(group + "." + name) + "s'&5 TYPE:&e'" + name + "'");
                    }
                }
            }
        }
    }

    public final long getCooldown(Material material) {
        if (HitCooldownConfig.cooldowns.containsKey(material)) {
            return HitCooldownConfig.cooldowns.get(material);
        }
        // The fallback is read again from the file on each call; with the default of 1.0 seconds
        // it gives 1000.
        return (long) (this.getDouble("another.air", 1.0, true) * 1000.0);
    }
}
