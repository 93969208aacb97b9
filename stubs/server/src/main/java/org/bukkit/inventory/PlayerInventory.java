/*
 * Stand-in for Bukkit's PlayerInventory: 36 storage slots, slot 0 being the main hand.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    /** The stack in slot 0, or an AIR stack when it is empty. */
    public ItemStack getItemInMainHand() {
        return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public ItemStack[] getStorageContents() {
        return slots.clone();
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** Puts the stack into the first empty slot; false when there is none. */
    public boolean addItem(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = item;
                return true;
            }
        }
        return false;
    }
}
