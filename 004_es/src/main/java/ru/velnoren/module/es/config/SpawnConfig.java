/*
 * Stores named spawn points as YAML sections with world, coordinates, rotation, ground distance
 * and hazard flags. From those sections it fills the shared Spawn.spawns registry and a
 * player-to-spawn map. loadConfig writes a default section from the first world's spawn when no
 * valid one exists. loadSpawns clears both maps and reloads them. getSpawnForPlayer only sees what
 * loadSpawns last put there, and it resolves a player by name or UUID before falling back to the
 * spawn named default.
 */
package ru.velnoren.module.es.config;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.yaml.EJConfiguration;
import ru.velnoren.module.es.ES;
import ru.velnoren.module.es.Spawn;

public final class SpawnConfig extends EJConfiguration {

    /**
     * Maps a player name or UUID string to a spawn name, filled from player-spawn-list entries
     * such as name;hub. The map is static, so every instance shares it.
     */
    private static Map<String, String> playerSpawns = new HashMap<>();

    public SpawnConfig(File file, EJPlugin ejPlugin) {
        super(file, ejPlugin);
    }

    // Moves the given location down to the first solid block and returns how far it went
    public static int getDistanceToGround(Location loc) {
        int distance = 0;
        // Example: starting at y 70.5 with air at 70 and 69 and stone at 68, the loop steps to
        // 69.5 and then 68.5 (distance 2). It then finds the stone and returns 1, leaving loc
        // inside the stone. If block y 0 is reached first, the count is returned without that
        // subtraction.
        for (; loc.getBlockY() != 0; ) {
            if (loc.getBlock().isEmpty() || loc.getBlock().getType() == Material.AIR) {
                loc.setY(loc.getY() - 1);
                distance++;
            } else {
                distance--;
                break;
            }
        }
        return distance;
    }

    public static Spawn getSpawnForPlayer(Player player) {

        // Membership is a substring test on the whole list's text form, so [name;hub] contains
        // name. The spawn itself comes from playerSpawns, and a missing or unknown mapping yields
        // default.
        if (ES.getMainConfig().getStringList("player-spawn-list").toString().contains(player.getName())) {
            if (Spawn.spawns.get(playerSpawns.get(player.getName())) == null) {
                return Spawn.spawns.get("default");
            } else {
                return Spawn.spawns.get(playerSpawns.get(player.getName()));
            }
        } else {
            // The second pass uses the UUID string, so list entries may key players either way.
            if (ES.getMainConfig().getStringList("player-spawn-list").toString().contains(player.getUniqueId().toString())) {
                if (Spawn.spawns.get(playerSpawns.get(player.getUniqueId().toString())) == null) {
                    return Spawn.spawns.get("default");
                } else {
                    return Spawn.spawns.get(playerSpawns.get(player.getUniqueId().toString()));
                }
            }
            return Spawn.spawns.get("default");
        }
    }

    public final void loadSpawns() {
        Spawn.spawns.clear();
        playerSpawns.clear();
        // Every top-level key whose section exists and has keys is treated as a spawn name.
        for (String name : this.getKeys(false)) {
            if (name != null && isSpawnSectionValid(name)) {
                loadSpawn(name);
            }
        }
        // Parsed after the spawns are loaded so that containsKey can reject entries naming a spawn
        // that does not exist. Such entries only produce a warning.
        for (String entry : ES.getMainConfig().getStringList("player-spawn-list")) {
            String[] parts = entry.split(";");
            // Exactly one ';' is required. name;hub gives two parts, while name alone or a;b;c is
            // warned about and skipped.
            if (parts.length == 2) {
                if (Spawn.spawns.containsKey(parts[1])) {
                    playerSpawns.put(parts[0], parts[1]);
                } else {
                    EText.sendWarn("&4INVALID PARAM, SPAWN NAMED &e'" + parts[1] + "'&4 NOT FOUND");
                }
            } else {
                EText.sendWarn("&4INVALID PARAM, SPLIT PARAMS USING ';' &e'" + entry + "'");
            }
        }
    }

    private boolean hasSpawnKeys(Spawn spawn) {
        if (this.getSection(spawn.name).getKeys(false).isEmpty()) {
            return false;
        }
        for (String s : this.getSection(spawn.name).getKeys(false)) {
            if (s == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * A spawn section counts only if it exists and has at least one direct key.
     */
    private boolean isSpawnSectionValid(String name) {
        if (this.getSection(name) == null) {
            return false;
        } else if (this.getSection(name).getKeys(false).isEmpty()) {
            return false;
        }
        for (String s : this.getSection(name).getKeys(false)) {
            if (s == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void loadConfig() {
        // Seeds default from the first loaded world's spawn location, so the default fallback has
        // a section to load.
        if (!isSpawnSectionValid("default")) {
            this.saveSpawn(Bukkit.getWorlds().get(0).getSpawnLocation(), "default");
        }
    }

    private static void loadPlayerSpawns() {
        Iterator<String> iterator = ES.getMainConfig().getStringList("player-spawn-list").iterator();
        if (iterator.hasNext()) {
            String entry = iterator.next();
            String[] parts = entry.split(";");
            if (parts.length == 2) {
                if (Spawn.spawns.containsKey(parts[1])) {
                    playerSpawns.put(parts[0], parts[1]);
                } else {
                    EText.sendWarn("&4INVALID PARAM, SPAWN NAMED &e'" + parts[1] + "'&4 NOT FOUND");
                }
            } else {
                EText.sendWarn("&4INVALID PARAM, SPLIT PARAMS USING ';' &e'" + entry + "'");
            }
        }
    }

    public final void saveSpawn(Location loc, String name) {
        // Coordinates are written before getDistanceToGround, which moves loc downward. The stored
        // y is therefore the original height, while the caller's Location ends up lowered.
        this.set(name + ".world", loc.getWorld().getName());
        this.set(name + ".x", loc.getX());
        this.set(name + ".y", loc.getY());
        this.set(name + ".z", loc.getZ());
        this.set(name + ".yaw", loc.getYaw());
        this.set(name + ".pitch", loc.getPitch());
        this.set(name + ".ground", getDistanceToGround(loc));
        // New spawns default to ground snapping on, fire and lava refused, and water allowed.
        this.set(name + ".teleport-to-ground", true);
        this.set(name + ".allow-tp-to-fire", false);
        this.set(name + ".allow-tp-to-lava", false);
        this.set(name + ".allow-tp-to-water", true);
    }

    private Spawn loadSpawn(String name) {
        // Rebuilds the Location from the stored fields, reading yaw and pitch as doubles and
        // narrowing them to float. The ground and flag keys are not read here.
        return new Spawn(new Location(Bukkit.getWorld(this.getString(name + ".world")), this
                .getDouble(name + ".x"),
                this.getDouble(name + ".y"),
                this.getDouble(name + ".z"),
                this.getDouble(name + ".yaw").floatValue(),
                this.getDouble(name + ".pitch").floatValue()), name);
    }
}
