/*
 * Stand-in for Bukkit's Block: one position of a World, read from and written to the world's map
 * of changed blocks.
 */
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Block {
    private final Map<List<Integer>, Material> changed;
    private final List<Integer> position;
    private final Material natural;

    public Block(Map<List<Integer>, Material> changed, List<Integer> position, Material natural) {
        this.changed = changed;
        this.position = position;
        this.natural = natural;
    }

    public Material getType() {
        return changed.getOrDefault(position, natural);
    }

    public void setType(Material type) {
        changed.put(position, type);
    }

    public boolean isEmpty() {
        return getType() == Material.AIR;
    }
}
