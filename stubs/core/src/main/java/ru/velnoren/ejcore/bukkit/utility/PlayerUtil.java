/*
 * Stand-in for the core library's player helper.
 */
package ru.velnoren.ejcore.bukkit.utility;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class PlayerUtil {
    private PlayerUtil() {
    }

    /** Takes one item of that kind (material and data) from the first slot holding it. */
    public static void decreaseItem(ItemStack item, Player player) {
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            ItemStack held = contents[slot];
            if (held != null && held.getType() == item.getType() && held.getDurability() == item.getDurability()) {
                if (held.getAmount() > 1) {
                    held.setAmount(held.getAmount() - 1);
                } else {
                    player.getInventory().setItem(slot, null);
                }
                return;
            }
        }
    }
}
