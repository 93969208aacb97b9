/*
 * Stand-in for the core library's sender restriction.
 */
package ru.velnoren.ejcore.bukkit.command.interfaze;

public enum SenderType {
    ANY, PLAYER_ONLY
}
