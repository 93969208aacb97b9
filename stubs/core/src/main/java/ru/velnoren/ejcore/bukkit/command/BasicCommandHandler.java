/*
 * Stand-in for the core library's command handler base: the sub-commands registered by name,
 * the base command among them. Each handler writes its own onCommand.
 */
package ru.velnoren.ejcore.bukkit.command;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandExecutor;

import ru.velnoren.ejcore.bukkit.command.interfaze.ECommand;

public abstract class BasicCommandHandler implements CommandExecutor {
    protected final Map<String, ECommand> commands = new LinkedHashMap<>();
    public BasicCommandHandler(ECommand base) {
        registerCommand(base);
    }

    public void registerCommand(ECommand command) {
        commands.put(command.getName(), command);
    }

    public Collection<ECommand> getRegisteredCommands() {
        return commands.values();
    }
}
