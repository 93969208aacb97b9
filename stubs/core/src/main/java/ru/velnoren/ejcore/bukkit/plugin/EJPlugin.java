/*
 * Stand-in for the core library's plug-in base: onEnable runs loading().
 */
package ru.velnoren.ejcore.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class EJPlugin extends JavaPlugin {
    @Override
    public void onEnable() {
        loading();
    }

    public abstract void loading();

    public void loadListener(Listener listener) {
        getServer().getPluginManager().registerEvents(listener, this);
    }
}
