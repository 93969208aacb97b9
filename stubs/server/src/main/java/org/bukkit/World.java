/*
 * Stand-in for a Minecraft world (org.bukkit.World): flat, solid below y 64 and air above, with the
 * spawn at 0 64 0. Blocks that were set are kept in a map.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final String name;
    private final Map<List<Integer>, Material> changed = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** A new Location on each call, since callers move the one they get. */
    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(changed, List.of(x, y, z), y < 64 ? Material.STONE : Material.AIR);
    }
}
