/*
 * Reads the plugin's settings from its YAML file into public fields that startup and the listeners
 * read directly, with no getters. Each setting in loadConfig has a default that is used when its
 * key is absent. INSTANT_EATING is read only at startup to choose which eating listener is
 * registered, so changing it later does not switch listeners.
 */
package ru.velnoren.module.ehunger;

import java.util.ArrayList;
import java.util.List;

import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.asl.api.ejcore.yaml.EJConf;

public class GeneralConfig extends EJConf {
	public boolean ENABLE_LOCK;
	public boolean ENABLE_AUTO_FEED;
	public boolean NEED_PERMISSION;
	public boolean INSTANT_EATING;
	public boolean HEALTH_RESTORE;
	public boolean FOOD_RESTORE;
	public boolean ENABLE_COOLDOWN;
	public boolean VANILLA_REGEN;
	public boolean DEBUG_ON_LOAD;
	public boolean DISABLE_COOLDOWN_MESSAGE;
	
	public int LOCK_CAP;
	
	public String COOLDOWN_MESSAGE;
	
	// Set in loadConfig, which the EJConf constructor runs before any field initializer here
	// would, so an initializer would wipe the list that loadConfig read.
	public List<String> lockedPlayers;
	
	public GeneralConfig(String file, EJPlugin plugin) {
		super(file, plugin);
	}
	public void loadConfig() {
		ENABLE_LOCK = getBoolean("lock-hunger.enabled", false, true);
		NEED_PERMISSION = getBoolean("lock-hunger.need-permission", false, true);
		// The food level that the lock forces on locked players: 20 by default, which is a full
		// vanilla bar.
		LOCK_CAP = getInt("lock-hunger.lock-value", 20, true);
		VANILLA_REGEN = getBoolean("general.enable-vanilla-regen", true, true);
		INSTANT_EATING = getBoolean("general.enable-instant-eating", false, true);
		ENABLE_AUTO_FEED = getBoolean("general.enable-auto-feed", true, true);
		HEALTH_RESTORE = getBoolean("general.enable-health-restore", false, true);
		FOOD_RESTORE = getBoolean("general.enable-food-restore",true, true);
		ENABLE_COOLDOWN = getBoolean("cooldown.enable-cooldown", true, true);
		DISABLE_COOLDOWN_MESSAGE = getBoolean("cooldown.disable-cooldown-message", false, true);
		COOLDOWN_MESSAGE = getString("cooldown.cooldown-message", "&4[EJC] Your belly is still full.. %cd seconds left", true);
		DEBUG_ON_LOAD = getBoolean("debug.onLoad",true, true);
		// The field has no initializer, so it is null on first load. This check keeps it non-null
		// for the contains checks in the hunger listener, even when locking is off.
		if(lockedPlayers == null) lockedPlayers = new ArrayList<>();
		// If the file's list is empty or locking is off, the list set earlier is kept.
		if(ENABLE_LOCK && !getStringList("lock-hunger.locket-players").isEmpty()) {
			lockedPlayers = getStringList("lock-hunger.locket-players");
		}
	}
}
