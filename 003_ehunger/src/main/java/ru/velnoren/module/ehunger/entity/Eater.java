package ru.velnoren.module.ehunger.entity;

import org.bukkit.entity.Player;

import ru.asl.api.ejcore.entity.EPlayer;
import ru.asl.api.ejcore.time.Cooldown;
import ru.asl.api.ejcore.yaml.YAML;
import ru.asl.core.Core;

/**
 * Класс помощник и хранилище констант
 */
public class Eater {
	/**
	 * Keys in the player's temp settings. The current value is on the module's own scale, not the
	 * vanilla 0..20 bar.
	 */
	public static final String HUNGER_MAX = "hunger-cap";
	public static final String HUNGER_CURRENT = "hunger-current";
	
	/**
	 * Инициализация {@link Player} в {@link EPlayer}. Проверка его еды и.т.д. сохраненных в {@link YAML}
	 * @param p - игрок
	 */
	public static void initPlayer(Player p) {
		YAML y = YAML.getPlayerFile(p);
		EPlayer rpg = EPlayer.getEPlayer(p);
		// A stored negative value is ignored, keeping any value already in temp settings. A
		// missing key starts the player at the configured base and writes that back.
		if(y.contains("ehunger.hunger-latest")) {
			if(y.getInt("ehunger.hunger-latest") > -1) rpg.getTempSettings().setCustom(HUNGER_CURRENT, y.getInt("ehunger.hunger-latest"));
		} else {
			rpg.getTempSettings().setCustom(HUNGER_CURRENT, Core.getCfg().getInt("max-hunger.base"));
			save(p);
		}
		// A stored cap of zero or less is skipped.
		if(y.contains("ehunger.hunger-cap")) {
			if(y.getInt("ehunger.hunger-cap") > 0) changeMaxHunger(p,y.getInt("ehunger.hunger-cap"));
		} else changeMaxHunger(p, Core.getCfg().getInt("max-hunger.base"));
	}
	/**
	 * Сохранение данных
	 * @param p - игрок
	 */
	public static void save(Player p) {
		YAML.getPlayerFile(p).set("ehunger.hunger-latest",getCurrentHunger(p));
	}
	/**
	 * Возвращает текущую еду игрока
	 * @param p - игрок
	 * @return Текущую еду
	 */
	public static double getCurrentHunger(Player p) {
		return EPlayer.getEPlayer(p).getTempSettings().get(HUNGER_CURRENT);
	}
	/**
	 * Возвращает максимальную еду (если это поддерживается)
	 * @param p - игрок
	 * @return Максимальное значение еды
	 */
	public static double getMaxHunger(Player p) {
		// Without the attribute system, the cap is the one changeMaxHunger stored, or 20, the
		// vanilla bar, before one is stored.
		if(Core.getAttr() != null) return EPlayer.getEPlayer(p).getStatValue(Core.getAttr().getByKey("MAX_HUNGER"))[0];
		double cap = EPlayer.getEPlayer(p).getTempSettings().get(HUNGER_MAX);
		return cap > 0 ? cap : 20;
	}
	/**
	 * Изменяет максимальное значение еды
	 * @param p - игрок
	 * @param newCap - новое значение
	 */
	public static void changeMaxHunger(Player p,double newCap) {
		EPlayer.getEPlayer(p).getTempSettings().setCustom(HUNGER_MAX, newCap);
		calculateHunger(p);
	}
	/**
	 * Уменьшает значение сытости
	 * @param p - игрок
	 * @param decrease - количество сытости
	 */
	public static void descreaseCurrent(Player p, double decrease) {
		double d = getCurrentHunger(p);
		// Clamps at zero: 0.5 minus 1 gives 0, not -0.5.
		if(d-decrease<0) d = 0;
		else d-=decrease;
		EPlayer.getEPlayer(p).getTempSettings().setCustom(HUNGER_CURRENT,d);
		calculateHunger(p);
	}
	/**
	 * Увеличивает значение сытости
	 * @param p - игрок
	 * @param inrease - количество сытости
	 */
	public static void inreaseCurrent(Player p, int inrease) {
		double d = getCurrentHunger(p);
		double max = getMaxHunger(p);
		// Clamps at the max: 18 plus 5 with a max of 20 gives 20.
		if(d+inrease>max) d = max;
		else d+=inrease;
		EPlayer.getEPlayer(p).getTempSettings().setCustom(HUNGER_CURRENT,d);
		calculateHunger(p);
	}
	/**
	 * Проверка кулдауна на поедание еды
	 * @param p - игрок
	 * @return Готово ли к поеданию
	 */
	public static boolean checkCooldown(Player p) {
		return Cooldown.isCooldownEnded(p, "eat");
	}
	/**
	 * Кормит игрока
	 * @param p - игрок
	 * @param feedValue - количество еды
	 * @param saturation - количество насыщения
	 */
	public static void feed(Player p, int feedValue, float saturation) {
		// Vanilla food is fed 0 and gets only saturation. The amount goes to the custom value so
		// the bar is recomputed from it.
		EPlayer.getEPlayer(p).feed(0, saturation);
		inreaseCurrent(p, feedValue);
	}
	/**
	 * Внутренний метод для высчитывания еды
	 * @param p - игрок
	 */
	private static void calculateHunger(Player p) {
		double curr = getCurrentHunger(p);
		double max = getMaxHunger(p);
		
		// Scales current/max onto the 0..20 bar, rounding down: 15 of 40 gives floor(7.5) = 7. Max
		// must be positive.
		p.setFoodLevel((int)Math.floor(curr/max*20));
	}
}
