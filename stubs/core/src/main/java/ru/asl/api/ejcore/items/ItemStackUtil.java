/*
 * Stand-in for the older core library's item codec, in the form "NAME:amount:data".
 */
package ru.asl.api.ejcore.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class ItemStackUtil {
    private ItemStackUtil() {
    }

    public static String toString(ItemStack stack) {
        return stack.getType().name() + ":" + stack.getAmount() + ":" + stack.getDurability();
    }

    public static ItemStack toStack(String text) {
        String[] part = text.split(":");
        return new ItemStack(Material.getMaterial(part[0]), Integer.parseInt(part[1]), Short.parseShort(part[2]));
    }
}
