/*
 * Keeps global lower and upper bounds of the configured food values, and offers the inventory and
 * material checks that the auto-feed path uses. refreshBounds reloads the FoodItem table and
 * widens the shared static bounds from it. HungerListener.autoFeed then reads getMaxFood to decide
 * when to eat, calls hasFood to scan an inventory with FoodItem.matches, and uses isPotion to skip
 * drinkable items depending on server version.
 */
package ru.velnoren.module.ehunger.food;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.resolver.VersionResolver;
import ru.velnoren.ejcore.yaml.EJConfiguration;

public final class FoodConfig extends EJConfiguration {

    /**
     * These are the start values, and the bounds only widen from here: if every loaded food lies
     * between 1 and 8, they stay at 0 and 20.
     */
    private static double minFood = 0.0d;
    private static double maxFood = 20.0d;

    private static double getMinFood() {
        return minFood;
    }

    public static double getMaxFood() {
        return maxFood;
    }

    public FoodConfig(final File file, final EJPlugin plugin) {
        super(file, plugin);
    }

    public final void loadConfig() {}

    /**
     * Reloads FoodItem first so the bounds follow the config values. A value lowered in the config
     * never shrinks a bound that was already reached.
     */
    public static void refreshBounds() {
        FoodItem.load();
        for(FoodItem t : FoodItem.values()) {
            double foodNow = t.getFood();
            if(foodNow>maxFood) {
                maxFood=foodNow;
            }
            if(foodNow<minFood) {
                minFood=foodNow;
            }
        }
    }

    /**
     * Null and AIR slots are skipped before FoodItem.matches sees the stack, and the first match
     * ends the scan.
     */
    public static boolean hasFood(Player p) {
        for(ItemStack i : p.getInventory().getContents()) {
            if(i == null) {continue;}
            if(i.getType() == Material.AIR) {continue;}
            if(FoodItem.matches(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * LINGERING_POTION counts only while isVersionAtMost(11102) holds; otherwise only POTION and
     * SPLASH_POTION do.
     */
    public static boolean isPotion(Material material) {
        if(VersionResolver.isVersionAtMost(11102)) {
            if (material == Material.POTION) {
                return true;
            }
            if (material == Material.SPLASH_POTION) {
                return true;
            }
            if (material == Material.LINGERING_POTION) {
                return true;
            }
        } else {
            if (material == Material.POTION) {
                return true;
            }
            if (material == Material.SPLASH_POTION) {
                return true;
            }
        }
        return false;
    }

    private static void updateBounds(double measure) {
        if(measure>maxFood) {
            maxFood = measure;
        }
        if(measure<minFood) {
            minFood = measure;
        }

    }
}
