/*
 * Configuration holder for food values, with no loading of its own. init refreshes every
 * FoodConstant from this configuration and then records the highest and lowest hunger restore
 * across them in static fields. It also offers static checks for edible inventory contents and for
 * potion materials.
 */
package ru.velnoren.module.ehunger.manager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.asl.api.ejcore.utils.ServerVersion;
import ru.asl.api.ejcore.yaml.EJConf;

public class FoodManager extends EJConf {

	/**
	 * Starting max at 0 and min at 20 lets the first value fed to replaceParams move both bounds.
	 * With the built-in defaults, they end at 20.0 and 1.0.
	 */
	private static double MAX_FOOD_RESTORING = 0, MIN_FOOD_RESTORING = 20;

	public static double getMaxFoodRestore() {
		return MAX_FOOD_RESTORING;
	}

	public static double getMinFoodRestore() {
		return MIN_FOOD_RESTORING;
	}
	
	public FoodManager(String file, EJPlugin plugin) {
		super(file, plugin);
	}

	@Override
	public void loadConfig() {}

	/**
	 * reload must run first so the bounds are computed from configured values. Because the bounds
	 * are static and never reset, a later init can only widen them.
	 */
	public void init() {
		FoodConstant.reload();
		for (final FoodConstant food : FoodConstant.values()) {
			replaceParams(food.getHungerRestoring());
		}
	}
	
	/**
	 * Returns true on the first non-air stack whose material is edible; null and empty slots are
	 * skipped.
	 */
	public static boolean containsFood(Player player) {
		for (ItemStack stack : player.getInventory().getContents()) {
			if (stack != null && stack.getType() != Material.AIR && stack.getType().isEdible())
				return true;
		}
		return false;
	}
	
    /**
     * LINGERING_POTION counts only on the first branch; the other branch accepts just POTION and
     * SPLASH_POTION.
     */
    public static boolean isPotion(Material item) {
    	if(ServerVersion.isVersionAtMost(11102)) {
	        if(item == Material.POTION) { 
	            return true; 
	        } if(item == Material.SPLASH_POTION) {  
	            return true; 
	        } if(item == Material.LINGERING_POTION) { 
	            return true; 
	        }
    	} else {
    		if(item == Material.POTION) {
                return true;
            } if(item == Material.SPLASH_POTION) {
                return true;
            }
    	}
        return false;
    }
	
	public static void replaceParams(double value) {
		if(value > MAX_FOOD_RESTORING) {
			MAX_FOOD_RESTORING = value;
		}
		if(value < MIN_FOOD_RESTORING) {
			MIN_FOOD_RESTORING = value;
		}
	}
}
