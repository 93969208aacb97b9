/*
 * Declares the set subcommand's text and permission, and marks it player-only. The Usable saves
 * the sender's current location as a spawn.
 */
package ru.velnoren.module.es.commands;

import ru.velnoren.ejcore.bukkit.command.BasicCommand;
import ru.velnoren.ejcore.bukkit.command.interfaze.SenderType;
import ru.velnoren.ejcore.interfaze.Usable;

/**
 * Creates spawn [spawnName] or set default with locations which you stand
 */
public final class SetCommand extends BasicCommand {

    public SetCommand(String name, Usable usable) {
        super(name, usable);
        // Assigned after super() because the field belongs to BasicCommand.
        super.senderType = SenderType.PLAYER_ONLY;
    }

    @Override
    public final String getDescription() {
        return "Creates spawn [spawnName] or set default with locations which you stand";
    }

    @Override
    public final String getPermission() {
        return "emodule.es.spawnset";
    }

    @Override
    public final String getUsage() {
        // Any argument count other than one saves the spawn under the name default.
        return "/sp set [spawnName]";
    }

}
