/*
 * Stand-in for the core library's sub-command type.
 */
package ru.velnoren.ejcore.bukkit.command.interfaze;

import org.bukkit.command.CommandSender;

public interface ECommand {
    /** The word that calls it; BasicCommandHandler keys its commands by it. */
    String getName();

    String getPermission();

    String getUsage();

    String getDescription();

    void use(CommandSender sender, String[] args);
}
