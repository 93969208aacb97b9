/*
 * Stand-in for the core library's chat helper: colour codes, messages and console log lines.
 */
package ru.velnoren.ejcore.bukkit.chat;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class EText {
    /** Turns &-codes such as &a or &l into the §-codes that the client shows. */
    public static String colorise(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    public static String parseColors(String text) {
        return colorise(text);
    }

    public static void send(CommandSender to, String message) {
        to.sendMessage(colorise(message));
    }

    public static void sendLine() {
        send(Bukkit.getConsoleSender(), "&7------------------------------------------");
    }

    public static void sendInfo(String message) {
        send(Bukkit.getConsoleSender(), "[INFO] " + message);
    }

    public static void sendWarn(String message) {
        send(Bukkit.getConsoleSender(), "[WARN] " + message);
    }

    public static void sendFine(String message) {
        send(Bukkit.getConsoleSender(), "[FINE] " + message);
    }

    /** The arguments after the first. */
    public static String[] trimArgs(String[] args) {
        return Arrays.copyOfRange(args, 1, args.length);
    }
}
