/*
 * Turns damage-source ranges from sources.yml into random damage multipliers. Entries under
 * sources.<key> are strings such as "1.2-1.5"; any entry that cannot be used falls back to the
 * 1.1–1.25 default pair.
 */
package ru.velnoren.module.ed.config;

import java.io.File;

import ru.asl.api.bukkit.message.EText;
import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.asl.api.ejcore.value.MathUtil;
import ru.asl.api.ejcore.value.Pair;
import ru.asl.api.ejcore.yaml.EJConf;
import ru.velnoren.module.ed.event.DamageSource;

public class EternalSources extends EJConf {

    private static final Pair<Double, Double> DEF_MOD_PERCENT = new Pair<>("default_mod", 1.1, 1.25);

    public EternalSources(File config, EJPlugin ej) {
        super(config, ej);
    }

    /**
     * Multiplies the damage by the factor MathUtil.getRandomRange returns for the ENTITY_ATTACK
     * bounds, or for 1.1 and 1.25 when that entry falls back.
     */
    public double applyEntityDamageEvent(double damage) {
        Pair<Double, Double> rng = getRange(DamageSource.ENTITY_ATTACK);
        return damage * MathUtil.getRandomRange(rng.getFirst(), rng.getSecond());
    }

    @Override
    public void loadConfig() {
    }

    public Pair<Double, Double> getRange(DamageSource sourceType) {
        final String ch = getString("sources." + sourceType.getKey());
        if (ch == null) return DEF_MOD_PERCENT;
        // A negative bound breaks the split: "-1-2" yields three parts, so the default is
        // returned.
        String[] range = ch.split("-");
        if (range.length != 2) return DEF_MOD_PERCENT;
        try {
            // An upper bound of zero, such as "0-0", also falls back to the default.
            if (Double.parseDouble(range[1]) == 0) return DEF_MOD_PERCENT;
            return new Pair<>(sourceType.name(), Double.parseDouble(range[0]), Double.parseDouble(range[1]));
        } catch (NumberFormatException ex) {
            EText.warn(getString("sources."+sourceType.getKey()) + "; Source " + sourceType.getKey() + " must be a double range");
            ex.printStackTrace();
        }
        return DEF_MOD_PERCENT;
    }

}
