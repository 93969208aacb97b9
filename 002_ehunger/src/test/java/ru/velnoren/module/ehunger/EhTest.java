/*
 * Tests the eHunger module's counter model. Each player has a hunger counter held against a cap;
 * any drop in the vanilla food level lowers the counter by one, and the bar shows the counter
 * scaled onto 20. Tests write config.yml before start, then drive joins, food changes, eating,
 * clicks and regeneration through run. They read "[name] counter:cap" lines and the food,
 * saturation and health figures from the output. Player files live under plugins/Core/players,
 * named by the offline-mode UUID of the name. server runs lines in a fresh JVM, so saved state can
 * be checked across a restart.
 */
package ru.velnoren.module.ehunger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import ru.velnoren.module.ehunger.food.FoodConfig;
import standin.PluginHarness;

/**
 * HungerPlayer keeps one instance per player UUID for the life of the JVM, so each test uses
 * player names of its own.
 */
class EhTest extends PluginHarness {
    private static final String CONFIG = "plugins/ElephantModule-eHunger/config.yml";

    private void startWith(String config) throws IOException {
        write(CONFIG, config);
        start();
    }

    @Test
    void loadWritesConfigAndFoodTableAndStartsMetricsOnlyWhenEnabled() throws IOException {
        // With no bStats config enabling it, start prints no metrics line; once enabled: true is
        // written, the next start prints one.
        assertFalse(start().contains("[bStats stand-in]"));
        assertTrue(read(CONFIG).contains("force-to-cap: false"));
        assertTrue(read("plugins/ElephantModule-eHunger/foodManager.yml").contains("APPLE:\n  food-restore: 2.0"));
        // The food table written on load has APPLE restoring 2.0, and the maximum food is 20.
        assertEquals(20.0, FoodConfig.getMaxFood());
        write("plugins/bStats/config.yml", "enabled: true\n");
        assertTrue(start().contains("[bStats stand-in] metrics for ElephantModule-eHunger"));
    }

    @Test
    void counterGoesDownByOneOnADropAndTheBarIsScaledAgainstTheCap() throws IOException {
        startWith("hunger:\n  hunger-cap: 40\n");
        // With cap 40 the counter starts at 40. food 5 and then food 3 are two drops, each costing
        // one whatever its size, so the counter reads 38.
        String out = run("join Counter", "food Counter 5", "food Counter 3");
        assertTrue(out.contains("[Counter] 38.0:40.0"), out);
        // The bar is the counter divided by the cap, times 20: 38 / 40 × 20 = 19.
        assertEquals(19, last("food", out), "38 of 40 is 19 of 20");
        // A rise to 20 passes through unchanged and leaves the counter at 38, so the next drop
        // makes it 37.
        assertEquals(20, last("food", run("food Counter 20")), "a rise passes");
        assertTrue(run("food Counter 3").contains("[Counter] 37.0:40.0"));
    }

    @Test
    void aStoredCapAndCounterAreReadFromThePlayerFile() throws IOException {
        // The name-based UUID of "OfflinePlayer:" plus the name is the one an offline-mode server
        // gives that player, so this file is read for Capped on join.
        write("plugins/Core/players/" + UUID.nameUUIDFromBytes("OfflinePlayer:Capped".getBytes(StandardCharsets.UTF_8)) + ".yml",
                "ehunger:\n  hunger-cap: 40\n  hunger-latest: 30\n");
        start();
        String out = run("join Capped", "food Capped 5");
        // The stored cap is 40 and the counter 30. One drop makes 29, and 29 / 40 × 20 = 14.5
        // shows as 14.
        assertTrue(out.contains("[Capped] 29.0:40.0") && out.endsWith("food 14\n"), out);
    }

    @Test
    void counterStopsAtZero() throws IOException {
        startWith("hunger:\n  hunger-cap: 1\n");
        String out = run("join Floor", "food Floor 19", "food Floor -1");
        // With cap 1, the first drop takes the counter and the bar to 0, and a further drop leaves
        // both at 0.
        assertTrue(out.endsWith("[Floor] 0.0:1.0\nfood 0\n"), out);
    }

    @Test
    void eatingFeedsHealsUsesOneItemAndStartsTheCooldown() throws IOException {
        startWith("general:\n  enable-health-restore: true\n");
        // Damage 5 leaves health at 15, and food 19 puts the bar one below full before eating.
        run("join Eater", "give Eater APPLE 3", "damage Eater FALL 5", "food Eater 19");
        String out = run("eat Eater", "status Eater");
        assertTrue(out.contains("[Eater] 20.0:20.0"), "19 + 2 stops at the cap 20: " + out);
        // The apple heals 2, bringing health to 17, and the stack goes from 3 to 2.
        assertTrue(out.contains("saturation 7.4 health 17.0") && out.contains("[APPLE x2]"), out);
        out = run("eat Eater", "status Eater");
        // The second eat falls inside the cooldown. The message is shown, either 1 or 2 seconds
        // left is accepted, and no apple is used.
        assertTrue(out.matches("(?s).*Your belly is still full\\.\\. [12] seconds left.*"), out);
        assertTrue(out.contains("[APPLE x2]"), out);
    }

    @Test
    void bypassSkipsTheCooldownAndTheMessageCanBeTurnedOff() throws IOException {
        startWith("cooldown:\n  disable-cooldown-message: true\n");
        run("join Bypass", "perm Bypass ehunger.bypass-cooldown", "give Bypass APPLE 3", "join Waiter", "give Waiter APPLE 3");
        // With ehunger.bypass-cooldown both eats go through, using two of the three apples.
        assertTrue(run("eat Bypass", "eat Bypass", "status Bypass").contains("[APPLE x1]"));
        String out = run("eat Waiter", "eat Waiter", "status Waiter");
        // Waiter's second eat is blocked, and because disable-cooldown-message is set, no message
        // is sent.
        assertTrue(out.contains("[APPLE x2]") && !out.contains("belly"), out);
    }

    @Test
    void withoutFoodRestoreOnlyTheFullHungerSaturationIsGiven() throws IOException {
        startWith("general:\n  enable-food-restore: false\n  enable-health-restore: true\n");
        run("join Sated", "give Sated APPLE 1", "food Sated 19");
        String out = run("eat Sated", "status Sated");
        // With food restore off the counter stays at 19, but saturation still rises to 8.6.
        assertTrue(out.contains("[Sated] 19.0:20.0") && out.contains("saturation 8.6"), out);
    }

    @Test
    void itemOutsideTheTableIsLeftToVanilla() throws IOException {
        start();
        run("join Potion", "give Potion POTION 1");
        String out = run("eat Potion", "status Potion");
        // POTION has no entry in the food table, so vanilla handling leaves food at 20 and
        // saturation at 5.0.
        assertTrue(out.contains("ate POTION\nPotion food 20 saturation 5.0 health 20.0"), out);
    }

    @Test
    void instantEatingFeedsOnRightClickInstead() throws IOException {
        startWith("general:\n  enable-instant-eating: true\n");
        run("join Clicker", "give Clicker APPLE 3", "food Clicker 19");
        String out = run("click Clicker", "eat Clicker", "status Clicker");
        // The right click feeds the bar back to 20 and uses one apple. The eat that follows still
        // eats a second apple, leaving one of the three.
        assertTrue(out.contains("[Clicker] 20.0:20.0") && out.contains("ate APPLE") && out.contains("[APPLE x1]"), out);
    }

    @Test
    void autoFeedEatsFromTheInventoryOnceTheBarIsEmpty() throws IOException {
        startWith("hunger:\n  hunger-cap: 1\n");
        run("join Auto", "perm Auto ehunger.auto-feed", "give Auto APPLE 2", "join Manual", "give Manual APPLE 2");
        // With cap 1 the first drop does not use an apple but the second does, and only for the
        // player holding ehunger.auto-feed.
        assertTrue(run("food Auto 19", "status Auto").contains("[APPLE x2]"), "bar not empty yet");
        assertTrue(run("food Auto 19", "status Auto").contains("[APPLE x1]"));
        assertTrue(run("food Manual 19", "food Manual 19", "status Manual").contains("[APPLE x2]"));
    }

    @Test
    void forceToCapHoldsEveryoneWithoutPermissionCheck() throws IOException {
        startWith("force:\n  force-to-cap: true\n  force-cap: 15\n");
        // force-cap 15 holds the bar at 15, both for a drop to 19 and for a rise to 20.
        assertEquals(15, last("food", run("join Forced", "food Forced 19")));
        assertEquals(15, last("food", run("food Forced 20")));
    }

    @Test
    void forceToCapWithPermissionCheckHoldsByPermissionNameOrUuid() throws IOException {
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:ByUuid".getBytes(StandardCharsets.UTF_8));
        // Forced players may be listed by name or by UUID string. With need-permission set,
        // holders of ehunger.force-to-cap are held as well.
        startWith("force:\n  force-to-cap: true\n  need-permission: true\n  force-cap: 15\n  forced-players:\n"
                + "  - ByName\n  - " + uuid + "\n");
        run("join ByPerm", "perm ByPerm ehunger.force-to-cap", "join ByName", "join ByUuid", "join Free");
        assertEquals(15, last("food", run("food ByPerm 19")));
        assertEquals(15, last("food", run("food ByName 19")));
        assertEquals(15, last("food", run("food ByUuid 19")));
        // Free is neither listed nor permitted, so its drop to 19 is kept.
        assertEquals(19, last("food", run("food Free 19")));
    }

    @Test
    void vanillaRegenSwitchCancelsSatiatedRegenOnly() throws IOException {
        startWith("general:\n  enable-vanilla-regen: false\n");
        run("join Regen", "damage Regen FALL 5");
        // With enable-vanilla-regen false, regeneration with cause SATIATED is cancelled, while
        // EATING still heals 15 to 16.
        assertTrue(run("regen Regen SATIATED 1").contains("cancelled"));
        assertEquals(16.0, last("health", run("regen Regen EATING 1")));
    }

    @Test
    void counterIsSavedAfterJoinAndOnQuitAndReadBackAfterARestart() throws Exception {
        String player = "plugins/Core/players/" + UUID.nameUUIDFromBytes("OfflinePlayer:Kept".getBytes(StandardCharsets.UTF_8)) + ".yml";
        // Twenty-one ticks after joining, the full counter of 20.0 is on disk. The later quit
        // stores 19 after one drop.
        String out = server("join Kept", "wait 21");
        assertTrue(read(player).contains("hunger-latest: 20.0"), out);
        server("join Kept", "food Kept 19", "quit Kept");
        assertTrue(read(player).contains("hunger-latest: 19.0"));
        out = server("join Kept", "food Kept 19");
        // After the restart the saved 19 is read back, so one more drop gives 18.
        assertTrue(out.contains("[Kept] 18.0:20.0"), out);
    }

    /** Runs the lines in a server of its own process, so that each call is a restart. */
    private static String server(String... lines) throws Exception {
        // Starts the same Java with the test classpath, running standin.Main on the plugin.dir
        // system property, with stderr merged into the output read below.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "standin.Main", System.getProperty("plugin.dir"))
                .redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            // Closing the stream after writing lets the process see the end of its input after the
            // last line.
            in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test and shows the whole output.
        assertEquals(0, process.waitFor(), out);
        return out;
    }
}
