/*
 * Tests the eSpawn module, which keeps named spawns in spawns.yml and each player's assigned spawn
 * in config.yml. It moves players there through the /sp command and on respawn, and it checks
 * other teleports. A teleport to a spawn fires a public event, and listeners can cancel it to skip
 * the safety steps. Unless those steps are skipped, a high spawn is snapped to the ground, and the
 * teleport is cancelled with a message when the block under the target is a material the config
 * forbids. startWith sets a common scene: Steve holds emodule.es.spawn and stands away from the
 * spawn at 30 64 30, and Alex is an op.
 */
package ru.velnoren.module.es;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.yaml.snakeyaml.Yaml;

import ru.velnoren.module.es.api.ETeleportEvent;
import ru.velnoren.module.es.api.RespawnToESpawnEvent;
import ru.velnoren.module.es.api.TeleportToESpawnEvent;
import standin.PluginHarness;

class EsTest extends PluginHarness {
    private static final String DIR = "plugins/ElephantModule-eSpawn/";
    /**
     * Both messages are matched word for word in the output, so they must match the text the
     * plugin sends.
     */
    private static final String UNSAFE = "This zone is unsafely, teleport cancelled";
    private static final String NO_PERMISSION = "You don't have permission to do that";

    /**
     * Players are stored in the spawn list by this name-based offline-mode UUID string.
     */
    private static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Starts with that config, Steve at 30 64 30 with emodule.es.spawn, and Alex an op. */
    private void startWith(String config) throws IOException {
        write(DIR + "config.yml", config);
        start();
        run("join Steve", "perm Steve emodule.es.spawn", "move Steve 30 64 30", "join Alex", "op Alex");
    }

    @Test
    @SuppressWarnings("unchecked")
    void loadWritesConfigAndTheDefaultSpawnFromTheWorldSpawn() throws IOException {
        // Here start reports metrics without any bStats config being written first.
        assertTrue(start().contains("[bStats stand-in] metrics for ElephantModule-eSpawn"));
        assertTrue(read(DIR + "config.yml").contains("max-safe-height: 10"));
        Map<String, Object> spawns = new Yaml().load(read(DIR + "spawns.yml"));
        Map<String, Object> spawn = (Map<String, Object>) spawns.get("default");
        // The default spawn is taken from the world spawn at 0 64 0 in world.
        assertEquals(List.of("world", 0.0, 64.0, 0.0), List.of(spawn.get("world"), spawn.get("x"), spawn.get("y"), spawn.get("z")));
        assertTrue(run("join Alex", "op Alex", "cmd Alex sp info").contains("default: world:world location:0 64 0"));
    }

    @Test
    void spTeleportsThePlayerToTheirSpawnThroughThePublicEvent() throws IOException {
        startWith("");
        List<String> fired = new ArrayList<>();
        listen(new Listener() {
            @EventHandler
            void on(TeleportToESpawnEvent event) {
                fired.add(event.getTeleported().getName() + " " + event.getCause());
            }
        });
        // With no assignment Steve goes to default, and the event fires once with the cause
        // TELEPORT.
        assertTrue(run("cmd Steve sp", "status Steve").contains("at world 0.0 64.0 0.0"));
        assertEquals(List.of("Steve TELEPORT"), fired);
        // The console is refused because it is not a player. Bob lacks emodule.es.spawn and is
        // refused as well.
        assertTrue(run("cmd console sp").contains("Only a player can do that"));
        assertTrue(run("join Bob", "cmd Bob sp").contains(NO_PERMISSION));
    }

    @Test
    void spSnapsAHighSpawnToTheGroundAndChecksWhatLiesRightUnderIt() throws IOException {
        startWith("teleport-to-lava: false\n");
        // Alex sets the spawn high at 5 70 5 and assigns it to Steve.
        run("move Alex 5 70 5", "cmd Alex sp set high", "cmd Alex sp point Steve high");
        // The spawn's y of 70 is snapped down to 64, the standing height over the ground.
        assertTrue(run("cmd Steve sp", "status Steve").contains("at world 5.0 64.0 5.0"));
        // Lava at 5 63 5 is the block under the snapped spot. With teleport-to-lava false the
        // teleport is cancelled, and Steve stays at 30 64 30.
        String out = run("move Steve 30 64 30", "block 5 63 5 LAVA", "cmd Steve sp", "status Steve");
        assertTrue(out.contains("[Steve] " + UNSAFE) && out.contains("at world 30.0 64.0 30.0"), out);
    }

    @Test
    void aTopLevelKeyThatIsNoSpawnIsSkipped() throws IOException {
        // A top-level key with no spawn fields is skipped on load, and default is still created
        // from the world spawn.
        write(DIR + "spawns.yml", "junk: 5\n");
        startWith("");
        assertTrue(run("cmd Alex sp info").contains("default: world:world location:0 64 0"));
    }

    @ParameterizedTest
    @CsvSource({"teleport-to-lava, LAVA", "teleport-to-water, WATER", "teleport-to-fire, FIRE"})
    void spIsCancelledOverADisallowedMaterial(String key, String material) throws IOException {
        startWith(key + ": false\n");
        // The disallowed block at 0 63 0 lies right under the default spawn.
        String out = run("block 0 63 0 " + material, "cmd Steve sp", "status Steve");
        assertTrue(out.contains("[Steve] " + UNSAFE) && out.contains("at world 30.0 64.0 30.0"), out);
    }

    @Test
    void withoutSnappingADropOverMaxSafeHeightIsCancelled() throws IOException {
        // This spawn at y 80 has teleport-to-ground false, so it is not snapped.
        write(DIR + "spawns.yml", "default:\n  world: world\n  x: 0.0\n  y: 80.0\n  z: 0.0\n  yaw: 0.0\n  pitch: 0.0\n"
                + "  teleport-to-ground: false\n");
        startWith("enable-safe-teleport: false\n");
        // With safe teleport off, the drop from 80 to the standing height of 64 is 16 blocks. That
        // is more than the max-safe-height of 10 written on load, so the teleport is cancelled and
        // Steve stays at 30.
        assertTrue(run("cmd Steve sp", "status Steve").contains(UNSAFE + "\nSteve food 20 saturation 5.0 health 20.0 at world 30.0"));
        startWith("enable-safe-teleport: false\nmax-safe-height: 20\n");
        // With the limit at 20, the same 16-block drop is allowed.
        assertFalse(run("cmd Steve sp").contains(UNSAFE));
    }

    @Test
    void listenersCanCancelTheTeleportOrDropItsSafetySteps() throws IOException {
        startWith("teleport-to-lava: false\n");
        listen(new Listener() {
            @EventHandler
            void on(ETeleportEvent event) {
                // Every TeleportToESpawnEvent is cancelled, and for Alex every other
                // ETeleportEvent is cancelled as well.
                if (event instanceof TeleportToESpawnEvent) {
                    event.setCancelled(true);
                } else if (event.getTeleported().getName().equals("Alex")) {
                    event.setCancelled(true);
                }
            }
        });
        run("block 0 63 0 LAVA", "move Alex 30 64 30");
        // A cancelled TeleportToESpawnEvent still moves Steve, but to the raw 0 63 0, without
        // snapping or the lava check.
        assertTrue(run("cmd Steve sp", "status Steve").contains("at world 0.0 63.0 0.0"), "no snapping, no lava check");
        String out = run("cmd Alex sp", "status Alex");
        // Alex's other cancelled event ends in the unsafe message and leaves him at 30 64 30.
        assertTrue(out.contains("[Alex] " + UNSAFE) && out.contains("at world 30.0 64.0 30.0"), out);
    }

    @Test
    void spWithANameTeleportsThatPlayerForHoldersOfOthers() throws IOException {
        startWith("");
        // As op, Alex sends Steve to his spawn with sp followed by a name. Bob holds only
        // emodule.es.spawn, so he is refused and Steve stays put.
        assertTrue(run("cmd Alex sp Steve", "status Steve").contains("at world 0.0 64.0 0.0"));
        run("move Steve 30 64 30", "join Bob", "perm Bob emodule.es.spawn");
        assertTrue(run("cmd Bob sp Steve", "status Steve").contains(NO_PERMISSION + "\nSteve food 20 saturation 5.0 health 20.0 at world 30.0"));
    }

    @Test
    void helpListsTheCommandsTheSenderMayUse() throws IOException {
        startWith("");
        run("perm Steve emodule.es.help", "perm Steve emodule.es.info");
        String out = run("cmd Steve sp help");
        // Steve sees only the lines for the nodes he holds: sp, help and info, but not set or sp
        // [player].
        assertTrue(out.contains("/sp - Teleports to your spawn point\n") && out.contains("/sp help - Show all plugin commands\n")
                && out.contains("/sp info [player] - ") && !out.contains("/sp set") && !out.contains("/sp [player]"), out);
        out = run("cmd Alex sp help");
        // Each help line ends with the permission node it needs, and Alex as op also sees set and
        // point.
        assertTrue(out.contains("/sp set [spawnName] - Creates spawn [spawnName] or set default with locations which you stand - emodule.es.spawnset")
                && out.contains("/sp point <player> <spawnName> - "), out);
    }

    @Test
    void infoListsSpawnsOrGivesAPlayersSpawn() throws IOException {
        startWith("");
        run("move Alex 5 70 5", "cmd Alex sp set home");
        String out = run("cmd Alex sp info");
        // Info lists each spawn by name, world and block coordinates, so the new home at 5 70 5
        // appears next to default.
        assertTrue(out.contains("default: world:world location:0 64 0") && out.contains("home: world:world location:5 70 5"), out);
        // Steve has no assignment, so default is reported for him.
        assertTrue(run("cmd Alex sp info Steve").contains("Steve spawn loc: default"));
        assertTrue(run("cmd Alex sp info Nobody").contains("That player is not online"));
    }

    @Test
    void setCreatesTheSpawnAtThePlayerAndReloadsIt() throws IOException {
        startWith("");
        run("move Alex 5 70 5");
        assertTrue(run("cmd Alex sp set home").contains("[Alex] Spawn home successfuly created"));
        // set saves the spawn at the player's position without snapping, so y stays at 70.
        assertTrue(read(DIR + "spawns.yml").contains("home:\n  world: world\n  x: 5.0\n  y: 70.0\n  z: 5.0"));
        run("move Alex 7 64 7");
        // Without a name, set overwrites default, and the next sp uses the new spot at once.
        assertTrue(run("cmd Alex sp set").contains("[Alex] Spawn default successfuly created"));
        assertTrue(run("cmd Steve sp", "status Steve").contains("at world 7.0 64.0 7.0"));
        assertTrue(run("cmd console sp set").contains("Only a player can do that"));
    }

    @Test
    void pointAssignsTheSpawnToThePlayerReplacingTheirEarlierEntry() throws IOException {
        // The list starts with an entry by name, which point replaces with an entry by UUID.
        startWith("player-spawn-list:\n- Steve;default\n");
        run("move Alex 5 64 5", "cmd Alex sp set home");
        assertTrue(run("cmd Alex sp point Steve home").contains("[Alex] Spawnpoint for player Steve succesfully changed to home"));
        run("cmd Alex sp point Steve home");
        // Pointing twice still leaves one line after the key, the UUID followed by ";home".
        assertTrue(read(DIR + "config.yml").contains("player-spawn-list:\n- " + uuid("Steve") + ";home\n"));
        assertTrue(run("cmd Steve sp", "status Steve").contains("at world 5.0 64.0 5.0"));
        // A spawn name that does not exist is refused, and so is a player who is not online.
        assertTrue(run("cmd Alex sp point Steve nowhere").contains("Spawn nowhere not exist"));
        assertTrue(run("cmd Alex sp point Nobody home").contains("That player is not online"));
    }

    @Test
    void respawnGoesToThePlayersSpawnUnlessItIsUnsafe() throws IOException {
        startWith("teleport-to-lava: false\n");
        List<String> fired = new ArrayList<>();
        listen(new Listener() {
            @EventHandler
            void on(RespawnToESpawnEvent event) {
                fired.add(event.getCause().name());
            }
        });
        run("move Alex 5 70 5", "cmd Alex sp set home", "cmd Alex sp point Steve home");
        // Respawn goes to Steve's home, snapped from 70 to 64, and fires the event with the cause
        // RESPAWN.
        assertTrue(run("respawn Steve").contains("respawn at world 5.0 64.0 5.0"));
        assertEquals(List.of("RESPAWN"), fired);
        // With lava under home, respawn falls back to the default spawn at 0 64 0.
        assertTrue(run("block 5 63 5 LAVA", "respawn Steve").contains("respawn at world 0.0 64.0 0.0"));
    }

    @Test
    void otherTeleportsOntoADisallowedMaterialAreCancelled() throws IOException {
        startWith("teleport-to-water: false\n");
        String out = run("block 3 63 3 WATER", "tp Steve 3 64 3", "tp Steve 4 64 4");
        // The tp onto water is cancelled with the message, and the next tp to dry ground goes
        // through.
        assertTrue(out.contains("[Steve] " + UNSAFE + "\ncancelled\nat world 4.0 64.0 4.0"), out);
        startWith("teleport-to-water: false\ncheck-any-teleport: false\n");
        // With check-any-teleport false, other teleports are no longer checked against the
        // materials.
        assertTrue(run("block 3 63 3 WATER", "tp Steve 3 64 3").contains("at world 3.0 64.0 3.0"));
    }
}
