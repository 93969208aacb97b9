/*
 * Bootstraps the module: loading() stores the instance in a static field, creates the main and
 * spawn configs from fixed paths, loads spawns, then wires up the safe-teleport listener and the
 * sp command. Other classes reach the configs through the static getters, which return null until
 * loading() has run.
 */
package ru.velnoren.module.es;

import java.io.File;

import org.bukkit.Bukkit;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.module.es.commands.SpawnCommandHandler;
import ru.velnoren.module.es.config.MainConfig;
import ru.velnoren.module.es.config.SpawnConfig;
import ru.velnoren.module.es.listener.SafeTeleportListener;

public class ES extends EJPlugin {
  private static ES plugin;
  private static SpawnConfig spawnConfig;
  private static MainConfig mainConfig;
  private static Metrics metrics;

  public static ES get() {
    return plugin;
  }

  public static MainConfig getMainConfig() {
    return mainConfig;
  }

  public static SpawnConfig getSpawnConfig() {
    return spawnConfig;
  }

  public void loading() {
    EText.sendLine();
    EText.sendInfo("&aESpawn Initialization!");
    // Assigned before the configs are built, because both constructors receive get().
    plugin = this;
    mainConfig = new MainConfig(new File("plugins/ElephantModule-eSpawn/config.yml"), get());
    spawnConfig = new SpawnConfig(new File("plugins/ElephantModule-eSpawn/spawns.yml"), get());
    spawnConfig.loadSpawns();
    get().getServer().getPluginManager().registerEvents(new SafeTeleportListener(), this);
    Bukkit.getPluginCommand("sp").setExecutor(new SpawnCommandHandler());
    metrics = new Metrics(this);
    EText.sendInfo("&aCompleted!");
    EText.sendLine();
  }
}
