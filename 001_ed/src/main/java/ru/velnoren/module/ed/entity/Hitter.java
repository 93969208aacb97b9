/*
 * Keeps one Hitter per player name in a static map and tracks that player's melee cooldown under
 * the "hit" key of the inherited EJPlayer cooldown store. getHitter returns the cached wrapper, or
 * creates one and caches it.
 */
package ru.velnoren.module.ed.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import ru.velnoren.ejcore.bukkit.entity.player.EJPlayer;

public class Hitter extends EJPlayer {
    /**
     * Keys are lowercased names, so "Steve" and "steve" share one entry.
     */
    public static Map<String, Hitter> registered = new HashMap<>();

    public static Hitter getHitter(Player player) {
        return addEPlayer(player);
    }

    private static Hitter addEPlayer(Player player) {
        if (registered.containsKey(player.getName().toLowerCase())) {
            return registered.get(player.getName().toLowerCase());
        }
        Hitter hitter = new Hitter(player);
        registered.put(player.getName().toLowerCase(), hitter);
        return hitter;
    }

    public Hitter(Player player) {
        super(player);
    }

    public boolean cooldownExpires() {
        return this.isCooldownEnded("hit");
    }

    public long getCooldown() {
        return this.getCooldown("hit");
    }

    public boolean setCooldown(long cooldown) {
        this.setCooldown("hit", cooldown);
        return true;
    }
}
