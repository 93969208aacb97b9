/*
 * The stand-in server's console: it takes one action a line, as README.md lists them, and prints
 * what happens through the server.
 */
package standin;

import java.util.Arrays;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.BlockProjectileSource;

public final class Console {
    private final Server server;

    public Console(Consumer<String> out) {
        server = new Server(out);
    }

    public Server getServer() {
        return server;
    }

    /** Runs one line; false once the line is "stop". A line that can't be run says why. */
    public boolean run(String line) {
        // A blank line splits into one empty word, which the empty case ignores.
        String[] w = line.trim().split("\\s+");
        try {
            return run(w);
        } catch (RuntimeException e) {
            server.print("error: " + e.getMessage());
            return true;
        }
    }

    private boolean run(String[] w) {
        switch (w[0]) {
            case "" -> {
            }
            case "join" -> {
                Player player = server.getPlayerExact(w[1]);
                player.setOnline(true);
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                Player player = player(w[1]);
                // The quit event fires while the player is still online; the flag drops only
                // afterwards.
                server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                player.setOnline(false);
            }
            case "op" -> server.getPlayerExact(w[1]).setOp(true);
            case "perm" -> server.getPlayerExact(w[1]).addPermission(w[2]);
            case "give" -> player(w[1]).getInventory()
                    .addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
            case "damage" -> damage(new EntityDamageEvent(player(w[1]), DamageCause.valueOf(w[2].toUpperCase()),
                    Double.parseDouble(w[3])));
            case "hit" -> {
                Entity damager = entity(w[1]);
                // A projectile damager gives PROJECTILE and anything else ENTITY_ATTACK, so "hit
                // ARROW<zombie alex 3" is PROJECTILE damage.
                damage(new EntityDamageByEntityEvent(damager, entity(w[2]),
                        damager instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK,
                        Double.parseDouble(w[3])));
            }
            case "food" -> {
                Player player = player(w[1]);
                FoodLevelChangeEvent event = new FoodLevelChangeEvent(player, Integer.parseInt(w[2]));
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    player.setFoodLevel(event.getFoodLevel());
                }
                server.print("food " + player.getFoodLevel());
            }
            case "eat" -> {
                Player player = player(w[1]);
                ItemStack item = player.getInventory().getItemInMainHand();
                PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, item);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    server.print("cancelled");
                } else if (item.getAmount() > 0) {
                    // The consume event's item is the very stack in the hand, so a listener that
                    // changes its amount changes what is eaten from here.
                    item.setAmount(item.getAmount() - 1);
                    if (item.getAmount() == 0) {
                        player.getInventory().setItem(0, null);
                    }
                    server.print("ate " + item.getType());
                }
            }
            case "click" -> {
                Player player = player(w[1]);
                server.getPluginManager().callEvent(
                        new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand()));
            }
            case "regen" -> {
                Player player = player(w[1]);
                EntityRegainHealthEvent event = new EntityRegainHealthEvent(Double.parseDouble(w[3]),
                        EntityRegainHealthEvent.RegainReason.valueOf(w[2].toUpperCase()));
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    server.print("cancelled");
                } else {
                    // Capped at the maximum: health 15 plus 8 gives 20.
                    player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + event.getAmount()));
                    server.print("health " + player.getHealth());
                }
            }
            case "respawn" -> {
                Player player = player(w[1]);
                PlayerRespawnEvent event = new PlayerRespawnEvent(player, server.getWorlds().get(0).getSpawnLocation());
                server.getPluginManager().callEvent(event);
                player.setLocation(event.getRespawnLocation());
                server.print("respawn at " + event.getRespawnLocation());
            }
            case "tp" -> {
                Player player = player(w[1]);
                server.print(player.teleport(location(w, 2), TeleportCause.COMMAND) ? "at " + player.getLocation() : "cancelled");
            }
            case "move" -> player(w[1]).setLocation(location(w, 2));
            case "block" -> location(w, 1).getBlock().setType(Material.valueOf(w[4].toUpperCase()));
            case "cmd" -> {
                CommandSender sender = w[1].equalsIgnoreCase("console") ? server.getConsoleSender() : player(w[1]);
                PluginCommand command = server.getPluginCommand(w[2]);
                if (command == null) {
                    server.print("unknown command: " + w[2]);
                } else {
                    command.execute(sender, w[2], Arrays.copyOfRange(w, 3, w.length));
                }
            }
            case "status" -> {
                Player player = player(w[1]);
                server.print(player.getName() + " food " + player.getFoodLevel() + " saturation " + player.getSaturation()
                        + " health " + player.getHealth() + " at " + player.getLocation() + " inventory "
                        + Arrays.toString(Arrays.stream(player.getInventory().getContents()).filter(i -> i != null).toArray()));
            }
            case "wait" -> server.waitTicks(Long.parseLong(w[1]));
            case "stop" -> {
                return false;
            }
            default -> server.print("unknown line: " + String.join(" ", w));
        }
        return true;
    }

    /** Fires the event; unless it is cancelled, a player loses that much health. */
    private void damage(EntityDamageEvent event) {
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && event.getEntity() instanceof Player player) {
            player.setHealth(Math.max(0, player.getHealth() - event.getDamage()));
        }
        server.print(event.isCancelled() ? "cancelled" : "damage " + event.getDamage());
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** An online player's name, TYPE, TYPE:Custom name, or PROJECTILE<SHOOTER, where DISPENSER shoots as a block. */
    private Entity entity(String spec) {
        int shot = spec.indexOf('<');
        // Requiring shot > 0 means a spec that starts with < is not read as a projectile.
        if (shot > 0) {
            String shooter = spec.substring(shot + 1);
            return new Projectile(EntityType.valueOf(spec.substring(0, shot).toUpperCase()),
                    shooter.equalsIgnoreCase("DISPENSER") ? new BlockProjectileSource() {} : entity(shooter));
        }
        int named = spec.indexOf(':');
        if (named > 0) {
            return new Entity(EntityType.valueOf(spec.substring(0, named).toUpperCase()), spec.substring(named + 1));
        }
        Player player = server.getPlayer(spec);
        return player != null ? player : new Entity(EntityType.valueOf(spec.toUpperCase()), null);
    }

    private Location location(String[] w, int from) {
        return new Location(server.getWorlds().get(0), Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]),
                Double.parseDouble(w[from + 2]));
    }
}
