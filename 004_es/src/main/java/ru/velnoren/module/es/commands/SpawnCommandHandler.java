/*
 * Routes /sp. With no arguments it teleports a player sender to their spawn. If the first argument
 * names an online player, it teleports that player. Otherwise it looks the argument up among the
 * registered subcommands and runs the match with the remaining arguments. The four subcommands are
 * built lazily into static fields by getters whose lambdas hold their behaviour. The constructor
 * stores itself in the static instance, which the help lambda reads, and then registers them.
 * Teleports go through an ETeleportEvent so listeners can cancel them or change the destination.
 */
package ru.velnoren.module.es.commands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

import ru.velnoren.ejcore.EJC;
import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.command.BasicCommand;
import ru.velnoren.ejcore.bukkit.command.BasicCommandHandler;
import ru.velnoren.ejcore.bukkit.command.interfaze.ECommand;
import ru.velnoren.ejcore.bukkit.command.interfaze.SenderType;
import ru.velnoren.module.es.ES;
import ru.velnoren.module.es.Spawn;
import ru.velnoren.module.es.api.ETeleportEvent;
import ru.velnoren.module.es.api.num.ETeleportCause;

/**
 * ElephantSpawn Commands Handler
 */
public final class SpawnCommandHandler extends BasicCommandHandler {

    /**
     * Cached subcommands: each getter creates its object on the first call and returns the same
     * one afterwards, so a second handler reuses these objects.
     */
    private static HelpCommand helpCommand;
    private static InfoCommand infoCommand;
    private static PointCommand pointCommand;
    private static SetCommand setCommand;

    /**
     * The constructor calls this twice, once for the base constructor and once for registration,
     * and both calls get the same object.
     */
    private static ECommand getHelpCommand() {
        if (helpCommand == null) {
            return helpCommand = new HelpCommand("help",
                    (commandSender, commandArgs) -> {
                        // Sender and arguments reach the lambda untyped and are cast back to their
                        // Bukkit types here.
                        CommandSender sender = (CommandSender) commandSender;
                        sender.sendMessage(EText.colorise("&4-------- &3ElephantSpawn &4---------"));
                        // The bare /sp and /sp [player] forms are handled in onCommand and are not
                        // registered, so they are listed by hand. Operators and holders of * also
                        // see the permission node.
                        if (sender.hasPermission("emodule.es.spawn")) {
                            if (!sender.hasPermission("*") && !sender.isOp()) {
                                EText.send(sender, "&6/sp - &eTeleports to your spawn point");
                            }else{
                                EText.send(sender, "&6/sp - &eTeleports to your spawn point &f- &5&lemodule.es.spawn");

                            }
                        }
                        if (sender.hasPermission("emodule.es.spawn.others")) {
                            if (!sender.hasPermission("*") && !sender.isOp()) {
                                EText.send(sender, "&6/sp [player] - &eTeleports you or player to his spawn point");

                            }else{
                                EText.send(sender, "&6/sp [player] - &eTeleports you or player to his spawn point &f- &5&lemodule.es.spawn.others");
                            }
                        }
                        // Reads the handler set in the constructor, so help needs a
                        // constructed handler.
                        for (ECommand cmd : instance.getRegisteredCommands()) {
                            // Only commands the sender has permission for are listed. Help is
                            // registered too, so it appears in its own list.
                            if (sender.hasPermission(cmd.getPermission())) {
                                // For an operator this prints, for example, /sp info [player] -
                                // Show spawn list or [player] info - emodule.es.info.
                                EText.send(sender, "&6" + cmd.getUsage() + " - &2"
                                        + cmd.getDescription() + (!sender.isOp() && ! sender.hasPermission("*") ? "" :
                                                " &f- &5&l" + cmd.getPermission()));


                            }
                        }

                        sender.sendMessage(EText.colorise("&4--------------------------------"));
                    }
            );
        }
        return helpCommand;
    }

    private static ECommand getInfoCommand() {
        if (infoCommand == null) {
            return infoCommand = new InfoCommand("info",
                    (commandSender, commandArgs) -> {
                        CommandSender sender = (CommandSender) commandSender;
                        String[] args = (String[]) commandArgs;
                        // With no arguments, each loaded spawn is printed. Its coordinates are
                        // read from the spawn config keys name.x, name.y and name.z (for example
                        // arena.x) and formatted with EJC.df.
                        if (args.length == 0) {
                            sender.sendMessage(EText.colorise("&4-------- &3Info &4---------"));
                            for (Spawn spawn : Spawn.spawns.values()) {
                                EText.send(sender, "&5" + spawn.name + "&f: &3world:&e" + spawn.getWorldName() + " &3location:&e" + EJC.df.format(ES.getSpawnConfig().getDouble(spawn.name + ".x")) + " " +
                                        EJC.df.format(ES.getSpawnConfig().getDouble(spawn.name + ".y")) + " " + EJC.df.format(ES.getSpawnConfig().getDouble(spawn.name + ".z")));
                            }
                        } else if (args.length == 1) {
                            // Exactly one argument is treated as a player name. Two or more
                            // arguments produce no output.
                            if (Bukkit.getServer().getPlayer(args[0]) != null) {
                                sender.sendMessage(EText.colorise("&4-------- &3Info &4---------"));
                                // Prints the name of the spawn that the spawn config resolves for
                                // this player.
                                EText.send(sender, args[0] + " &3spawn loc: &5&l" + ES.getSpawnConfig().getSpawnForPlayer(Bukkit.getPlayer(args[0])).name);
                            } else {
                                EText.send(sender, EJC.getLang().ERR_PLAYER_ONLINE);
                            }
                        }
                    }
            );
        }
        return infoCommand;
    }

    private static ECommand getPointCommand() {
        if (pointCommand == null) {
            return pointCommand = new PointCommand("point",
                    (commandSender, commandArgs) -> {
                        CommandSender player = (CommandSender) commandSender;
                        String[] args = (String[]) commandArgs;
                                // Only exactly two arguments, player then spawn name, are acted
                                // on. Any other count returns without a message.
                                if (args.length == 2) {
                                    if (args[0] != null && args[1] != null) {
                                        // The spawn must already be loaded into Spawn.spawns.
                                        if (Spawn.spawns.containsKey(args[1])) {
                                            Player target = Bukkit.getPlayer(args[0]);
                                            if (target != null && target.isOnline()) {
                                                // Assignments are kept in the main config's
                                                // player-spawn-list as strings whose part before the
                                                // first ; is the player key.
                                                List<String> playerlist = ES.getMainConfig().getStringList("player-spawn-list");
                                                // The target's earlier entries, by name or UUID, give way to the new one.
                                                playerlist.removeIf(key -> key.split(";")[0].equals(target.getName())
                                                        || key.split(";")[0].equals(target.getUniqueId().toString()));
                                                // New entries are always keyed by UUID, for example
                                                // <uuid>;arena for spawn arena.
                                                playerlist.add(target.getUniqueId().toString() + ";" + args[1]);
                                                ES.getMainConfig().set("player-spawn-list", playerlist);
                                                // The spawn config is reloaded and its spawns
                                                // reparsed after the change, the same sequence set
                                                // uses after saving a spawn.
                                                ES.getSpawnConfig().reload();
                                                ES.getSpawnConfig().loadSpawns();
                                                // %player% is filled with the target's name, %spawn%
                                                // with the requested spawn.
                                                EText.send(player, ES.getMainConfig().spawnPointSetMessage.replace("%player%", target.getName()).replace("%spawn%", args[1]));
                                            } else {
                                                EText.send(player, EJC.getLang().ERR_PLAYER_ONLINE);
                                            }
                                        } else {
                                            // An unknown spawn name is reported in plain text
                                            // rather than as a language-file message.
                                            EText.send(player, "Spawn " + args[1] + " not exist");
                                        }
                                    } else {
                                        EText.send(player, EJC.getLang().ERR_ARG_CANT_BE_NULL);

                                    }
                                }
                    }
            );
        }
        return pointCommand;
    }

    /**
     * Builds the set command once and caches it.
     */
    private static ECommand getSetCommand() {
        if (setCommand == null) {
            return setCommand = new SetCommand("set",
                    (commandSender, commandArgs) -> {
                        CommandSender player = (CommandSender) commandSender;
                        String[] args = (String[]) commandArgs;
                        // Any count other than one, including zero or two, falls back to the name
                        // default. Exactly one argument becomes the spawn name.
                        if (!(args.length == 1)) {
                            // The sender is cast to Player to read the location it is standing at.
                            ES.getSpawnConfig().saveSpawn(((Player) player).getLocation(), "default");
                            ES.getSpawnConfig().reload();
                            ES.getSpawnConfig().loadSpawns();
                            EText.send(player, ES.getMainConfig().spawnCreateMessage.replace("%spawn%", "default"));
                        } else {
                            // A spawn name that already exists is passed to saveSpawn just like a
                            // new one.
                            ES.getSpawnConfig().saveSpawn(((Player) player).getLocation(), args[0]);
                            ES.getSpawnConfig().reload();
                            ES.getSpawnConfig().loadSpawns();
                            EText.send(player, ES.getMainConfig().spawnCreateMessage.replace("%spawn%", args[0]));
                        }
                    }
            );
        }
        return setCommand;
    }

    /**
     * Set by the constructor and read by the help lambda to list the registered commands.
     */
    private static SpawnCommandHandler instance;

    /**
     * instance is assigned before the commands are registered. The help command goes to the base
     * constructor and is also registered like the others.
     */
    public SpawnCommandHandler() {
        super(getHelpCommand());
        instance = this;
        registerCommand(getHelpCommand());
        registerCommand(getInfoCommand());
        registerCommand(getPointCommand());
        registerCommand(getSetCommand());

    }

    /**
     * Always returns true, so Bukkit never falls back to printing the command's usage text.
     */
    @Override
    public final boolean onCommand(CommandSender sender, Command command, String main, String[] args) {
        if (args.length > 0) {
            // An online player's name is checked before subcommand names, so a player named help
            // or set is teleported instead of the subcommand being run.
            if (Bukkit.getPlayer(args[0]) != null && Bukkit.getPlayer(args[0]).isOnline()) {
                Player player = Bukkit.getPlayer(args[0]);
                // Teleporting another player only needs spawn.others on the sender. The sender
                // need not be a player, so the console can do this too.
                if (sender.hasPermission("emodule.es.spawn.others")) {
                    final Spawn spawn = ES.getSpawnConfig().getSpawnForPlayer(player);
                    // Listeners may cancel the event or change its location. The teleport uses the
                    // event's location, not the spawn's.
                    final ETeleportEvent event = new ETeleportEvent(player, spawn.location, ETeleportCause.PRECONDITION_TELEPORT);
                    ES.get().getServer().getPluginManager().callEvent(event);
                    if (!event.isCancelled()) {
                        player.teleport(event.getLocation(), PlayerTeleportEvent.TeleportCause.PLUGIN);
                    } else {
                        // A cancelled teleport is reported with the unsafe-zone message.
                        EText.send(sender, ES.getMainConfig().spawnToUnsafeZoneMessage);
                    }
                } else {
                    EText.send(sender, EJC.getLang().ERR_NO_PERMISSION);
                }
            } else {
                final ECommand handler;
                // An argument that matches neither an online player nor a subcommand produces no
                // message at all.
                if ((handler = commands.get(args[0])) != null) {
                    // The subcommand gets the trimmed array and indexes it from 0; for example,
                    // point expects the player and then the spawn name.
                    final String[] modifiedArgs = EText.trimArgs(args);
                    // A subcommand with a null permission runs for every sender.
                    if ((handler.getPermission() == null || sender.hasPermission(handler.getPermission()))) {
                        handler.use(sender, modifiedArgs);
                    } else {
                        EText.send(sender, EJC.getLang().ERR_NO_PERMISSION);
                    }
                }
            }
        } else {
            // Bare /sp teleports the sender itself, so only players qualify. Any other sender gets
            // the console error.
            if (BasicCommand.isValid(sender, SenderType.PLAYER_ONLY)) {
                Player player = (Player) sender;
                if (player.hasPermission("emodule.es.spawn")) {
                    // Resolves the sender's own spawn through the same lookup that /sp [player]
                    // uses.
                    final Spawn spawn = ES.getSpawnConfig().getSpawnForPlayer(player);
                    final ETeleportEvent event = new ETeleportEvent(player, spawn.location, ETeleportCause.PRECONDITION_TELEPORT);
                    ES.get().getServer().getPluginManager().callEvent(event);
                    if (!event.isCancelled()) {
                        player.teleport(event.getLocation(), PlayerTeleportEvent.TeleportCause.PLUGIN);
                    } else {
                        EText.send(player, ES.getMainConfig().spawnToUnsafeZoneMessage);
                    }
                } else {
                    EText.send(player, EJC.getLang().ERR_NO_PERMISSION);
                }
            } else {
                EText.send(sender, EJC.getLang().ERR_CONSOLE);
            }
        }
        return true;
    }
}
