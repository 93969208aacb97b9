/*
 * Replaces vanilla eating for items in the FoodItem table. The consume is cancelled, the plugin
 * applies its own cooldown, hunger counter, saturation and healing, and then removes one item by
 * hand.
 */
package ru.velnoren.module.ehunger.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.utility.PlayerUtil;
import ru.velnoren.module.ehunger.EH;
import ru.velnoren.module.ehunger.food.FoodItem;
import ru.velnoren.module.ehunger.player.HungerPlayer;

public final class ConsumeListener implements Listener {

    @EventHandler
    private static void onItemConsume(PlayerItemConsumeEvent event) {
        // Returns only when both food restore and health restore are off.
        if(!EH.getGConfig().enableFoodRestore) {
            if(!EH.getGConfig().enableHealthRestore) {
                return;
            }
        }
        HungerPlayer player = HungerPlayer.getInstance(event.getPlayer());

        FoodItem content = FoodItem.find(event.getItem());

        if(content == null) {
            return;
        } else {
            // Only items in the table are cancelled; others, such as potions or milk, are used as
            // usual.
            event.setCancelled(true);
            if(!player.canEat()) {
                if(!EH.getGConfig().disableCooldownMessage) {
                    // Seconds left use integer division, so 2500 ms remaining shows as 2.
                    EText.send(player.getPlayer(), EH.getGConfig().cooldownMessage.replace("%cd", String.valueOf(Double.valueOf((player.getCooldown("eat") - System.currentTimeMillis())/1000L).intValue())));
                }
                return;
            } else {
                // The cooldown is recorded before feeding. Players with the bypass permission
                // never get one, and neither does anyone while cooldowns are disabled.
                if(!player.getPlayer().hasPermission("ehunger.bypass-cooldown")) {
                if(EH.getGConfig().enableCooldown) {
                    player.addCooldown("eat", content.getCooldown());
                }
                }
            }
            // Feed and heal
            if(EH.getGConfig().enableFoodRestore) {
                // Food is cast to int, so 7.2 adds 7. With food restore off, feed(0, …) leaves the
                // counter unchanged and applies the larger saturationFull value instead.
                player.feed((int)content.getFood(), content.getSaturation());
            } else {
                player.feed(0, content.getSaturationFull());
            }
            if(EH.getGConfig().enableHealthRestore) {
                player.heal(content.getHealth());
            }
            // Needed because the cancelled event no longer consumes the item.
            PlayerUtil.decreaseItem(event.getItem(), player.getPlayer());
        }
    }

}
