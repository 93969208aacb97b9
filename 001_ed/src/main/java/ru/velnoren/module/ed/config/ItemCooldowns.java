package ru.velnoren.module.ed.config;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

import ru.asl.api.bukkit.message.EText;
import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.asl.api.ejcore.yaml.EJConf;
import ru.velnoren.module.ed.ED;

/**
 * Loads per-material hit cooldowns from item-cooldowns.yml into a static map of milliseconds. Each
 * top-level key is a section whose child keys are material names with seconds as values.
 * getCooldown looks a material up there, else uses another.air.
 */
public class ItemCooldowns extends EJConf {

    /**
     * This map is static, so its entries are shared by all instances; each load empties it first.
     */
    private static HashMap<Material, Long> cooldownTrigg = new HashMap<>();

    public ItemCooldowns(File config, EJPlugin ej) {
        super(config, ej);
    }
    
    public long getCooldown(Material mat) {
        if (cooldownTrigg.containsKey(mat))
            return cooldownTrigg.get(mat);
        // Materials that are not in the map get the another.air value in seconds, converted to
        // milliseconds.
        return (long) (this.getDouble("another.air",1D,true)*1000D);
    }
    
    @Override
    public void loadConfig() {
        cooldownTrigg.clear();
        for (String key : this.getKeys(false)) {
        	ConfigurationSection section = getSection(key);
            for (String mat : section.getKeys(false)) {
                // Names are upper-cased before lookup, so "diamond_sword" matches; unknown names
                // are skipped silently.
                if (Material.getMaterial(mat.toUpperCase()) != null) {
                    // Seconds become whole milliseconds: 0.5 gives 500, and the cast truncates
                    // 0.0015 to 1.
                    cooldownTrigg.put(Material.getMaterial(mat.toUpperCase()), (long) (this.getDouble(key+"."+mat)*1000D));
                    if (ED.getMainConfig().DEBUG_ITEMCD_LOAD) {
                        EText.fine("&5HIT-COOLDOWN:&e'"+this.getDouble(key+"."+mat)+"s'&5 TYPE:&e'"+mat+"'");
                    }
                }
            }
        }
    }
}
