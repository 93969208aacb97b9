/*
 * Stand-in for Bukkit's Material, under 1.13 names: the foods of the hunger plug-ins' tables, one
 * later food that neither table lists (GLOW_BERRIES), the materials the parts name, one solid block
 * (STONE) and one weapon (DIAMOND_SWORD).
 */
package org.bukkit;

public enum Material {
    AIR(false), STONE(false), DIAMOND_SWORD(false), LAVA(false), WATER(false), FIRE(false),
    POTION(false), SPLASH_POTION(false), LINGERING_POTION(false), MILK_BUCKET(false), MELON(false),
    APPLE(true), BAKED_POTATO(true), BEETROOT(true), BEETROOT_SOUP(true), BREAD(true), CARROT(true),
    CHORUS_FRUIT(true), BEEF(true), COOKED_BEEF(true), CHICKEN(true), COOKED_CHICKEN(true), COD(true),
    COOKED_COD(true), SALMON(true), COOKED_SALMON(true), TROPICAL_FISH(true), PUFFERFISH(true),
    MUTTON(true), COOKED_MUTTON(true), RABBIT(true), COOKED_RABBIT(true), RABBIT_STEW(true), COOKIE(true),
    DRIED_KELP(true), GOLDEN_APPLE(true), ENCHANTED_GOLDEN_APPLE(true), GOLDEN_CARROT(true),
    PORKCHOP(true), COOKED_PORKCHOP(true), MELON_SLICE(true), MUSHROOM_STEW(true), POTATO(true),
    POISONOUS_POTATO(true), PUMPKIN_PIE(true), ROTTEN_FLESH(true), SPIDER_EYE(true), GLOW_BERRIES(true);

    private final boolean edible;

    Material(boolean edible) {
        this.edible = edible;
    }

    public boolean isEdible() {
        return edible;
    }

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
