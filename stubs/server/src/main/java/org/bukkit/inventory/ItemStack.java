/*
 * Stand-in for Bukkit's ItemStack: a material, an amount and a data (durability) value.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * No equals or hashCode, so stacks compare by identity, unlike Bukkit's.
 */
public class ItemStack {
    private final Material type;
    private final short durability;
    private int amount;

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    @Override
    public String toString() {
        return type + " x" + amount;
    }
}
