/*
 * Declares the point subcommand's text and permission, and limits it to player senders. Assigning
 * the spawn is done by the Usable passed in.
 */
package ru.velnoren.module.es.commands;

import ru.velnoren.ejcore.bukkit.command.BasicCommand;
import ru.velnoren.ejcore.bukkit.command.interfaze.SenderType;
import ru.velnoren.ejcore.interfaze.Usable;

/**
 * Set spawnpoint <spawnName> for player <player>
 */
public final class PointCommand extends BasicCommand {

    public PointCommand(String name, Usable usable) {
        super(name, usable);
        // The sender type is a BasicCommand field, so it can only be assigned after super() has
        // run.
        super.senderType = SenderType.PLAYER_ONLY;
    }

    @Override
    public final String getDescription() {
        return "Set spawnpoint <spawnName> for player <player>";
    }

    @Override
    public final String getPermission() {
        return "emodule.es.playerset";
    }

    @Override
    public final String getUsage() {
        return "/sp point <player> <spawnName>";
    }

}
