/*
 * Plugin entry point. On loading, it stores itself in a static field and reads two YAML files into
 * static config holders. It registers the hunger listener and starts metrics only when the bStats
 * config has enabled set. It then refreshes food bounds and registers one of two eating listeners.
 * Other classes reach this shared state through the static getters, which return null until
 * loading has run.
 */
package ru.velnoren.module.ehunger;

import java.io.File;

import ru.velnoren.ejcore.bukkit.chat.EText;
import ru.velnoren.ejcore.bukkit.plugin.EJPlugin;
import ru.velnoren.ejcore.yaml.YAML;
import ru.velnoren.module.ehunger.food.FoodConfig;
import ru.velnoren.module.ehunger.listener.ConsumeListener;
import ru.velnoren.module.ehunger.listener.HungerListener;
import ru.velnoren.module.ehunger.listener.InteractListener;

public class EH extends EJPlugin {

    private static Metrics metrics;
    private static FoodConfig foodConfig;
    private static HungerConfig cfg;
    private static EH plugin;

    public static FoodConfig getFoodManager() {
        return foodConfig;
    }

    public static HungerConfig getGConfig() {
        return cfg;
    }

    public static EH getInstance() {
        return plugin;
    }

    public void loading() {
        EText.sendLine();
        EText.sendInfo("&aEHunger Initialization!");

        // This must be assigned before the configs are built, because their constructors receive
        // getInstance(); setting it later would hand them null.
        plugin = this;

        cfg = new HungerConfig(new File("plugins/ElephantModule-eHunger/config.yml"), getInstance());
        foodConfig = new FoodConfig(new File("plugins/ElephantModule-eHunger/foodManager.yml"), getInstance());

        loadListener(new HungerListener());

        // Встраивание статистики
        if(new YAML(new File("plugins/bStats/config.yml")).getBoolean("enabled"))  {
            metrics = new Metrics(this);
        }

        FoodConfig.refreshBounds();

        // Exactly one eating listener is registered: the interact one when instant eating is
        // enabled, the consume one otherwise.
        if (cfg.enableInstantEating) loadListener(new InteractListener());
        else loadListener(new ConsumeListener());
        EText.sendInfo("&aCompleted!");
        EText.sendLine();
    }
}
