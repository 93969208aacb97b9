/*
 * Routes vanilla damage through the module's own events so other handlers can rescale or cancel
 * it. Player damage from a listed cause fires ESourceDamageEvent, whose MONITOR handler here
 * scales it by a random multiplier and fires SourceEntityDamageEvent. Hits between entities fire
 * EEntityDamageEvent, whose handler here fires EntityToEntityDamageEvent and may run the result
 * through the eternal sources. Player attacks are further gated by a per-player cooldown held in
 * Hitter and reset from the item in the main hand.
 */
package ru.velnoren.module.ed.listener;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.asl.api.ejcore.value.MathUtil;
import ru.asl.api.ejcore.value.Pair;
import ru.velnoren.module.ed.ED;
import ru.velnoren.module.ed.api.event.EntityToEntityDamageEvent;
import ru.velnoren.module.ed.api.event.SourceEntityDamageEvent;
import ru.velnoren.module.ed.entity.Hitter;
import ru.velnoren.module.ed.event.CauseType;
import ru.velnoren.module.ed.event.DamageSource;
import ru.velnoren.module.ed.event.EEntityDamageEvent;
import ru.velnoren.module.ed.event.ESourceDamageEvent;

public final class DamageListener implements Listener {
    @EventHandler
    private static void onEntityDamage(EntityDamageEvent event) {
        // It is assigned inside the condition, so the event is built only when the victim is a
        // player.
        ESourceDamageEvent sourceEvent;
        // causes without a matching DamageSource are left untouched
        if(event.getEntity().getType() == EntityType.PLAYER
                && (sourceEvent = new ESourceDamageEvent(event.getEntity(), DamageSource.fromString(event.getCause().toString()), event.getDamage())
        ).getSource() != null) {
            ED.get().getServer().getPluginManager().callEvent(sourceEvent);
            // A cancelled source event only keeps the vanilla damage; the Bukkit event itself is
            // not cancelled.
            if(!sourceEvent.isCancelled()) {
                event.setDamage(sourceEvent.getDamage());
            }
        }

    }

    @EventHandler
    private static void applyEntityDamage(EEntityDamageEvent event) {
        EntityToEntityDamageEvent damageEvent = new EntityToEntityDamageEvent(event.getDamager(), event.getEntity(), null, event.getDamage(), true);
        ED.get().getServer().getPluginManager().callEvent(damageEvent);
        // Cancellation of the inner event is passed up, so onEntityDamageByEntity returns before
        // touching the Bukkit event.
        if (damageEvent.isCancelled()) {
            event.setCancelled(true);
        } else if (damageEvent.applyEntityDamageModifier()) {
            // When the inner event asks for it, its damage is transformed by the eternal sources
            // before being stored.
            event.setDamage(ED.getEternalSources().applyEntityDamageEvent(damageEvent.getDamage()));
        } else {
            event.setDamage(damageEvent.getDamage());
        }

    }

    @EventHandler
    private static void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        EEntityDamageEvent damageEvent;
        Hitter hitter;
        // The four conditions cover each player or non-player pairing exactly once, so only one
        // branch runs per hit.
        if(event.getEntity().getType() == EntityType.PLAYER && event.getDamager().getType() == EntityType.PLAYER) {
            // Base damage goes through the mob sources for the damager before listeners see it.
            damageEvent = new EEntityDamageEvent(event.getEntity(), event.getDamager(), CauseType.PLAYER_TO_PLAYER, ED.getMobSources().process(event.getDamager(), event.getDamage()));
            ED.get().getServer().getPluginManager().callEvent(damageEvent);
            // On cancellation the Bukkit event keeps its vanilla damage and is not cancelled, and
            // no cooldown is checked or set.
            if (damageEvent.isCancelled()) return;

            hitter = Hitter.getHitter((Player)event.getDamager());
            // The cooldown is checked only after the custom event has fired, so its listeners also
            // see hits that this step then cancels.
            if(!hitter.cooldownExpires()) {
                event.setCancelled(true);
                return;
            }

            // The next cooldown starts from the material held in the main hand, and only for hits
            // that pass the check, so a blocked hit does not extend it.
            hitter.setCooldown(ED.getItemCooldowns().getCooldown(hitter.getPlayer().getInventory().getItemInMainHand().getType()));
            event.setDamage(damageEvent.getDamage());
        }

        if(event.getEntity().getType() != EntityType.PLAYER && event.getDamager().getType() == EntityType.PLAYER) {
            damageEvent = new EEntityDamageEvent(event.getEntity(), event.getDamager(), CauseType.PLAYER_TO_ENTITY, ED.getMobSources().process(event.getDamager(), event.getDamage()));
            ED.get().getServer().getPluginManager().callEvent(damageEvent);
            if (damageEvent.isCancelled()) return;

            hitter = Hitter.getHitter((Player)event.getDamager());
            if(!hitter.cooldownExpires()) {
                event.setCancelled(true);
                return;
            }

            hitter.setCooldown(ED.getItemCooldowns().getCooldown(hitter.getPlayer().getInventory().getItemInMainHand().getType()));
            event.setDamage(damageEvent.getDamage());
        }

        // Non-player attackers have no cooldown, and only the damage is copied back.
        if(event.getEntity().getType() == EntityType.PLAYER && event.getDamager().getType() != EntityType.PLAYER) {
            damageEvent = new EEntityDamageEvent(event.getEntity(), event.getDamager(), CauseType.ENTITY_TO_PLAYER, ED.getMobSources().process(event.getDamager(), event.getDamage()));
            ED.get().getServer().getPluginManager().callEvent(damageEvent);
            if (damageEvent.isCancelled()) return;

            event.setDamage(damageEvent.getDamage());
        }

        if(event.getEntity().getType() != EntityType.PLAYER && event.getDamager().getType() != EntityType.PLAYER) {
            damageEvent = new EEntityDamageEvent(event.getEntity(), event.getDamager(), CauseType.ENTITY_TO_ENTITY, ED.getMobSources().process(event.getDamager(), event.getDamage()));
            ED.get().getServer().getPluginManager().callEvent(damageEvent);
            if (damageEvent.isCancelled()) return;

            event.setDamage(damageEvent.getDamage());
        }

    }

    @EventHandler
    private static void onPlayerJoin(PlayerJoinEvent event) {
        // Creates and caches the Hitter at join, so the first hit finds it already registered.
        Hitter.getHitter(event.getPlayer());
    }

    /**
     * MONITOR runs this after the other ESourceDamageEvent handlers, so the damage written here
     * overrides theirs.
     */
    @EventHandler(
            priority = EventPriority.MONITOR
    )
    private static void onSourceDamage(ESourceDamageEvent event) {
        // ENTITY_ATTACK damage is left unscaled here.
        if(event.getSource() == DamageSource.ENTITY_ATTACK) {
            return;
        }

        Pair<Double, Double> range = ED.getEternalSources().getRange(event.getSource());
        // A negative sample skips the source entirely; otherwise the same sample is the multiplier
        // below.
        double sample = MathUtil.getRandomRange(range.getFirst(), range.getSecond());
        if(sample < 0) {
            return;
        }

        // For example, 4 damage with a sample of 1.5 is passed on as 6.
        SourceEntityDamageEvent sourceEvent = new SourceEntityDamageEvent(event.getEntity(), event.getSource(), event.getDamage() * sample);
        ED.get().getServer().getPluginManager().callEvent(sourceEvent);
        if(sourceEvent.isCancelled()) {
            event.setCancelled(true);
        } else {
            event.setDamage(sourceEvent.getDamage());
        }

    }
}
