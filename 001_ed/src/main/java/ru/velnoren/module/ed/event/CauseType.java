/*
 * Tags which of four attacker and victim pairings, player or not, an entity damage event came
 * from.
 */
package ru.velnoren.module.ed.event;

public enum CauseType {
    ENTITY_TO_ENTITY,
    ENTITY_TO_PLAYER,
    PLAYER_TO_ENTITY,
    PLAYER_TO_PLAYER;

    private static CauseType parse(String name) {
        return CauseType.valueOf(CauseType.class, name);
    }

    private static CauseType[] copyValues() {
        return CauseType.values().clone();
    }
}
