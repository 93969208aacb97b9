package ru.velnoren.module.ehunger;

import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.asl.core.Core;
import ru.velnoren.module.ehunger.listener.GeneralListener;
import ru.velnoren.module.ehunger.listener.InstantListener;
import ru.velnoren.module.ehunger.listener.NonInstantListener;
import ru.velnoren.module.ehunger.manager.FoodManager;

public class EH extends EJPlugin {
	private static FoodManager fm;
	private static GeneralConfig cfg;
	private static EH plugin;
	
	/*
	 * Возвращает {@link FoodManager}, менеждер хранящий информацию о еде.
	 * Так же см. {@link FoodManager API}
	 */
	public static FoodManager getFoodManager() {
		return fm;
	}
	/*
	 * Возвращает {@link GeneralConfig}, хранящий данные конфигурации.
	 * Так же см. {@link GeneralConfig API}, {@link EJConf}
	 */
	public static GeneralConfig getGConfig() {
		return cfg;
	}
	public static EH getInstance() {
		return plugin;
	}
	
	/**
	 * Sets the static fields, so the static getters return null until this runs.
	 */
	public void init() {
		plugin = this;
		// The config is built first because the eating mode below reads it.
		cfg = new GeneralConfig(getDataFolder()+"/config.yml",getInstance());
		fm = new FoodManager(getDataFolder()+"/foodManager.yml",getInstance());
		Core.getEventLoader().addListener("ehunger-general", new GeneralListener());
		fm.init();
		// The eating mode is fixed at startup: only one of the two eat listeners is ever
		// registered.
		if(cfg.INSTANT_EATING) {
			Core.getEventLoader().addListener("ehunger-instant", new InstantListener());
		} else Core.getEventLoader().addListener("ehunger-non-instant", new NonInstantListener());
	}
}
