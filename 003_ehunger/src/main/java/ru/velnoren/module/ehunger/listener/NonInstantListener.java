/*
 * Runs when instant eating is off. When a player finishes consuming an item with a food entry,
 * that entry's values replace the vanilla effect. The same "eat" cooldown and restore settings
 * apply as in the instant path.
 */
package ru.velnoren.module.ehunger.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

import ru.asl.api.bukkit.message.EText;
import ru.asl.api.ejcore.entity.EPlayer;
import ru.asl.api.ejcore.items.InventoryUtil;
import ru.asl.api.ejcore.time.Cooldown;
import ru.velnoren.module.ehunger.EH;
import ru.velnoren.module.ehunger.entity.Eater;
import ru.velnoren.module.ehunger.manager.FoodConstant;

public class NonInstantListener implements Listener {
	@EventHandler
	public void onEat(PlayerItemConsumeEvent e) {
		if(!EH.getGConfig().FOOD_RESTORE && !EH.getGConfig().HEALTH_RESTORE) return;
		Player p = e.getPlayer(); FoodConstant food = FoodConstant.getFoodConst(e.getItem());
		if(food == null) return;
		// Vanilla consumption of edible items in the table is cancelled so its food gain does not
		// add to the custom value. The item is removed by decreaseItem below.
		if(e.getItem().getType().isEdible()) e.setCancelled(true);
		// While the cooldown runs, the event stays cancelled for edible items, so the item is kept
		// and nothing is eaten.
		if(!Eater.checkCooldown(p)) {
			if(!EH.getGConfig().DISABLE_COOLDOWN_MESSAGE) EText.send(p,EH.getGConfig().COOLDOWN_MESSAGE
					.replace("%cd", String.valueOf((Cooldown.getCooldown(p, "eat")-System.currentTimeMillis())/1000)));
			return;
		}
		if(!p.hasPermission("ehunger.bypass-cooldown"))
			if(EH.getGConfig().ENABLE_COOLDOWN) Cooldown.setCooldown(p, "eat", food.getCooldown());
		
		// The cast to int drops any fraction of the restore value, and Eater then caps the sum at
		// the player's maximum hunger.
		if(EH.getGConfig().FOOD_RESTORE) Eater.feed(p, (int)food.getHungerRestoring(), food.getSaturationRestoring());
		else Eater.feed(p, 0, food.getSaturationRestoringFullHunger());
		if(EH.getGConfig().HEALTH_RESTORE) EPlayer.getEPlayer(p).heal(food.getHealthRestoring());
		InventoryUtil.decreaseItem(e.getItem(), p);
		Eater.save(p);
	}
}
