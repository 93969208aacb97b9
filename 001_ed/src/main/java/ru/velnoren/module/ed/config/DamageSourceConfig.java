/*
 * Reads damage multiplier ranges for each DamageSource from the "sources" section of a YAML file,
 * keyed by the source's key. A range is parsed again on every call, and any missing or unreadable
 * value falls back to a shared default range of 1.1 to 1.25. scaleDamage multiplies a damage
 * amount by a roll from the ENTITY_ATTACK range.
 */
package ru.velnoren.module.ed.config;

import java.io.File;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.value.property.DoublePairProperty;
import ru.velnoren.ejcore.yaml.EJConfiguration;
import ru.velnoren.module.ed.event.DamageSource;

public final class DamageSourceConfig
        extends EJConfiguration {
    /**
     * The shared fallback returned for every missing, malformed or zero-topped range.
     */
    private static final DoublePairProperty defaultModifier = new DoublePairProperty("default_mod", 1.1, 1.25);

    public DamageSourceConfig(File file, EJPlugin plugin) {
        super(file, plugin);
    }

    /**
     * Nothing is cached here, because getSourceRange reads the file each time it is called.
     */
    public final void loadConfig() {
    }

    /**
     * Multiplies the damage by one random() roll from the ENTITY_ATTACK range; for example, 10
     * damage with a roll of 1.2 gives 12.
     */
    public final double scaleDamage(double damage) {
        return damage * this.getSourceRange(DamageSource.ENTITY_ATTACK).random();
    }

    // Reads a "min-max" range for the source, falling back to the default modifier
    public final DoublePairProperty getSourceRange(DamageSource source) {
        String range;
        String[] bounds;
        // A negative bound cannot be written, since "-" is also the separator: "-1-2" splits into
        // three parts and gets the default.
        if ((range = this.getString("sources." + source.getKey())) != null) {
            // A value that is not two parts, such as "1.5" or "1-2-3", falls back to the default
            // modifier.
            if ((bounds = range.split("-")).length != 2) {
                return DamageSourceConfig.defaultModifier;
            }
            try {
                // An upper bound of zero counts as unset and yields the default range.
                if (Double.parseDouble(bounds[1]) == 0.0) {
                    return DamageSourceConfig.defaultModifier;
                }
                // The new property is keyed by the enum name, not by the config key.
                return new DoublePairProperty(source.name(), Double.parseDouble(bounds[0]), Double.parseDouble(bounds[1]));
            } catch (NumberFormatException e) {
                // After the warning, control falls through to the default range below.
                EText.sendWarn(this.getString("sources." + source.getKey()) + "; Source " + source.getKey() + " must be a double range");
                e.printStackTrace();
            }
        }
        return DamageSourceConfig.defaultModifier;
    }
}
