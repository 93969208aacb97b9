/*
 * Declares the info subcommand's description, usage and the permission the handler checks before
 * running the Usable given at construction.
 */
package ru.velnoren.module.es.commands;

import ru.velnoren.ejcore.bukkit.command.BasicCommand;
import ru.velnoren.ejcore.interfaze.Usable;

/**
 * Show spawn list or [player] info
 */
public final class InfoCommand extends BasicCommand {

    public InfoCommand(String name, Usable usable) {
        super(name, usable);
    }

    @Override
    public final String getDescription() {
        return "Show spawn list or [player] info";
    }

    @Override
    public final String getUsage() {
        // The player is optional: with no argument the handler lists every loaded spawn, and with
        // one it shows that player's spawn.
        return "/sp info [player]";
    }

    @Override
    public final String getPermission() {
        return "emodule.es.info";
    }

}
