/*
 * Table of the foods the plugin handles, each tied to an item key of the form material:data:amount
 * plus food, saturation, health and cooldown values. find and matches turn a stack into the same
 * key form and compare only the material and data parts against each constant, in declaration
 * order. load changes the constants in place: it rewrites the six fish keys under one version
 * condition and replaces each value with the config entry named after the constant.
 * FoodConfig.refreshBounds and every listener therefore read whatever the last load produced.
 */
package ru.velnoren.module.ehunger.food;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.utility.ItemStackUtil;
import ru.velnoren.ejcore.resolver.VersionResolver;
import ru.velnoren.module.ehunger.EH;

public enum FoodItem {

    /**
     * The arguments are the key, food points, saturation when food restore is on, saturation when
     * it is off, then health and cooldown in milliseconds.
     */
    APPLE("APPLE:0:1", 2.0d, 2.4f, 3.6f, 2.0d, 2000L),
    BAKED_POTATO("BAKED_POTATO:0:1", 5.0d, 6f, 9f, 2.0d, 2000L),
    BEETROOT("BEETROOT:0:1", 1.0d, 1.2f, 1.8f, 2.0d, 2000L),
    BEETROOT_SOUP("BEETROOT_SOUP:0:1", 6.0d, 7.2f, 10.8f, 2.0d, 2000L),
    BREAD("BREAD:0:1", 5.0d, 6f, 9f, 2.0d, 2000L),
    CARROT_ITEM("CARROT_ITEM:0:1", 3.0d, 3.6f, 5.4f, 2.0d, 2000L),
    CHORUS_FRUIT("CHORUS_FRUIT:0:1", 4.0d, 2.4f, 3.6f, 2.0d, 2000L),
    COOKED_BEEF("COOKED_BEEF:0:1", 8.0d, 12.8f, 19.2f, 2.0d, 2000L),
    COOKED_CHICKEN("COOKED_CHICKEN:0:1", 7.2d, 7.2f, 10.8f, 2.0d, 2000L),
    COOKED_COD("COOKED_FISH:0:1", 5.0d, 6f, 9f, 2.0d, 2000L),
    COOKED_SALMON("COOKED_FISH:1:1", 5.0d, 6f, 9f, 2.0d, 2000L),
    COOKED_MUTTON("COOKED_MUTTON:0:1", 6.0d, 9.6f, 14.4f, 2.0d, 2000L),
    COOKED_RABBIT("COOKED_RABBIT:0:1", 5.0d, 6f, 9f, 2.0d, 2000L),
    TROPICAL_FISH("RAW_FISH:2:1", 1.0d, 0.4f, 0.6f, 2.0d, 2000L),
    COOKIE("COOKIE:0:1", 2.0d, 0.4f, 0.6f, 2.0d, 2000L),
    GOLDEN_APPLE("GOLDEN_APPLE:0:1", 1.0d, 9.6f, 14.4f, 2.0d, 2000L),
    GOLDEN_APPLE_ENCHANTED("GOLDEN_APPLE:1:1", 20.0d, 20.0f, 20.0f, 2.0d, 2000L),
    GOLDEN_CARROT("GOLDEN_CARROT:0:1", 6.0d, 14.4f, 21.6f, 2.0d, 2000L),
    GRILLED_PORK("GRILLED_PORK:0:1", 8.0d, 12.8f, 19.2f, 2.0d, 2000L),
    MELON("MELON:0:1", 2.0d, 1.2f, 1.8f, 2.0d, 2000L),
    MUSHROOM_SOUP("MUSHROOM_SOUP:0:1", 6.0d, 7.2f, 10.8f, 2.0d, 2000L),
    MUTTON("MUTTON:0:1", 2.0d, 1.2f, 1.8f, 2.0d, 2000L),
    POISONOUS_POTATO("POISONOUS_POTATO:0:1", 2.0d, 1.2f, 1.8f, 2.0d, 2000L),
    PORK("PORK:0:1", 3.0d, 1.8f, 2.7f, 2.0d, 2000L),
    POTATO_ITEM("POTATO_ITEM:0:1", 1.0d, 0.6f, 0.9f, 2.0d, 2000L),
    PUMPKIN_PIE("PUMPKIN_PIE:0:1", 8.0d, 4.8f, 7.2f, 2.0d, 2000L),
    PUFFERFISH("RAW_FISH:3:1", 1.0d, 0.4f, 0.6f, 2.0d, 2000L),
    RABBIT("RABBIT:0:1", 3.0d, 1.8f, 2.7f, 2.0d, 2000L),
    RABBIT_STEW("RABBIT_STEW:0:1", 10.0d, 12.0f, 18.0f, 2.0d, 2000L),
    RAW_BEEF("RAW_BEEF:0:1", 3.0d, 1.8f, 2.7f, 2.0d, 2000L),
    RAW_CHICKEN("RAW_CHICKEN:0:1", 2.0d, 1.2f, 1.8f, 2.0d, 2000L),
    RAW_COD("RAW_FISH:0:1", 1.0d, 0.4f, 0.6f, 2.0d, 2000L),
    RAW_SALMON("RAW_FISH:1:1", 1.0d, 0.4f, 0.6f, 2.0d, 2000L),
    ROTTEN_FLESH("ROTTEN_FLESH:0:1", 4.0d, 0.8f, 1.2f, 2.0d, 2000L),
    SPIDER_EYE("SPIDER_EYE:0:1", 2.0d, 3.2f, 4.8f, 2.0d, 2000L);

    /**
     * Only the first two colon parts are compared, so the amount part has no effect on matching.
     */
    private String itemKey;
    private double food;
    private float saturation;
    private float saturationFull;
    private double health;
    private long cooldown;

    private String getKey() {
        return itemKey;
    }

    private ItemStack toStack() {
        return ItemStackUtil.toStack(itemKey);
    }

    public final double getFood() {
        return food;
    }

    public final float getSaturation() {
        return saturation;
    }

    public final float getSaturationFull() {
        return saturationFull;
    }

    public final double getHealth() {
        return health;
    }

    public final long getCooldown() {
        return cooldown;
    }

    /**
     * The health and cooldown arguments are not stored: every constant starts at 2.0 health and a
     * 2000 ms cooldown until load reads the config.
     */
    FoodItem (String key, double food, float saturation, float saturationFull, double health, long cooldown) {
        this.itemKey = key;
        this.food = food;
        this.saturation = saturation;
        this.saturationFull = saturationFull;
        this.health = 2.0d;
        this.cooldown = 2000;
    }

    /**
     * Expects ItemStackUtil.toString to give at least two colon parts. If a stack renders as
     * apple:0:5, it matches APPLE:0:1, because the amount is never compared and case is ignored.
     */
    public static boolean matches (ItemStack is) {
        String stack = ItemStackUtil.toString(is);
        String[] splitStack = stack.split(":");
        for(FoodItem t : FoodItem.values()) {
            String[] splitType = t.getKey().split(":");
            if(splitStack[0].equalsIgnoreCase(splitType[0])) {
                if(splitStack[1].equalsIgnoreCase(splitType[1])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses the same comparison as matches, but returns the first constant whose material and data
     * both match, or null. Every caller checks for null before using the result.
     */
    public static FoodItem find (ItemStack is) {
        String stack = ItemStackUtil.toString(is);
        String[] splitStack = stack.split(":");
        for(FoodItem t : FoodItem.values()) {
            String[] splitType = t.getKey().split(":");
            if(splitStack[0].equalsIgnoreCase(splitType[0])) {
                if(splitStack[1].equalsIgnoreCase(splitType[1])) {
                    return t;
                }
            }
        }

        return null;
    }

    /**
     * The changes are global to the enum and last until the next call, which is why
     * FoodConfig.refreshBounds runs this before it reads the values.
     */
    public static final void load() {
        for(FoodItem t : FoodItem.values()) {
            // While isVersionAtMost(11300) holds, each fish key built from data values is replaced
            // by the key ItemStackUtil gives for a one-item stack of the named material, so find
            // matches those items by that key instead.
            if(t == PUFFERFISH) {
                if(VersionResolver.isVersionAtMost(11300)) {
                    t.itemKey = ItemStackUtil.toString(new ItemStack(Material.PUFFERFISH, 1));
                }
            }
            if(t == TROPICAL_FISH) {
                if(VersionResolver.isVersionAtMost(11300)) {
                    t.itemKey = ItemStackUtil.toString(new ItemStack(Material.TROPICAL_FISH, 1));
                }
            }
            if(t == RAW_COD) {
                if(VersionResolver.isVersionAtMost(11300)) {
                    t.itemKey = ItemStackUtil.toString(new ItemStack(Material.COD, 1));
                }
            }
            if(t == RAW_SALMON) {
                if(VersionResolver.isVersionAtMost(11300)) {
                    t.itemKey = ItemStackUtil.toString(new ItemStack(Material.SALMON, 1));
                }
            }
            if(t == COOKED_COD) {
                if(VersionResolver.isVersionAtMost(11300)) {
                    t.itemKey = ItemStackUtil.toString(new ItemStack(Material.COOKED_COD, 1));
                }
            }
            if(t == COOKED_SALMON) {
                if(VersionResolver.isVersionAtMost(11300)) {
                    t.itemKey = ItemStackUtil.toString(new ItemStack(Material.COOKED_SALMON, 1));
                }
            }
            // Config paths are the constant name plus a suffix, e.g. COOKED_BEEF.food-restore. The
            // current field is passed as the default, so a missing entry keeps the value from the
            // table or from the previous load.
            t.food = EH.getFoodManager().getDouble(t.toString() + ".food-restore", t.food, true);
            t.saturation = EH.getFoodManager().getFloat(t.toString() + ".saturation-restore", t.saturation, true);
            t.saturationFull = EH.getFoodManager().getFloat(t.toString() + ".saturation-full-hunger-restore", t.saturationFull, true);
            t.health = EH.getFoodManager().getDouble(t.toString() + ".health-restore", t.health, true);
            t.cooldown = EH.getFoodManager().getLong(t.toString() + ".cooldown", t.cooldown, true);
            if(EH.getGConfig().debugOnLoad) {
                // t.cooldown/1000 is integer division done before the cast, so a 2500 ms cooldown
                // prints as 2.0s.
                EText.sendFine("&5FOOD:&e'" + t.food + "', &5SATURATION:&e'" + t.saturation + "', &5HEALTH:&e'" + t.health + "', &5CD:&e'" + (double)(t.cooldown/1000) + "s', &5TYPE:&e'" + t.toString() + "'");
            }
        }
    }
}
