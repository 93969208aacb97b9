/*
 * Stand-in for the older core library's inventory helper; it hands on to ru.velnoren.ejcore's.
 */
package ru.asl.api.ejcore.items;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.velnoren.ejcore.bukkit.utility.PlayerUtil;

public final class InventoryUtil {
    private InventoryUtil() {
    }

    public static void decreaseItem(ItemStack item, Player player) {
        PlayerUtil.decreaseItem(item, player);
    }
}
