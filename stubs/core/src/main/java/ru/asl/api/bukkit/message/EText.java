/*
 * Stand-in for the older core library's chat helper; it hands on to ru.velnoren.ejcore's EText.
 */
package ru.asl.api.bukkit.message;

import org.bukkit.command.CommandSender;

public final class EText {
    private EText() {
    }

    public static void warn(String message) {
        ru.velnoren.ejcore.bukkit.chat.EText.sendWarn(message);
    }

    public static void fine(String message) {
        ru.velnoren.ejcore.bukkit.chat.EText.sendFine(message);
    }

    public static void send(CommandSender to, String message) {
        ru.velnoren.ejcore.bukkit.chat.EText.send(to, message);
    }

    /** Turns &-codes into §-codes. */
    public static String e(String text) {
        return ru.velnoren.ejcore.bukkit.chat.EText.colorise(text);
    }
}
