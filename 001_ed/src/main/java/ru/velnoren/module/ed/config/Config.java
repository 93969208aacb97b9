/*
 * Main config that holds debug flags; loadConfig reads debug.item-hitcooldown-load into
 * DEBUG_ITEMCD_LOAD, which ItemCooldowns checks while loading.
 */
package ru.velnoren.module.ed.config;

import java.io.File;

import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.asl.api.ejcore.yaml.EJConf;

public class Config extends EJConf {
	
	public boolean DEBUG_ITEMCD_LOAD;
	public boolean DEBUG_ETERNALSOURCES_LOAD;
	public boolean DEBUG_MOBSOURCES_LOAD;

	public Config(File file, EJPlugin plugin) {
		super(file, plugin);
	}

	@Override
	public void loadConfig() {
		
		DEBUG_ITEMCD_LOAD = this.getBoolean("debug.item-hitcooldown-load", true, true);
		
	}

}
