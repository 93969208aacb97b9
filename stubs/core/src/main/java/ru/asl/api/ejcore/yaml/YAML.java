/*
 * Stand-in for the older core library's YAML file: the same files as ru.velnoren.ejcore's YAML.
 */
package ru.asl.api.ejcore.yaml;

import java.io.File;

import org.bukkit.entity.Player;

public class YAML extends ru.velnoren.ejcore.yaml.YAML {
    public YAML(File file) {
        super(file);
    }

    public static YAML getPlayerFile(Player player) {
        return new YAML(playerFile(player));
    }
}
