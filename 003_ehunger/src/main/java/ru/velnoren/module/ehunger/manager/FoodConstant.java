/*
 * Catalogue of vanilla foods, each tied to an item string and to amounts restored for hunger,
 * saturation, saturation at full hunger and health, plus a cooldown. ItemStackUtil both builds
 * these strings and turns them back into stacks. contains and getFoodConst convert a held
 * ItemStack into the same string form and match it against each constant. The static block swaps
 * some strings for ones built from Material values when the version check passes. reload then
 * overwrites the numeric values from the food manager's configuration, so anything read before it
 * runs sees the built-in defaults.
 */
package ru.velnoren.module.ehunger.manager;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import ru.asl.api.bukkit.message.EText;
import ru.asl.api.ejcore.items.ItemStackUtil;
import ru.asl.api.ejcore.utils.ServerVersion;
import ru.velnoren.module.ehunger.EH;

public enum FoodConstant {

	/**
	 * Arguments are the item string, hunger, saturation, saturation at full hunger, health and
	 * cooldown in milliseconds. Only the first and third colon-separated fields of the string are
	 * used for matching, so COOKED_COD and COOKED_SALMON share a first field and differ only by
	 * their third.
	 */
	APPLE("APPLE:1:0", 4.0, 2.4F, 6.4F, 2.0, 2000L),
	BAKED_POTATO("BAKED_POTATO:1:0", 5.0F, 6.0F, 11.0F, 2.0, 2000L),
	BEETROOT("BEETROOT:1:0", 1.0, 1.2F, 1.2F, 2.0, 2000L),
	BEETROOT_SOUP("BEETROOT_SOUP:1:0", 6.0, 7.2F, 10.8F, 2.0, 2000L),
	BREAD("BREAD:1:0", 5.0F, 6.0F, 9.0F, 2.0, 2000L),
	CARROT_ITEM("CARROT_ITEM:1:0", 3.0F, 3.6F, 5.4F, 2.0, 2000L),
	CHORUS_FRUIT("CHORUS_FRUIT:1:0", 4.0F, 2.4F, 3.6F, 2.0, 2000L),
	COOKED_BEEF("COOKED_BEEF:1:0", 8.0F, 12.8F, 19.2F, 2.0, 2000L),
	COOKED_CHICKEN("COOKED_CHICKEN:1:0", 7.2, 7.2F, 10.8F, 2.0, 2000L),
	COOKED_COD("COOKED_FISH:1:0", 5.0F, 6.0F, 9.0F, 2.0, 2000L),
	COOKED_SALMON("COOKED_FISH:1:1", 5.0F, 6.0F, 9.0F, 2.0, 2000L),
	COOKED_MUTTON("COOKED_MUTTON:1:0", 6.0, 9.6F, 14.4F, 2.0, 2000L),
	COOKED_RABBIT("COOKED_RABBIT:1:0", 5.0F, 6.0F, 9.0F, 2.0, 2000L),
	TROPICAL_FISH("RAW_FISH:1:2", 1.0F, 0.4F, 0.6F, 2.0, 2000L),
	COOKIE("COOKIE:1:0", 2.0F, 0.4F, 0.6F, 2.0, 2000L),
	DRIED_KELP("DRIED_KELP:1:0", 1.0F, 0.6F, 0.9F, 2.0, 2000L),
	GOLDEN_APPLE("GOLDEN_APPLE:1:0", 1.0F, 9.6F, 14.4F, 2.0, 2000L),
	GOLDEN_APPLE_ENCHANTED("GOLDEN_APPLE:1:1", 20.0F, 20.0F, 20.0F, 2.0, 2000L),
	GOLDEN_CARROT("GOLDEN_CARROT:1:0", 6.0, 14.4F, 21.6F, 2.0, 2000L),
	GRILLED_PORK("GRILLED_PORK:1:0", 8.0F, 12.8F, 19.2F, 2.0, 2000L),
	HONEY_BOTTLE("HONEY_BOTTLE:1:0", 6.0, 1.2F, 5.4F, 2.0, 2000L),
	MELON("MELON:1:0", 2.0, 1.2F, 1.8F, 2.0, 2000L),
	MUSHROOM_SOUP("MUSHROOM_SOUP:1:0", 6.0, 7.2F, 10.8F, 2.0, 2000L),
	MUTTON("MUTTON:1:0", 2.0, 1.2F, 1.8F, 2.0, 2000L),
	POISONOUS_POTATO("POISONOUS_POTATO:1:0", 2.0, 1.2F, 1.8F, 2.0, 2000L),
	PORK("PORK:1:0", 3.0, 1.8F, 2.7F, 2.0, 2000L),
	POTATO_ITEM("POTATO_ITEM:1:0", 1.0, 0.6F, 0.9F, 2.0, 2000L),
	PUMPKIN_PIE("PUMPKIN_PIE:1:0", 8.0F, 4.8F, 7.2F, 2.0, 2000L),
	PUFFERFISH("RAW_FISH:1:3", 1.0, 0.4F, 0.6F, 2.0, 2000L),
	RABBIT("RABBIT:1:0", 3.0F, 1.8F, 2.7F, 2.0, 2000L),
	RABBIT_STEW("RABBIT_STEW:1:0", 10.0F, 12.0F, 18.0F, 2.0, 2000L),
	RAW_BEEF("RAW_BEEF:1:0", 3.0, 1.8F, 2.7F, 2.0, 2000L),
	RAW_CHICKEN("RAW_CHICKEN:1:0", 2.0, 1.2F, 1.8F, 2.0, 2000L),
	RAW_COD("RAW_FISH:1:0", 1.0, 0.4F, 0.6F, 2.0, 2000L),
	RAW_SALMON("RAW_FISH:1:1", 1.0, 0.4F, 0.6F, 2.0, 2000L),
	ROTTEN_FLESH("ROTTEN_FLESH:1:0", 4.0F, 0.8F, 1.2F, 2.0, 2000L),
	SUSPICIOUS_STEW("SUSPICIOUS_STEW:1:0", 6.0F, 7.2F, 13.2F, 2.0, 2000L),
	/**
	 * Sweet berries are the only entry with a different health value (0.5) and cooldown (400L);
	 * every other entry uses 2.0 and 2000L.
	 */
	SWEET_BERRIES("SWEET_BERRIES:1:0", 2.0F, 0.4F, 1.8F, 0.5, 400L),
	SPIDER_EYE("SPIDER_EYE:1:0", 2.0F, 3.2F, 4.8F, 2.0, 2000L);

	/**
	 * None of these fields are final: the static block reassigns IDHash and reload reassigns the
	 * numbers, and both changes are shared by every user of the constant.
	 */
	private String IDHash;
	private double hungerRestoring;
	private float saturationRestoring, saturationRestoringFullHunger;
	private double healthRestoring;
	private long cooldown;
	
	static {
		// The static block runs after all constants are constructed, so these assignments replace
		// the constructor strings; constants not listed here keep theirs.
		if(ServerVersion.isVersionAtMost(11300)) {
			PUFFERFISH.IDHash = ItemStackUtil.toString(new ItemStack(Material.PUFFERFISH, 1));
			TROPICAL_FISH.IDHash = ItemStackUtil.toString(new ItemStack(Material.TROPICAL_FISH, 1));
			RAW_COD.IDHash = ItemStackUtil.toString(new ItemStack(Material.COD, 1));
			RAW_SALMON.IDHash = ItemStackUtil.toString(new ItemStack(Material.SALMON, 1));
			COOKED_COD.IDHash = ItemStackUtil.toString(new ItemStack(Material.COOKED_COD, 1));
			COOKED_SALMON.IDHash = ItemStackUtil.toString(new ItemStack(Material.COOKED_SALMON, 1));
			GOLDEN_APPLE_ENCHANTED.IDHash = ItemStackUtil.toString(new ItemStack(Material.ENCHANTED_GOLDEN_APPLE, 1));
			MELON.IDHash = ItemStackUtil.toString(new ItemStack(Material.MELON_SLICE, 1));
			CARROT_ITEM.IDHash = ItemStackUtil.toString(new ItemStack(Material.CARROT, 1));
			RAW_CHICKEN.IDHash = ItemStackUtil.toString(new ItemStack(Material.CHICKEN, 1));
			GRILLED_PORK.IDHash = ItemStackUtil.toString(new ItemStack(Material.COOKED_PORKCHOP, 1));
			MUSHROOM_SOUP.IDHash = ItemStackUtil.toString(new ItemStack(Material.MUSHROOM_STEW, 1));
			PORK.IDHash = ItemStackUtil.toString(new ItemStack(Material.PORKCHOP, 1));
			POTATO_ITEM.IDHash = ItemStackUtil.toString(new ItemStack(Material.POTATO, 1));
			RAW_BEEF.IDHash = ItemStackUtil.toString(new ItemStack(Material.BEEF, 1));
		}
	}

	public String toHash() {
		return this.IDHash;
	}

	public ItemStack toItem() {
		// The stack is rebuilt from the current IDHash, so it reflects any replacement made by the
		// static block.
		return ItemStackUtil.toStack(this.IDHash);
	}

	private FoodConstant(final String IDHash, final double FOOD, final float SAT, final float SAT_FULL, final double HP, final long CD) {
		this.IDHash = IDHash;
		this.hungerRestoring = FOOD;
		this.saturationRestoring = SAT;
		this.saturationRestoringFullHunger = SAT_FULL;
		this.healthRestoring = HP;
		this.cooldown = CD;
	}

	/**
	 * Matching ignores the second field and compares the first and third case-insensitively, so
	 * the stack amount need not match the stored string.
	 */
	public static boolean contains(final ItemStack toCheck) {
		String toCheckString = ItemStackUtil.toString(toCheck);
		String[] checkConst = toCheckString.split(":");
		for (final FoodConstant food : values()) {
			String[] foodConst = food.IDHash.split(":");
			if (!checkConst[0].equalsIgnoreCase(foodConst[0])) continue;
			if (checkConst[2].equalsIgnoreCase(foodConst[2])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same matching as contains and returns the first match in declaration order, or null
	 * if nothing matches. If a stack renders as "COOKED_FISH:1:1", it skips past COOKED_COD, whose
	 * third field is 0, and returns COOKED_SALMON.
	 */
	public static FoodConstant getFoodConst(final ItemStack foodConstant) {
		String toCheckString = ItemStackUtil.toString(foodConstant);
		String[] checkConst = toCheckString.split(":");
		for (final FoodConstant food : values()) {
			String[] foodConst = food.IDHash.split(":");
			if (!checkConst[0].equalsIgnoreCase(foodConst[0])) continue;
			if (checkConst[2].equalsIgnoreCase(foodConst[2])) {
				return food;
			}
		}
		return null;
	}
	
	/**
	 * Each value is looked up under the constant name plus a suffix, for example
	 * "APPLE.food-restore". The current value is passed as the default, so a missing key keeps
	 * whatever the constant already holds.
	 */
	public static final void reload() {
		for(FoodConstant food : values()) {
			food.hungerRestoring = EH.getFoodManager().getDouble(food.toString() + ".food-restore", food.hungerRestoring, true);
			food.saturationRestoring = EH.getFoodManager().getFloat(food.toString() + ".saturation-restore", food.saturationRestoring, true);
			food.saturationRestoringFullHunger = EH.getFoodManager().getFloat(
					food.toString() + ".saturation-full-hunger-restore", food.saturationRestoringFullHunger, true);
			food.healthRestoring = EH.getFoodManager().getDouble(food.toString() + ".health-restore", food.healthRestoring, true);
			food.cooldown = EH.getFoodManager().getLong(food.toString() + ".cooldown", food.cooldown, true);
			// The cooldown is divided as a long before conversion, so 2000L logs as "2.0s" while
			// 400L logs as "0.0s".
			if(EH.getGConfig().DEBUG_ON_LOAD) {
				EText.fine("&5FOOD:&e'"+food.hungerRestoring+"', &5SATURATION:&e'"+food.saturationRestoring+
						"', &5HEALTH:&e'"+food.healthRestoring+"', &5CD:&e'"+
						Long.valueOf(food.cooldown / 1000L).doubleValue()+"s', &5TYPE:&e'"+food.toString()+"'");
			}
		}
	}
	
	public double getHungerRestoring() {
		return hungerRestoring;
	}
	
	public float getSaturationRestoring() {
		return saturationRestoring;
	}

	public float getSaturationRestoringFullHunger() {
		return saturationRestoringFullHunger;
	}
	
	public double getHealthRestoring() {
		return healthRestoring;
	}
	
	public long getCooldown() {
		return cooldown;
	}
}
