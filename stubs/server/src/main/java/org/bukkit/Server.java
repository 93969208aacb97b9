/*
 * Stand-in for the Minecraft server (org.bukkit.Server). It holds one flat world, the players it
 * has seen, the loaded plug-ins and their commands, and prints what it is told to a sink.
 */
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final Consumer<String> out;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /** Every line the server prints goes to out. */
    public Server(Consumer<String> out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public void print(String line) {
        out.accept(line);
    }

    public String getBukkitVersion() {
        return "1.13.2-R0.1-SNAPSHOT";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /** An online player whose name is the given one, or else starts with it, ignoring case. */
    public Player getPlayer(String name) {
        Player best = null;
        for (Player player : getOnlinePlayers()) {
            String own = player.getName().toLowerCase();
            if (own.equals(name.toLowerCase())) {
                return player;
            }
            if (own.startsWith(name.toLowerCase()) && (best == null || own.length() < best.getName().length())) {
                best = player;
            }
        }
        return best;
    }

    /** The player of that exact name, online or not; a new one on first use. */
    public Player getPlayerExact(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name, world.getSpawnLocation()));
    }

    private List<Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        for (Player player : players.values()) {
            if (player.isOnline()) {
                online.add(player);
            }
        }
        return online;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Reads plugin.yml from a jar or a class folder, registers its commands and enables it. */
    public Plugin loadPlugin(File file) {
        Plugin plugin = JavaPluginLoader.load(this, file, command -> commands.put(command.getName(), command));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Lets the given ticks pass, 50 ms each, running the tasks that fall due. */
    public void waitTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            scheduler.tick();
        }
    }

    public void stop() {
        for (Plugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }
}
