/*
 * Stand-in for the older core library's cooldowns: the same cooldowns as each EPlayer's.
 */
package ru.asl.api.ejcore.time;

import org.bukkit.entity.Player;

import ru.asl.api.ejcore.entity.EPlayer;

public final class Cooldown {
    private Cooldown() {
    }

    public static boolean isCooldownEnded(Player player, String key) {
        return EPlayer.getEPlayer(player).isCooldownEnded(key);
    }

    public static void setCooldown(Player player, String key, long ms) {
        EPlayer.getEPlayer(player).setCooldown(key, ms);
    }

    /** The time in ms when the cooldown ends. */
    public static long getCooldown(Player player, String key) {
        return EPlayer.getEPlayer(player).getCooldown(key);
    }
}
