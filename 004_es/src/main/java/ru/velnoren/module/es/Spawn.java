/*
 * Spawn holds a named location in a shared static registry keyed by name. Constructing one
 * registers it, which replaces any earlier spawn with the same name, computes its distance to the
 * ground and writes that to the spawn config. The teleport checks combine global settings from the
 * main config with per-spawn keys in the spawn config.
 */
package ru.velnoren.module.es;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

import ru.velnoren.ejcore.EJC;
import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.module.es.config.SpawnConfig;

public final class Spawn {
  public static Map<String, Spawn> spawns = new HashMap<>();
  public String name;
  public Location location;
  public int ground;

  /**
   * Linear scan with Location.equals, so only an exact match of world, coordinates, yaw and pitch
   * is found; otherwise returns null.
   */
  public static Spawn findByLocation(Location loc) {
    for (Spawn s : spawns.values()) {
      if (s.location.equals(loc)) {
        return s;
      }
    }

    return null;
  }

  public Spawn(Location loc, String name) {
    this.name = name;
    this.location = loc;
    spawns.put(this.name, this);
    this.ground = SpawnConfig.getDistanceToGround(loc);
    ES.getSpawnConfig().set(this.name + ".ground", this.ground);
    this.logDetails();
  }

  private void logDetails() {
    if (ES.getMainConfig().debug) {
      EText.sendFine(this.toString());
    }

  }

  /**
   * Reads x, y and z from the spawn config rather than from location, so the text shows the stored
   * values formatted by EJC.df.
   */
  public final String getCoordinates() {
    return EJC.df.format(ES.getSpawnConfig().getDouble(this.name + ".x")) + " " + EJC.df.format(ES.getSpawnConfig().getDouble(this.name + ".y")) + " " + EJC.df.format(ES.getSpawnConfig().getDouble(this.name + ".z"));
  }

  public final String getWorldName() {
    return ES.getSpawnConfig().getString(this.name + ".world");
  }

  // An enabled global setting takes precedence over the per-spawn value.
  public final boolean canTeleportToFire() {
    // When the global flag is false, the result is whatever the per-spawn allow-tp-to-fire lookup
    // returns; the same pattern holds for the three methods below.
    return ES.getMainConfig().teleportToFire ? ES.getMainConfig().teleportToFire : ES.getSpawnConfig().getBoolean(this.name + ".allow-tp-to-fire", false, true);
  }

  public final boolean canTeleportToGround() {
    return ES.getMainConfig().safeTeleportEnabled ? ES.getMainConfig().safeTeleportEnabled : ES.getSpawnConfig().getBoolean(this.name + ".teleport-to-ground", true, true);
  }

  public final boolean canTeleportToLava() {
    return ES.getMainConfig().teleportToLava ? ES.getMainConfig().teleportToLava : ES.getSpawnConfig().getBoolean(this.name + ".allow-tp-to-lava", false, true);
  }

  public final boolean canTeleportToWater() {
    return ES.getMainConfig().teleportToWater ? ES.getMainConfig().teleportToWater : ES.getSpawnConfig().getBoolean(this.name + ".allow-tp-to-water", true, true);
  }

  @Override
  public final String toString() {
    // The world name comes from the config, while coordinates, yaw and pitch come from location.
    return EText.colorise("&5SPAWN '" + this.name + "':&e'" + this.getWorldName() + "' &5X:&e'" + EJC.df.format(this.location.getX()) + "' &5Y:&e'" + EJC.df.format(this.location.getY()) + "' &5Z:&e'" + EJC.df.format(this.location.getZ()) + "' &5YAW:&e'" + EJC.df.format(this.location.getYaw()) + "' &5PITCH:&e'" + EJC.df.format(this.location.getPitch()) + "'");
  }
}
