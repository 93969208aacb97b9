/*
 * Stand-in for the older core library's plug-in base: onEnable readies ru.asl.core.Core for this
 * plug-in and runs init().
 */
package ru.asl.api.bukkit.plugin;

import ru.asl.core.Core;

public abstract class EJPlugin extends ru.velnoren.ejcore.bukkit.plugin.EJPlugin {
    @Override
    public final void loading() {
        Core.load(this);
        init();
    }

    public abstract void init();
}
