/*
 * Maps each entity type to a damage range read from YAML and applies it when that entity deals
 * damage. loadConfig has to run first: it fills the settings store, keyed by the lowercase
 * hyphenated type name, which parseModifier then reads. A range that contains "%" scales the
 * incoming damage, while a plain range replaces it. modifyDamage chooses between a named custom
 * mob, a projectile with an entity shooter, and a plain entity, in that order.
 */
package ru.velnoren.module.ed.config;

import java.io.File;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.value.SmallSettings;
import ru.velnoren.ejcore.value.property.DoublePairProperty;
import ru.velnoren.ejcore.yaml.EJConfiguration;
import ru.velnoren.module.ed.ED;

public final class EntityDamageConfig
        extends EJConfiguration {
    /**
     * Filled only by loadConfig; parseModifier calls has on it, so it must be loaded before
     * modifyDamage is used.
     */
    private SmallSettings settings;

    public EntityDamageConfig(File file, EJPlugin plugin) {
        super(file, plugin);
    }

    /**
     * Builds a new store on every load, so a reload drops entries from earlier loads.
     */
    public final void loadConfig() {
        this.settings = new SmallSettings();
        // A type's key is its name in lowercase with underscores turned into hyphens, so
        // ZOMBIE_VILLAGER becomes "zombie-villager". Types missing from every case below get no
        // entry and later fall back to a 1.0 to 1.0 VALUE range.
        for (final EntityType entityType : EntityType.values()) {
            switch (entityType) {
                case PLAYER: {
                    // The player range is read from a top-level key, while the other groups below
                    // are read under the "monster.", "projectile.", "entity." and "animal."
                    // prefixes.
                    this.settings.setObj(entityType.toString().toLowerCase().replaceAll("_", "-"), this.getString(entityType.toString().toLowerCase().replaceAll("_", "-"), "1.1-1.25%", true));
                    continue;
                }
                case GHAST:
                case SLIME:
                case ENDERMAN:
                case POLAR_BEAR:
                case SNOWMAN:
                case MAGMA_CUBE:
                case ENDERMITE:
                case SILVERFISH:
                case WITCH:
                case ENDER_DRAGON:
                case WITHER:
                case CREEPER:
                case BLAZE:
                case IRON_GOLEM:
                case ZOMBIE_VILLAGER:
                case ZOMBIE:
                case CAVE_SPIDER:
                case SPIDER:
                case WITHER_SKELETON:
                case SKELETON:
                case STRAY:
                case HUSK:
                case PIG_ZOMBIE:
                case GUARDIAN:
                case ELDER_GUARDIAN:
                case GIANT:
                case SHULKER:
                case SHEEP:
                case VEX:
                case EVOKER:
                case VINDICATOR:
                case ILLUSIONER:
                case EVOKER_FANGS: {
                    this.settings.setObj(entityType.toString().toLowerCase().replaceAll("_", "-"), this.getString("monster." + entityType.toString().toLowerCase().replaceAll("_", "-"), "1.1-1.25%", true));
                    continue;
                }
                case AREA_EFFECT_CLOUD:
                case SPECTRAL_ARROW:
                case WITHER_SKULL:
                case FIREBALL:
                case ENDER_PEARL:
                case LINGERING_POTION:
                case ARROW:
                case DRAGON_FIREBALL:
                case LLAMA_SPIT:
                case WEATHER:
                case DROPPED_ITEM:
                case SNOWBALL:
                case EGG:
                case FISHING_HOOK:
                case LIGHTNING:
                case SPLASH_POTION:
                case THROWN_EXP_BOTTLE:
                case EXPERIENCE_ORB:
                case TIPPED_ARROW:
                case SHULKER_BULLET:
                case SMALL_FIREBALL: {
                    this.settings.setObj(entityType.toString().toLowerCase().replaceAll("_", "-"), this.getString("projectile." + entityType.toString().toLowerCase().replaceAll("_", "-"), "1.1-1.25%", true));
                    continue;
                }
                case MINECART_MOB_SPAWNER:
                case ARMOR_STAND:
                case ENDER_CRYSTAL:
                case BOAT:
                case LEASH_HITCH:
                case MINECART_CHEST:
                case MINECART_COMMAND:
                case MINECART_FURNACE:
                case MINECART_HOPPER:
                case FIREWORK:
                case MINECART_TNT:
                case PAINTING:
                case FALLING_BLOCK:
                case ITEM_FRAME:
                case PRIMED_TNT:
                case MINECART: {
                    this.settings.setObj(entityType.toString().toLowerCase().replaceAll("_", "-"), this.getString("entity." + entityType.toString().toLowerCase().replaceAll("_", "-"), "1.1-1.25%", true));
                    continue;
                }
                case CHICKEN:
                case SQUID:
                case COW:
                case BAT:
                case MUSHROOM_COW:
                case MULE:
                case OCELOT:
                case PARROT:
                case PIG:
                case RABBIT:
                case VILLAGER:
                case HORSE:
                case DONKEY:
                case WOLF:
                case LLAMA:
                case ZOMBIE_HORSE:
                case SKELETON_HORSE:
                    this.settings.setObj(entityType.toString().toLowerCase().replaceAll("_", "-"), this.getString("animal." + entityType.toString().toLowerCase().replaceAll("_", "-"), "1.1-1.25%", true));
            }
        }
    }

    // A range containing "%" is a multiplier (PERCENT), otherwise a plain value (VALUE)
    private DoublePairProperty parseModifier(String mobName, String splitter) {
        // The starting single element makes bounds.length 1, so when no value is found the method
        // returns the 1.0 to 1.0 VALUE range.
        String[] bounds = new String[]{"0"};
        if (this.settings.has(mobName)) {
            bounds = this.settings.getString(mobName).split(splitter);
        }
        // A top-level key in the file with this exact name overrides the loaded setting. That is
        // how "custom." names are read, since the settings store never holds them.
        if (this.contains(mobName)) {
            bounds = this.getString(mobName, "1.1-1.25%", false).split(splitter);
        }
        if (bounds.length > 1) {
            try {
                // "%" on either bound makes the range a multiplier, and the sign is only stripped,
                // not divided by 100: "1.1-1.25%" gives PERCENT 1.1 to 1.25, and "2-4" gives VALUE
                // 2 to 4.
                if (bounds[0].contains("%") || bounds[1].contains("%")) {
                    return new DoublePairProperty("PERCENT", Double.parseDouble(bounds[0].replaceAll("%", "")), Double.parseDouble(bounds[1].replaceAll("%", "")));
                }
                return new DoublePairProperty("VALUE", Double.parseDouble(bounds[0]), Double.parseDouble(bounds[1]));
            } catch (NumberFormatException e) {
                EText.sendWarn(mobName + ": must be a double range");
                e.printStackTrace();
            }
        }
        return new DoublePairProperty("VALUE", 1.0, 1.0);
    }

    public final double modifyDamage(Entity entity, double damage) {
        final String type = entity.getType().toString().toLowerCase().replace("_", "-");
        // A shooter that is not an entity, such as a dispenser, counts as none.
        final Entity shooter = getShooter(entity);
        // The custom name is run through parseColors before the lookup, so it has to match an
        // entry in ED's mob sources in that form.
        if (entity.getCustomName() != null && ED.getMobSources().contains("custom.".concat(EText.parseColors(entity.getCustomName())))) {
            DoublePairProperty customModifier;
            if ((customModifier = this.parseModifier("custom.".concat(EText.parseColors(entity.getCustomName())), "-")).getKey().equalsIgnoreCase("PERCENT")) {
                return damage * customModifier.random();
            }
            // A VALUE range replaces the damage outright instead of adjusting it.
            return customModifier.random();
        } else if (shooter != null) {
            // Combine the projectile's modifier with its shooter's modifier
            final DoublePairProperty shooterModifier;
            final DoublePairProperty projectileModifier = parseModifier(type, "-");
            // A shooter range whose B value is zero or below leaves the damage unchanged.
            if ((shooterModifier = parseModifier(shooter.getType().toString().toLowerCase().replaceAll("_", "-"), "-")).getBValue() <= 0.0) {
                return damage;
            }
            if (projectileModifier.getKey().equalsIgnoreCase("PERCENT") && shooterModifier.getKey().equalsIgnoreCase("PERCENT")) {
                // The shooter's roll is halved: shooter 1.2 and projectile 1.1 on 10 damage give
                // 1.2 / 2 * 1.1 * 10 = 6.6.
                return shooterModifier.random() / 2.0 * projectileModifier.random() * damage;
            }
            if (projectileModifier.getKey().equalsIgnoreCase("PERCENT") && shooterModifier.getKey().equalsIgnoreCase("VALUE")) {
                // Damage is scaled by the projectile's PERCENT roll, then the shooter's VALUE roll
                // is added: 10 * 1.1 + 2 = 13.
                return damage * projectileModifier.random() + shooterModifier.random();
            }
            if (projectileModifier.getKey().equalsIgnoreCase("VALUE") && shooterModifier.getKey().equalsIgnoreCase("PERCENT")) {
                // The incoming damage is ignored here: shooter 1.2 times projectile 3 gives 3.6.
                return shooterModifier.random() * projectileModifier.random();
            }
            if (projectileModifier.getKey().equalsIgnoreCase("VALUE") && shooterModifier.getKey().equalsIgnoreCase("VALUE")) {
                // This also ignores the incoming damage: shooter 2 plus projectile 3 gives 5.
                return shooterModifier.random() + projectileModifier.random();
            }
            return damage;
        } else {
            final DoublePairProperty modifier;
            // Same zero check as for shooters; the PERCENT or VALUE rule then applies to this
            // entity's own range alone.
            if ((modifier = parseModifier(type, "-")).getBValue() <= 0.0) {
                return damage;
            }
            if (modifier.getKey().equalsIgnoreCase("PERCENT")) {
                return modifier.random() * damage;
            }
            return modifier.random();
        }
    }

    /**
     * Returns the shooter only when the entity is a projectile and its shooter is itself an
     * entity; any other case returns null.
     */
    private static Entity getShooter(Entity entity) {
        if (entity instanceof Projectile && ((Projectile) entity).getShooter() instanceof Entity) {
            return (Entity) ((Projectile) entity).getShooter();
        }
        return null;
    }
}
