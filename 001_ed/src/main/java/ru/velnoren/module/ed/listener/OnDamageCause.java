/*
 * Turns Bukkit damage events into the module's own events and writes the possibly changed damage
 * back. Damage a player takes from any cause becomes an ESourceDamageEvent. At MONITOR priority,
 * onSourceDamage scales that damage by a random multiplier drawn from a range set for each source.
 * Hits between entities are sorted by whether the victim and the damager are players, run through
 * the mob sources, and fired as EEntityDamageEvent. onEntityDamage passes that on as an
 * EntityToEntityDamageEvent. Player attackers are also held to a per-player "hit" cooldown tied to
 * their main-hand item.
 */
package ru.velnoren.module.ed.listener;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

import ru.asl.api.ejcore.entity.EPlayer;
import ru.asl.api.ejcore.value.MathUtil;
import ru.asl.api.ejcore.value.Pair;
import ru.velnoren.module.ed.ED;
import ru.velnoren.module.ed.api.event.EntityToEntityDamageEvent;
import ru.velnoren.module.ed.api.event.SourceEntityDamageEvent;
import ru.velnoren.module.ed.event.CauseType;
import ru.velnoren.module.ed.event.DamageSource;
import ru.velnoren.module.ed.event.EEntityDamageEvent;
import ru.velnoren.module.ed.event.ESourceDamageEvent;

public class OnDamageCause implements Listener {

    @EventHandler
    public void onDamageCause(EntityDamageEvent e) {
        // Only player victims get a source event, so damage to other entities keeps Bukkit's value
        // here.
        if (e.getEntity().getType() != EntityType.PLAYER) return;
        ESourceDamageEvent event = new ESourceDamageEvent(e.getEntity(), DamageSource.fromString(e.getCause().toString()), e.getDamage());
        // When DamageSource.fromString gives no source for the cause name, nothing is fired and
        // the damage is left alone.
        if (event.getSource() == null) {
            return;
        }
        ED.get().getServer().getPluginManager().callEvent(event);
        // A cancelled source event does not cancel the Bukkit hit; it only skips writing a new
        // damage value.
        if (event.isCancelled()) {
            return;
        }
        e.setDamage(event.getDamage());
    }

    @EventHandler
    public void onEntityDamage(EEntityDamageEvent e) {
        EntityToEntityDamageEvent event = new EntityToEntityDamageEvent(e.getEntity(), e.getDamager(),
                e.getCauseType(), e.getDamage(), true);
        // callEvent runs synchronously, so the cancel flag and damage set here are seen by
        // onEntityToEntityDamage as soon as its own callEvent returns.
        ED.get().getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            e.setCancelled(true);
            return;
        }

        // When the flag is set, the eternal sources transform the listeners' damage before it is
        // stored; otherwise the value is copied unchanged.
        if (event.applyEntityDamageModifier()) {
            e.setDamage(ED.getEternalSources().applyEntityDamageEvent(event.getDamage()));
        } else {
            e.setDamage(event.getDamage());
        }
    }

    @EventHandler
    public void onEntityToEntityDamage(EntityDamageByEntityEvent e) {

        // The four conditions cover every pairing of player or non-player victim and damager, so
        // only one branch runs for each event, and each runs the mob sources on the raw damage
        // first.
        if (e.getEntity().getType() == EntityType.PLAYER && e.getDamager().getType() == EntityType.PLAYER) {

            EEntityDamageEvent event = new EEntityDamageEvent(e.getEntity(), e.getDamager(),
                    CauseType.PLAYER_TO_PLAYER, ED.getMobSources().process(e.getDamager(), e.getDamage()));
            ED.get().getServer().getPluginManager().callEvent(event);
            // Cancelling the custom event only returns, leaving Bukkit's original damage in place
            // instead of cancelling the hit.
            if (event.isCancelled()) {
                return;
            }

            EPlayer p = EPlayer.getEPlayer((Player) e.getDamager());
            // A player still on "hit" cooldown has the whole Bukkit hit cancelled. A hit that
            // lands restarts the cooldown with the length ItemCooldowns gives for the main-hand
            // material.
            if (!p.isCooldownEnded("hit")) {
                e.setCancelled(true);
                return;
            }
            p.setCooldown("hit", ED.getItemCooldowns().getCooldown(p.getPlayer().getInventory().getItemInMainHand().getType()));
            e.setDamage(event.getDamage());
        }

        if (e.getEntity().getType() != EntityType.PLAYER && e.getDamager().getType() == EntityType.PLAYER) {

            EEntityDamageEvent event = new EEntityDamageEvent(e.getEntity(), e.getDamager(),
                    CauseType.PLAYER_TO_ENTITY, ED.getMobSources().process(e.getDamager(), e.getDamage()));
            ED.get().getServer().getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return;
            }

            EPlayer p = EPlayer.getEPlayer((Player) e.getDamager());
            if (!p.isCooldownEnded("hit")) {
                e.setCancelled(true);
                return;
            }
            p.setCooldown("hit", ED.getItemCooldowns().getCooldown(p.getPlayer().getInventory().getItemInMainHand().getType()));
            e.setDamage(event.getDamage());
        }

        // Non-player damagers have no cooldown check, so only the mob sources and listeners shape
        // the damage.
        if (e.getEntity().getType() == EntityType.PLAYER && e.getDamager().getType() != EntityType.PLAYER) {

            EEntityDamageEvent event = new EEntityDamageEvent(e.getEntity(), e.getDamager(),
                    CauseType.ENTITY_TO_PLAYER, ED.getMobSources().process(e.getDamager(), e.getDamage()));
            ED.get().getServer().getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return;
            }

            e.setDamage(event.getDamage());
        }

        if (e.getEntity().getType() != EntityType.PLAYER && e.getDamager().getType() != EntityType.PLAYER) {

            EEntityDamageEvent event = new EEntityDamageEvent(e.getEntity(), e.getDamager(),
                    CauseType.ENTITY_TO_ENTITY, ED.getMobSources().process(e.getDamager(), e.getDamage()));
            ED.get().getServer().getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return;
            }

            e.setDamage(event.getDamage());
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onSourceDamage(ESourceDamageEvent e) {
        // ENTITY_ATTACK is never scaled here and keeps the damage it arrived with.
        if (e.getSource() == DamageSource.ENTITY_ATTACK) return;
        Pair<Double, Double> range = ED.getEternalSources().getRange(e.getSource());
        // A draw below zero leaves the damage unscaled; otherwise the same draw is the multiplier.
        double modifier = MathUtil.getRandomRange(range.getFirst(), range.getSecond());
        if (modifier < 0) {
            return;
        }
        // For example, damage 4.0 with a draw of 1.5 hands 6.0 to SourceEntityDamageEvent
        // listeners, which may change it further.
        SourceEntityDamageEvent event = new SourceEntityDamageEvent(e.getEntity(), e.getSource(), e.getDamage() *
                modifier);
        ED.get().getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            // Cancelling this event cancels the source event, so onDamageCause then leaves the
            // Bukkit damage unchanged.
            e.setCancelled(true);
            return;
        }
        e.setDamage(event.getDamage());
    }
}
