/*
 * Stand-in for the older core library's version check; it hands on to VersionResolver.
 */
package ru.asl.api.ejcore.utils;

import ru.velnoren.ejcore.resolver.VersionResolver;

public final class ServerVersion {
    private ServerVersion() {
    }

    public static boolean isVersionAtMost(int version) {
        return VersionResolver.isVersionAtMost(version);
    }
}
