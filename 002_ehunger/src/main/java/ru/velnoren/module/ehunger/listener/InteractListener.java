/*
 * Feeds a player as soon as they right-click with a table food, without waiting for the eat
 * action. It uses the same cooldown, feed, heal and item-removal steps as ConsumeListener, and the
 * interact event itself is not cancelled.
 */
package ru.velnoren.module.ehunger.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.utility.PlayerUtil;
import ru.velnoren.module.ehunger.EH;
import ru.velnoren.module.ehunger.food.FoodItem;
import ru.velnoren.module.ehunger.player.HungerPlayer;

public final class InteractListener implements Listener {

    @EventHandler
    private static void onInteract(PlayerInteractEvent event) {
        if(!EH.getGConfig().enableFoodRestore) {
            if(!EH.getGConfig().enableHealthRestore) {
                return;
            }
        }

        // Only right clicks in the air or on a block pass; left clicks and physical actions return
        // here.
        if(event.getAction() != Action.RIGHT_CLICK_AIR) {
            if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
                return;
            }
        }

        HungerPlayer player = HungerPlayer.getInstance(event.getPlayer());
        FoodItem content = FoodItem.find(event.getItem());

        if(content == null) {
            return;
        } else {
            // While a cooldown is active, the player is only sent the remaining whole seconds
            // (e.g. 1500 ms left shows 1) and nothing is eaten.
            if(!player.canEat()) {
                if(!EH.getGConfig().disableCooldownMessage) {
                    EText.send(player.getPlayer(), EH.getGConfig().cooldownMessage.replace("%cd", String.valueOf(Double.valueOf((player.getCooldown("eat") - System.currentTimeMillis())/1000L).intValue())));
                }
                return;
            } else {
                if(!player.getPlayer().hasPermission("ehunger.bypass-cooldown")) {
                    if(EH.getGConfig().enableCooldown) {
                        player.addCooldown("eat", content.getCooldown());
                    }
                }
            }
            // Feed and heal
            if(EH.getGConfig().enableFoodRestore) {
                // Food is truncated to int. With food restore off, the counter stays put and
                // saturationFull is applied instead.
                player.feed((int)content.getFood(), content.getSaturation());
            } else {
                player.feed(0, content.getSaturationFull());
            }
            if(EH.getGConfig().enableHealthRestore) {
                player.heal(content.getHealth());
            }
            // Removes one item from the clicked stack as the cost of the feed.
            PlayerUtil.decreaseItem(event.getItem(), player.getPlayer());
        }
    }

}
