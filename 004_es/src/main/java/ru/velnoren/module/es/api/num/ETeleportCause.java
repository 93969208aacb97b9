/*
 * Lists the causes an ETeleportEvent can carry.
 */
package ru.velnoren.module.es.api.num;

public enum ETeleportCause {
    PRECONDITION_RESPAWN,
    PRECONDITION_TELEPORT,
    RESPAWN,
    TELEPORT;
}
