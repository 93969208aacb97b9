/*
 * Keeps a per-player hunger counter and cap in the EJPlayer settings and mirrors them onto the
 * vanilla food bar as floor(current / cap * 20). getInstance builds instances lazily and caches
 * them by UUID; each reads its cap and last counter from the player's YAML file, and saveLatest
 * writes the counter back. Every change goes through updateFood, which also sends the player a
 * current:cap message.
 */
package ru.velnoren.module.ehunger.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.entity.player.EJPlayer;
import ru.velnoren.ejcore.yaml.YAML;
import ru.velnoren.module.ehunger.EH;

public final class HungerPlayer extends EJPlayer {

    private YAML file;
    private static String CAP_KEY = "hunger-cap";
    private static String CURRENT_KEY = "hunger-current";
    /**
     * Holds one instance per UUID; nothing in this class removes entries.
     */
    private static Map<UUID, HungerPlayer> instances = new HashMap<>();
    private static boolean hasInstance(Player player) {
        if(instances.containsKey(player.getUniqueId())) {
            return true;
        }

        return false;
    }

    public static HungerPlayer getInstance(Player player) {
        if(hasInstance(player)) {
            return instances.get(player.getUniqueId());
        } else {
            HungerPlayer hungerPlayer = new HungerPlayer(player);
            instances.put(player.getUniqueId(), hungerPlayer);
            return hungerPlayer;
        }
    }

    public final void saveLatest() {
        file.set("ehunger." + "hunger-latest", getCurrent());
    }

    private double getCurrent() {
        return settings.get(CURRENT_KEY, 20.0d);
    }

    private double getCap() {
        return settings.get(CAP_KEY, 20.0d);
    }

    private void setCap(double cap) {
        settings.set(CAP_KEY, cap);
        updateFood();
    }

    /**
     * Lowers the counter by exactly one step and floors it at 0, so 0.5 becomes 0.
     */
    public final void reduceHunger (double times) {
        double hungerCurrent = getCurrent();
        double newCurrent;

        if ((hungerCurrent-1)<0) {
            newCurrent=0.0d;
        } else {
            newCurrent=hungerCurrent-1;
        };

        settings.set(CURRENT_KEY, newCurrent);
        updateFood();
    }

    /**
     * Clamps at the cap: with current 18 and cap 20, adding 5 gives 20.
     */
    private void addHunger (int hungerAdded) {
        double hungerOld = getCurrent();
        double hungerCap = getCap();
        double hungerNew;

        if((hungerOld + hungerAdded)>hungerCap) {
            hungerNew=hungerCap;
        } else {
            hungerNew = hungerOld + hungerAdded;
        }

        settings.set(CURRENT_KEY, hungerNew);
        updateFood();
    }

    public final boolean canEat() {
        return isCooldownEnded("eat");
    }

    /**
     * The base call gets 0 food, so only saturation comes from it. The food value goes into the
     * counter instead, and updateFood then sets the bar.
     */
    @Override
    public final void feed(int food, float saturation) {
        super.feed(0, saturation);
        addHunger(food);
    }

    private HungerPlayer(Player player) {
        super(player);

        this.file = YAML.getPlayerFile(player);

        // A stored cap of 0 or less is ignored and no cap is set here. A missing entry falls back
        // to the global hungerCap.
        if(file.contains("ehunger." + CAP_KEY)) {
            if(!(file.getInt("ehunger." + CAP_KEY) <= 0)) {
                setCap(file.getInt("ehunger." + CAP_KEY));
            }
        } else {
            setCap(EH.getGConfig().hungerCap);
        }

        // setCap above has already drawn the bar before the counter is set here, and this block
        // does not redraw it. A stored counter of 0 or less is not restored. With no entry, the
        // counter starts at hungerCap and is saved at once.
        if(file.contains("ehunger." + "hunger-latest")) {
            if(!(file.getInt("ehunger." + "hunger-latest") <= 0)) {
                settings.set(CURRENT_KEY, file.getInt("ehunger." + "hunger-latest"));
            }
        } else {
            settings.set(CURRENT_KEY, EH.getGConfig().hungerCap);
            saveLatest();
        }
    }

    private void updateFood () {
        double hungerCurrent = getCurrent();
        double hungerCap = getCap();
        EText.send(getPlayer(), hungerCurrent + ":" + hungerCap);
        // For example, current 15 and cap 30 give floor(0.5 * 20) = 10 points on the bar.
        int hungerReal = (int) Math.floor((hungerCurrent/hungerCap)*20);
        getPlayer().setFoodLevel(hungerReal);
    }
}
