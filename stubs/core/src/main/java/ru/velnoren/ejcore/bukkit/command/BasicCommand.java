/*
 * Stand-in for the core library's sub-command base: it runs its action for the senders it
 * allows.
 */
package ru.velnoren.ejcore.bukkit.command;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.velnoren.ejcore.EJC;
import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.command.interfaze.ECommand;
import ru.velnoren.ejcore.bukkit.command.interfaze.SenderType;
import ru.velnoren.ejcore.interfaze.Usable;

public abstract class BasicCommand implements ECommand {
    protected SenderType senderType = SenderType.ANY;
    private final String name;
    private final Usable usable;

    public BasicCommand(String name, Usable usable) {
        this.name = name;
        this.usable = usable;
    }

    public static boolean isValid(CommandSender sender, SenderType type) {
        return type != SenderType.PLAYER_ONLY || sender instanceof Player;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void use(CommandSender sender, String[] args) {
        if (isValid(sender, senderType)) {
            usable.use(sender, args);
        } else {
            EText.send(sender, EJC.getLang().ERR_CONSOLE);
        }
    }
}
