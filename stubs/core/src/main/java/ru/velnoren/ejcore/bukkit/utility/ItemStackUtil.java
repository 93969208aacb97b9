/*
 * Stand-in for the core library's item codec, in the form "NAME:data:amount".
 */
package ru.velnoren.ejcore.bukkit.utility;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class ItemStackUtil {
    private ItemStackUtil() {
    }

    public static String toString(ItemStack stack) {
        return stack.getType().name() + ":" + stack.getDurability() + ":" + stack.getAmount();
    }

    public static ItemStack toStack(String text) {
        String[] part = text.split(":");
        return new ItemStack(Material.getMaterial(part[0]), Integer.parseInt(part[2]), Short.parseShort(part[1]));
    }
}
