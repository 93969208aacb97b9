/*
 * Stand-in for the older core plug-in's statics. ru.asl.api's EJPlugin readies them for the
 * plug-in it enables: the core's config (plugins/Core/config.yml, with max-hunger.base, the hunger
 * that a new player starts with and its cap) and the event loader. This stand-in has no attribute
 * module, so getAttr() is always null.
 */
package ru.asl.core;

import java.io.File;

import org.bukkit.event.Listener;

import ru.asl.api.bukkit.plugin.EJPlugin;
import ru.asl.api.ejcore.yaml.EJConf;

public final class Core {
    private static EJConf cfg;
    private static EventLoader eventLoader;

    private Core() {
    }

    public static void load(EJPlugin plugin) {
        eventLoader = new EventLoader(plugin);
        cfg = new EJConf(new File("plugins/Core/config.yml"), plugin) {
            @Override
            public void loadConfig() {
                getInt("max-hunger.base", 20, true);
            }
        };
    }

    public static EJConf getCfg() {
        return cfg;
    }

    public static EventLoader getEventLoader() {
        return eventLoader;
    }

    public static Attributes getAttr() {
        return null;
    }

    /** The optional attribute module, which the stand-in lacks. */
    public interface Attributes {
        Object getByKey(String key);
    }

    public static final class EventLoader {
        private final EJPlugin plugin;

        private EventLoader(EJPlugin plugin) {
            this.plugin = plugin;
        }

        /** Registers the listener with the server; the key only names it. */
        public void addListener(String key, Listener listener) {
            plugin.loadListener(listener);
        }
    }
}
