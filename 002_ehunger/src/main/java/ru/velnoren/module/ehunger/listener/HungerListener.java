/*
 * Bukkit listeners that tie the vanilla food bar to each HungerPlayer's counter. lockFood turns
 * every vanilla drop into one counter step, and enforceCap can pin the bar to a configured level.
 * autoFeed eats one table item from storage when enough points are missing. The join, quit and
 * regain handlers save the counter and gate satiated regeneration, and all state lives in
 * HungerPlayer instances and the global config read through EH.
 */
package ru.velnoren.module.ehunger.listener;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import ru.velnoren.ejcore.bukkit.utility.PlayerUtil;
import ru.velnoren.module.ehunger.EH;
import ru.velnoren.module.ehunger.food.FoodConfig;
import ru.velnoren.module.ehunger.food.FoodItem;
import ru.velnoren.module.ehunger.player.HungerPlayer;

/**
 * The three FoodLevelChangeEvent handlers set ignoreCancelled on none, so the cancel in lockFood
 * does not stop the other two. enforceCap runs at HIGH, after lockFood has drawn the bar from the
 * counter, and cancels the change, so the forced level is the one that stays even on a rise.
 */
public final class HungerListener implements Listener {

    /**
     * A player is pinned when no permission is required, when they hold ehunger.force-to-cap, or
     * when forcedPlayers lists their name or UUID string. Otherwise the event is left alone.
     */
    @EventHandler(priority = EventPriority.HIGH)
    private static void enforceCap(FoodLevelChangeEvent event) {
        if(!EH.getGConfig().forceToCap) {
            return;
        }
        if(event.getEntityType() != EntityType.PLAYER) {
            return;
        }
        HungerPlayer player = HungerPlayer.getInstance((Player)event.getEntity());
        int cap = EH.getGConfig().forceCap;
        if(!EH.getGConfig().needPermission) {
            player.getPlayer().setFoodLevel(cap);
            event.setCancelled(true);
            return;
        } else if (player.getPlayer().hasPermission("ehunger.force-to-cap")) {
            player.getPlayer().setFoodLevel(cap);
            event.setCancelled(true);
            return;
        } else {
            if(EH.getGConfig().forcedPlayers.contains(player.getPlayer().getName())) {
                player.getPlayer().setFoodLevel(cap);
                event.setCancelled(true);
                return;
            }
            if(EH.getGConfig().forcedPlayers.contains(player.getPlayer().getUniqueId().toString())) {
                player.getPlayer().setFoodLevel(cap);
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    private static void autoFeed(FoodLevelChangeEvent event) {
        if(!EH.getGConfig().enableAutoFeed) {
            return;
        }
        if(!EH.getGConfig().enableFoodRestore && !EH.getGConfig().enableHealthRestore) {
            return;
        }

        if(event.getEntityType() != EntityType.PLAYER) {
            return;
        }
        HungerPlayer player = HungerPlayer.getInstance((Player)event.getEntity());
        if(!player.getPlayer().hasPermission("ehunger.auto-feed")) {
            return;
        }

            // Since maxFood never falls below 20, this passes only when the bar is at 0 and
            // maxFood is exactly 20.
            if((20-player.getPlayer().getFoodLevel()) < FoodConfig.getMaxFood()) {
                return;
            }
            if(!FoodConfig.hasFood(player.getPlayer())) {
                return;
            }

            // Only storage slots are scanned, and potions and milk buckets are skipped. At most
            // one item is eaten per event, because the loop breaks right after feeding.
            for(ItemStack i : player.getPlayer().getInventory().getStorageContents()) {
                if(i == null) {continue;}
                if(FoodConfig.isPotion(i.getType())) {continue;}
                if(i.getType()== Material.MILK_BUCKET) {continue;}
                FoodItem foodIs = FoodItem.find(i);
                if(foodIs == null) {continue;}
                // Stop at the first food item that would overfill the player
                if(!(foodIs.getFood()<=(20-player.getPlayer().getFoodLevel()))) {break;}
                // This path has no cooldown check and no saturationFull fallback: with food
                // restore off, the item only heals.
                if(EH.getGConfig().enableFoodRestore) {
                    player.feed((int)foodIs.getFood(), foodIs.getSaturation());
                }
                if(EH.getGConfig().enableHealthRestore) {
                    player.heal(foodIs.getHealth());
                }

                PlayerUtil.decreaseItem(i, player.getPlayer());
                break;
            }
    }

    @EventHandler
    private static void lockFood(FoodLevelChangeEvent event) {
        HungerPlayer player = HungerPlayer.getInstance((Player)event.getEntity());
        // A drop in the vanilla level is cancelled and replaced by one step of the plugin's own
        // counter, and reduceHunger then sets the bar itself. A rise passes through unchanged.
        if(event.getFoodLevel() < player.getPlayer().getFoodLevel()) {
            // With cap 20, one step lowers the bar by one point. With cap 40, the bar shows
            // floor(current / 2), so it moves on every second step.
            player.reduceHunger(1);
            event.setCancelled(true);
        }
    }

    @EventHandler
    private static void onJoin(PlayerJoinEvent event) {
        // Saving waits 20 ticks. getInstance builds the instance from the player file if none
        // exists yet.
        EH.getInstance().getServer().getScheduler().runTaskLater(EH.getInstance(), () -> {
            HungerPlayer.getInstance(event.getPlayer()).saveLatest();
        }, 20L); // Timeout 1 second
    }

    @EventHandler
    private static void onQuit(PlayerQuitEvent event) {
        HungerPlayer.getInstance(event.getPlayer()).saveLatest();
    }

    @EventHandler
    private static void onRegainHealth(EntityRegainHealthEvent event) {
        // Only satiated regeneration is affected: it is cancelled when enableVanillaRegen is
        // false, and other regain reasons pass untouched.
        if (event.getRegainReason() == EntityRegainHealthEvent.RegainReason.SATIATED) {
            event.setCancelled(!EH.getGConfig().enableVanillaRegen);
        }
    }

}
