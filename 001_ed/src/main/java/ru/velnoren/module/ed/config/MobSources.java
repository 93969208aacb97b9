/*
 * Scales or replaces damage using a configured random range chosen by the damaging entity's type,
 * by its custom name, or, for a projectile, by both the projectile's type and its shooter's type.
 * loadConfig fills a map from hyphenated lowercase type names to range strings, read under a
 * category prefix. getDoubleRange turns a key's string into a PERCENT or VALUE pair of bounds, and
 * process picks the keys and combines the rolls. loadConfig must run before the other two methods,
 * because the map is null until then.
 */
package ru.velnoren.module.ed.config;

import java.io.File;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;

import ru.asl.api.bukkit.message.EText;
import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.asl.api.ejcore.value.MathUtil;
import ru.asl.api.ejcore.value.Pair;
import ru.asl.api.ejcore.value.Settings;
import ru.asl.api.ejcore.yaml.EJConf;
import ru.velnoren.module.ed.ED;

public class MobSources extends EJConf {
	/**
	 * Keys here are bare names such as zombie, while the config paths carry the category, so this
	 * map is how a type name reaches its range without the prefix.
	 */
	private Settings<String> targets;

	public MobSources(File f, EJPlugin pl) {
		super(f, pl);
	}

	@Override
	public void loadConfig() {
		targets = new Settings<String>();
		// Each listed type lands in one of five groups, decided by the case it runs down to. Types
		// that are not listed hit default and get no entry, so getDoubleRange falls back for them.
		for (EntityType data : EntityType.values()) {
			switch(data) {
		
			case DROPPED_ITEM:
			case EXPERIENCE_ORB:
		
			case AREA_EFFECT_CLOUD:

			case EGG: 

			case ARROW:
			case SNOWBALL:
			case FIREBALL:
			case SMALL_FIREBALL:
			case ENDER_PEARL:
			case SPLASH_POTION:
			case THROWN_EXP_BOTTLE:
			case WITHER_SKULL:
			case SPECTRAL_ARROW:
			case SHULKER_BULLET:
			case DRAGON_FIREBALL:
			case LLAMA_SPIT:
			case FISHING_HOOK:
			case LIGHTNING:
				// SMALL_FIREBALL becomes small-fireball and is read from
				// projectile.small-fireball, with 1.1-1.25% as the default range.
				String proj = data.toString().toLowerCase().replaceAll("_", "-");
				targets.setValue(proj, this.getString("projectile." + proj, "1.1-1.25%", true));
				break;
		
			case ELDER_GUARDIAN:
			case WITHER_SKELETON:
			case STRAY:
			case HUSK:
			case ZOMBIE_VILLAGER:
			case EVOKER_FANGS:
			case EVOKER:
			case VEX:
			case VINDICATOR:
			case ILLUSIONER:
		
			case CREEPER:
			case SKELETON:
			case SPIDER:
			case GIANT:
			case ZOMBIE:
			case SLIME:
			case GHAST:
			case PIG_ZOMBIE:
			case ENDERMAN:
			case CAVE_SPIDER:
			case SILVERFISH:
			case BLAZE:
			case MAGMA_CUBE:
			case ENDER_DRAGON:
			case WITHER:
			case WITCH:
			case ENDERMITE:
			case GUARDIAN:
			case SHULKER:

			case SHEEP:
			case SNOWMAN:
			case IRON_GOLEM:
			case POLAR_BEAR:
				String mon = data.toString().toLowerCase().replaceAll("_", "-");
				targets.setValue(mon, this.getString("monster." + mon, "1.1-1.25%", true));
				break;
		
			case LEASH_HITCH:
			case PAINTING:
			case ITEM_FRAME:
			case PRIMED_TNT:
			case FALLING_BLOCK:
			case FIREWORK:
			case ARMOR_STAND:
			case BOAT:
			case MINECART:
			case MINECART_CHEST:
			case MINECART_COMMAND:
			case MINECART_FURNACE:
			case MINECART_TNT:
			case MINECART_HOPPER:
			case MINECART_MOB_SPAWNER:
			case ENDER_CRYSTAL:
				String ent = data.toString().toLowerCase().replaceAll("_", "-");
				targets.setValue(ent, this.getString("entity." + ent, "1.1-1.25%", true));
				break;
		
			case SKELETON_HORSE:
			case ZOMBIE_HORSE:
			case DONKEY:
			case MULE:

			case BAT:
			case PIG:
			case COW:
			case CHICKEN:
			case SQUID:
			case WOLF:
			case MUSHROOM_COW:
			case OCELOT:
			case HORSE:
			case RABBIT:
			case PARROT:
			case LLAMA:
			case VILLAGER:
				String aml = data.toString().toLowerCase().replaceAll("_", "-");
				targets.setValue(aml, this.getString("animal." + aml, "1.1-1.25%", true));
				break;
		
			case PLAYER:
				String plr = data.toString().toLowerCase().replaceAll("_", "-");
				// The player range is read at the top-level path player, with no category prefix.
				targets.setValue(plr, this.getString(plr, "1.1-1.25%", true));
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * A key found in the map is split first, and a key that also exists as a direct config path
	 * overrides it; player satisfies both. Splitting "1.1-1.25%" on "-" gives ["1.1", "1.25%"],
	 * and a % in either part makes the result PERCENT 1.1, 1.25. A single part, an unknown key or
	 * an unparsable number all yield VALUE 1, 1.
	 */
	public Pair<Double, Double> getDoubleRange(String key, String split) {
		String[] def = {"0"};
		if (targets.hasKey(key))
			def = targets.getValue(key).split(split);
		if (this.contains(key))
			def = this.getString(key, "1.1-1.25%", false).split(split);
		if (def.length > 1) {
			try {
				if (def[0].contains("%") || def[1].contains("%"))
					return new Pair<Double, Double>("PERCENT", Double.parseDouble(def[0].replaceAll("%", "")),
							Double.parseDouble(def[1].replaceAll("%", "")));
				return new Pair<Double, Double>("VALUE", Double.parseDouble(def[0]), Double.parseDouble(def[1]));
			} catch (NumberFormatException e) {
				EText.warn(key + ": must be a double range");
				e.printStackTrace();
			}
		}
		return new Pair<Double, Double>("VALUE", 1D, 1D); // Invalid format
	}
	
	public double process(final Entity e, final double damage) {
		String targ = e.getType().toString().toLowerCase().replace("_", "-");
		Entity shot = getShooter(e);
		
		// A configured custom.<name> entry takes precedence over the type ranges and the shooter.
		// PERCENT multiplies the damage, and VALUE replaces it.
		if (e.getCustomName() != null) {
			if (ED.getMobSources().contains("custom." + EText.e(e.getCustomName()))) {
				Pair<Double, Double> dbl = getDoubleRange("custom." + EText.e(e.getCustomName()), "-");
				if (dbl.getKey().equalsIgnoreCase("PERCENT")) {
					return damage * MathUtil.getRandomRange(dbl.getFirst(), dbl.getSecond());
				} else {
					return MathUtil.getRandomRange(dbl.getFirst(), dbl.getSecond());
				}
			}
		}
		
		if (shot != null) {
			Pair<Double, Double> original = getDoubleRange(targ, "-");
			Pair<Double, Double> shooter = getDoubleRange(shot.getType().toString().toLowerCase().replaceAll("_", "-"), "-");
			// Only the shooter's upper bound is checked here; if it is zero or negative, the
			// damage is returned unchanged.
			if (shooter.getSecond() <= 0) return damage;
			
			// The shooter roll is halved. Damage 10, a shooter roll of 1.2 and a projectile roll
			// of 1.1 give 10 × 0.6 × 1.1 = 6.6.
			if (original.getKey().equalsIgnoreCase("PERCENT") && shooter.getKey().equalsIgnoreCase("PERCENT")) {
				return damage * ((MathUtil.getRandomRange(shooter.getFirst(), shooter.getSecond()) / 2) * MathUtil.getRandomRange(original.getFirst(), 
						original.getSecond()));
			}
			
			if (original.getKey().equalsIgnoreCase("PERCENT") && shooter.getKey().equalsIgnoreCase("VALUE")) {
				// The projectile's PERCENT roll scales the damage and the shooter's VALUE roll is
				// added: damage 10, projectile 1.1 and shooter 2 give 13.
				return damage * MathUtil.getRandomRange(original.getFirst(), original.getSecond()) + MathUtil.getRandomRange(shooter.getFirst(), 
						shooter.getSecond());
			}
			
			// The incoming damage is dropped here. A projectile roll of 5 and a shooter roll of
			// 1.2 give 6.
			if (original.getKey().equalsIgnoreCase("VALUE") && shooter.getKey().equalsIgnoreCase("PERCENT")) {
				return MathUtil.getRandomRange(shooter.getFirst(), shooter.getSecond()) * MathUtil.getRandomRange(original.getFirst(), 
						original.getSecond());
			}
			
			// Both rolls are added and the incoming damage is dropped, so rolls of 2 and 3 give 5.
			if (original.getKey().equalsIgnoreCase("VALUE") && shooter.getKey().equalsIgnoreCase("VALUE")) {
				return MathUtil.getRandomRange(shooter.getFirst(), shooter.getSecond()) + MathUtil.getRandomRange(original.getFirst(), 
						original.getSecond());
			}
			
			// Not reached with pairs from getDoubleRange, whose key is always PERCENT or VALUE.
			return damage;
		 
		} else {
			
			// A type with no entry, such as one skipped by loadConfig, gets VALUE 1, 1 here, so
			// its damage is replaced by a roll between 1 and 1.
			Pair<Double, Double> dbl = getDoubleRange(targ, "-");
			if (dbl.getSecond() <= 0) return damage;
			
			if (dbl.getKey().equalsIgnoreCase("PERCENT"))
				return damage * MathUtil.getRandomRange(dbl.getFirst(), dbl.getSecond());
			else
				return MathUtil.getRandomRange(dbl.getFirst(), dbl.getSecond());
			
		}
	}
	
	/**
	 * Returns null for anything that is not a projectile, or whose shooter is not an entity, such
	 * as a dispenser; otherwise the shooter.
	 */
	private Entity getShooter(final Entity e) {
		if (e instanceof Projectile && ((Projectile) e).getShooter() instanceof Entity) {
			final Projectile proj = ((Projectile)e);
			return (Entity) proj.getShooter();
		} else {
			return null;
		}
	}

}
