/*
 * Stand-in for the core library's version check. A number such as 11300 stands for 1.13.0 and is
 * compared with the server's version: isVersionAtMost(v) holds when v is at most the server's,
 * isVersionAtLeast(v) when v is at least the server's.
 */
package ru.velnoren.ejcore.resolver;

import org.bukkit.Bukkit;

public final class VersionResolver {
    private VersionResolver() {
    }

    private static int server() {
        String[] part = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        return Integer.parseInt(part[0]) * 10000 + Integer.parseInt(part[1]) * 100
                + (part.length > 2 ? Integer.parseInt(part[2]) : 0);
    }

    public static boolean isVersionAtMost(int version) {
        return version <= server();
    }

    public static boolean isVersionAtLeast(int version) {
        return version >= server();
    }
}
