package ru.velnoren.module.ehunger.listener;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.velnoren.module.ehunger.EH;
import ru.velnoren.module.ehunger.entity.Eater;

public class GeneralListener implements Listener {
	@EventHandler(priority = EventPriority.HIGH)
	public void onHungerChange_Force(FoodLevelChangeEvent e) {
		// Without NEED_PERMISSION every player is locked. Otherwise a player is locked by
		// permission, by name, or by UUID string. It runs at HIGH, after onHungerChange_downHunger
		// has drawn the bar from the player's value, and cancels the change, so the lock value is
		// the one that stays even on a rise.
		if(!EH.getGConfig().ENABLE_LOCK) return;
		if(e.getEntityType() != EntityType.PLAYER) return;
		Player p = (Player)e.getEntity();
		int FORCE_CAP = EH.getGConfig().LOCK_CAP;
		if(!EH.getGConfig().NEED_PERMISSION) {
			p.setFoodLevel(FORCE_CAP);
			e.setCancelled(true);
		} else {
			if(p.hasPermission("ehunger.force-to-cap")) {
				p.setFoodLevel(FORCE_CAP);
				e.setCancelled(true);
				return;
			}
			if(EH.getGConfig().lockedPlayers.contains(p.getName())) {
				p.setFoodLevel(FORCE_CAP);
				e.setCancelled(true);
				return;
			}
			if(EH.getGConfig().lockedPlayers.contains(p.getUniqueId().toString())) {
				p.setFoodLevel(FORCE_CAP);
				e.setCancelled(true);
				return;
			}
		}
		return;
	}
	@EventHandler
	public void onHungerChange_downHunger(FoodLevelChangeEvent e) {
		// A drop in the vanilla level is cancelled and replaced by a loss of one custom unit,
		// which is saved. A rise passes through unchanged.
		if(((Player)e.getEntity()).getFoodLevel() > e.getFoodLevel()) {
			e.setCancelled(true);
			Eater.descreaseCurrent((Player)e.getEntity(), 1);
			Eater.save((Player)e.getEntity());
		} else return;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Runs 20 ticks after join.
		EH.getInstance().getServer().getScheduler().runTaskLaterAsynchronously(EH.getInstance(), ()->{
			Eater.initPlayer(e.getPlayer());
		}, 20l);
	}
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Eater.save(e.getPlayer());
	}
	
	@EventHandler
	public void onRegain_Satiated(EntityRegainHealthEvent e) {
		// Only regeneration from being satiated or from eating is cancelled, and only when vanilla
		// regen is off.
		if(e.getRegainReason() == EntityRegainHealthEvent.RegainReason.SATIATED || e.getRegainReason() == EntityRegainHealthEvent.RegainReason.EATING) {
			e.setCancelled(!EH.getGConfig().VANILLA_REGEN);
		}
	}
}
