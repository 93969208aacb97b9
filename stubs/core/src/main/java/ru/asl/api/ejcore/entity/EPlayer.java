/*
 * Stand-in for the older core library's player wrapper: ru.velnoren.ejcore's EJPlayer, one for
 * each player, with temporary number settings.
 */
package ru.asl.api.ejcore.entity;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

import ru.velnoren.ejcore.bukkit.entity.player.EJPlayer;
import ru.velnoren.ejcore.value.SmallSettings;

public class EPlayer extends EJPlayer {
    private static final Map<Player, EPlayer> players = new WeakHashMap<>();
    private final TempSettings tempSettings = new TempSettings();

    public EPlayer(Player player) {
        super(player);
    }

    public static EPlayer getEPlayer(Player player) {
        return players.computeIfAbsent(player, EPlayer::new);
    }

    public TempSettings getTempSettings() {
        return tempSettings;
    }

    /**
     * Stats come from the core's attribute module, which this stand-in does not have:
     * ru.asl.core.Core.getAttr() is always null, and its callers check that first.
     */
    public double[] getStatValue(Object attribute) {
        throw new UnsupportedOperationException("the stand-in core has no attribute module");
    }

    public static class TempSettings extends SmallSettings {
        public void setCustom(String key, Number value) {
            set(key, value);
        }

        /** The number at the key, 0 when unset. */
        public double get(String key) {
            return get(key, 0);
        }
    }
}
