/*
 * Stand-in for the core library's player wrapper: settings of its own, cooldowns, feeding and
 * healing.
 */
package ru.velnoren.ejcore.bukkit.entity.player;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import ru.velnoren.ejcore.value.SmallSettings;

public class EJPlayer {
    protected final SmallSettings settings = new SmallSettings();
    private final Map<String, Long> cooldowns = new HashMap<>();
    private final Player player;

    public EJPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCooldownEnded(String key) {
        return System.currentTimeMillis() >= getCooldown(key);
    }

    /** The time in ms when the cooldown ends; 0 when none was set. */
    public long getCooldown(String key) {
        return cooldowns.getOrDefault(key, 0L);
    }

    /** Starts a cooldown of that many ms from now. */
    public void setCooldown(String key, long ms) {
        cooldowns.put(key, System.currentTimeMillis() + ms);
    }

    public void addCooldown(String key, long ms) {
        setCooldown(key, ms);
    }

    /** Adds to the food level and the saturation, each up to 20. */
    public void feed(int food, float saturation) {
        player.setFoodLevel(Math.min(20, player.getFoodLevel() + food));
        player.setSaturation(Math.min(20f, player.getSaturation() + saturation));
    }

    public void heal(double health) {
        player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + health));
    }
}
