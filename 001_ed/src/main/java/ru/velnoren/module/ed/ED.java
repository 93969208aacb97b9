/*
 * Plugin entry point that loads four YAML files from plugins/ElephantModule-eDamage and registers
 * the OnDamageCause listener. init stores the instance and each config in static fields, so other
 * classes can reach them through the static getters. ItemCooldowns reads ED.getMainConfig() while
 * loading, so cfg has to be set before ic.
 */
package ru.velnoren.module.ed;

import java.io.File;

import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.velnoren.module.ed.config.Config;
import ru.velnoren.module.ed.config.EternalSources;
import ru.velnoren.module.ed.config.ItemCooldowns;
import ru.velnoren.module.ed.config.MobSources;
import ru.velnoren.module.ed.listener.OnDamageCause;

public class ED extends EJPlugin {
	private static EternalSources et;
	private static MobSources ms;
	private static ItemCooldowns ic;
    private static Config cfg;
    public static ED plugin;

    /**
     * Get instance of EternalSources
     * @return
     */
    public static EternalSources getEternalSources() {
        return et;
    }
    
    /**
     * Get instance of MobSources
     * @return
     */
    public static MobSources getMobSources() {
        return ms;
    }
    
    /**
     * Get instance of ItemCooldowns
     * @return
     */
    public static ItemCooldowns getItemCooldowns() {
        return ic;
    }
    
    /**
     * Get instance of MainConfig
     * @return
     */
    public static Config getMainConfig() {
        return cfg;
    }
    
    public static ED get() {
    	return plugin;
    }

	@Override
	public void init() {
		// This is assigned first because each config constructor below is passed get(), which
		// returns null until now.
		ED.plugin = this;
		
		// The relative paths resolve against the server's working directory, not the plugin's data
		// folder.
		cfg = new Config(new File("plugins/ElephantModule-eDamage/config.yml"), get());
		et = new EternalSources(new File("plugins/ElephantModule-eDamage/sources.yml"), get());
		ms = new MobSources(new File("plugins/ElephantModule-eDamage/mobs.yml"), get());
		ic = new ItemCooldowns(new File("plugins/ElephantModule-eDamage/item-cooldowns.yml"), get());
		
	    get().getServer().getPluginManager().registerEvents(new OnDamageCause(), this);
	}

}
