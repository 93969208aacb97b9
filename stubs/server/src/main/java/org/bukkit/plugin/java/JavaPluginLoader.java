/*
 * Stand-in for Bukkit's plug-in loader: it reads plugin.yml from a plug-in jar or class folder,
 * with a class loader of its own, creates `main` and declares the commands.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    public static JavaPlugin load(Server server, File file, Consumer<PluginCommand> commands) {
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()},
                    JavaPluginLoader.class.getClassLoader());
            URL description = loader.findResource("plugin.yml");
            if (description == null) {
                throw new IllegalArgumentException("no plugin.yml in " + file);
            }
            Map<String, Object> yml;
            try (InputStream in = description.openStream()) {
                yml = new Yaml().load(in);
            }
            // Skips Bukkit's checks on plugin.yml, such as a required name and version.
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor()
                    .newInstance();
            plugin.server = server;
            plugin.name = (String) yml.get("name");
            Object declared = yml.get("commands");
            if (declared instanceof Map<?, ?> map) {
                for (Object name : map.keySet()) {
                    // Starts with no executor; in Bukkit a command defaults to its plug-in as
                    // executor.
                    commands.accept(new PluginCommand(String.valueOf(name).toLowerCase()));
                }
            }
            return plugin;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot load " + file, e);
        }
    }
}
