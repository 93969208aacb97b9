/*
 * Declares the help subcommand's description, usage line and permission node. What it does comes
 * from the Usable passed to the constructor, which SpawnCommandHandler builds.
 */
package ru.velnoren.module.es.commands;

import ru.velnoren.ejcore.bukkit.command.BasicCommand;
import ru.velnoren.ejcore.interfaze.Usable;

/**
 * Show all plugin commands
 */
public final class HelpCommand extends BasicCommand {

    public HelpCommand(String name, Usable usable) {
        super(name, usable);
    }

    @Override
    public final String getDescription() {
        return "Show all plugin commands";
    }

    @Override
    public final String getPermission() {
        return "emodule.es.help";
    }

    @Override
    public final String getUsage() {
        return "/sp help";
    }
}
