/*
 * Tests the eHunger variant that stores hunger in the player file and maps it onto the bar against
 * a base or a stored cap, with a lock-hunger option. Players are read in 20 ticks after joining,
 * so startWith waits 21 ticks before a test drives food, eating, clicks and regeneration through
 * run. playerFile builds the path of the stored data from the offline-mode UUID. Tests read that
 * file to see what was saved after each drop and on quit.
 */
package ru.velnoren.module.ehunger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import ru.velnoren.module.ehunger.manager.FoodManager;
import standin.PluginHarness;

class EhAslTest extends PluginHarness {
    private static final String CONFIG = "plugins/ElephantModule-eHunger/config.yml";

    private static String playerFile(String name) {
        // Player data files are named by the name-based UUID of "OfflinePlayer:" plus the name.
        return "plugins/Core/players/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".yml";
    }

    /** Starts with that config, and the player online and read in (20 ticks after joining). */
    private void startWith(String config, String player) throws IOException {
        write(CONFIG, config);
        start();
        run("join " + player, "wait 21");
    }

    @Test
    void loadWritesConfigAndFoodTableAndSetsTheBounds() throws IOException {
        start();
        assertTrue(read(CONFIG).contains("lock-hunger:\n  enabled: false"));
        // In this table APPLE restores 4.0, and food restore is bounded between 1 and 20.
        assertTrue(read("plugins/ElephantModule-eHunger/foodManager.yml").contains("APPLE:\n  food-restore: 4.0"));
        assertEquals(20.0, FoodManager.getMaxFoodRestore());
        assertEquals(1.0, FoodManager.getMinFoodRestore());
    }

    @Test
    void joinReadsTheSavedHungerAndQuitSavesIt() throws IOException {
        // Core's max-hunger base of 10 is the level a new player starts with, while the bar still
        // shows a full 20.
        write("plugins/Core/config.yml", "max-hunger:\n  base: 10\n");
        start();
        assertFalse(run("join Steve").contains("error"));
        assertTrue(run("wait 21", "status Steve").contains("food 20 "), "a new player starts full, at the base");
        assertTrue(read(playerFile("Steve")).contains("hunger-latest: 10.0"));
        // Two drops lower 10 to 8, and the quit saves that value.
        run("food Steve 9", "food Steve 8", "quit Steve");
        assertTrue(read(playerFile("Steve")).contains("hunger-latest: 8.0"));
        write(playerFile("Steve"), "ehunger:\n  hunger-latest: 7\n");
        // A stored 7 against the base of 10 gives 7 / 10 × 20 = 14 on the bar.
        assertTrue(run("join Steve", "wait 21", "status Steve").contains("food 14 "), "7 of the base 10");
        write(playerFile("Alex"), "ehunger:\n  hunger-cap: 40\n  hunger-latest: 30\n");
        // A stored cap overrides the base: 30 / 40 × 20 = 15.
        assertTrue(run("join Alex", "wait 21", "status Alex").contains("food 15 "), "30 of the stored 40");
    }

    @Test
    void loweringTheLevelCostsOneUnitAndIsSavedWhileRisingPasses() throws IOException {
        startWith("", "Steve");
        // With no Core base the level starts at 20. The drop costs one unit and is saved at once
        // as 19.0.
        assertEquals(19, last("food", run("food Steve 5")));
        assertTrue(read(playerFile("Steve")).contains("hunger-latest: 19.0"));
        assertEquals(20, last("food", run("food Steve 20")));
    }

    @Test
    void hungerStopsAtZero() throws IOException {
        write(playerFile("Steve"), "ehunger:\n  hunger-latest: 0\n");
        startWith("", "Steve");
        // Starting from a stored 0, a further drop stays at 0, and 0.0 is saved back.
        assertEquals(0, last("food", run("food Steve -1")));
        assertTrue(read(playerFile("Steve")).contains("hunger-latest: 0.0"));
    }

    @Test
    void eatingFeedsUpToTheMaximumHealsUsesOneItemAndStartsTheCooldown() throws IOException {
        startWith("general:\n  enable-health-restore: true\n", "Steve");
        run("give Steve APPLE 3", "damage Steve FALL 5", "food Steve 19");
        String out = run("eat Steve", "status Steve");
        // Here the vanilla eat is cancelled and the plugin's own feeding sets food 20, saturation
        // 7.4 and health 17. The new level of 20 is saved.
        assertTrue(out.contains("cancelled") && out.contains("food 20 saturation 7.4 health 17.0") && out.contains("[APPLE x2]"), out);
        assertTrue(read(playerFile("Steve")).contains("hunger-latest: 20.0"));
        out = run("eat Steve", "status Steve");
        // The second eat lands inside the cooldown, so the message is shown and the stack stays at
        // two.
        assertTrue(out.matches("(?s).*Your belly is still full\\.\\. [12] seconds left.*") && out.contains("[APPLE x2]"), out);
    }

    @Test
    void bypassSkipsTheCooldown() throws IOException {
        startWith("", "Steve");
        run("perm Steve ehunger.bypass-cooldown", "give Steve APPLE 3");
        String out = run("eat Steve", "eat Steve", "status Steve");
        // With the bypass permission, two eats use two of the three apples and no cooldown message
        // appears.
        assertTrue(out.contains("[APPLE x1]") && !out.contains("belly"), out);
    }

    @Test
    void withoutFoodRestoreOnlyTheFullHungerSaturationIsGiven() throws IOException {
        startWith("general:\n  enable-food-restore: false\n  enable-health-restore: true\n", "Steve");
        run("give Steve APPLE 1", "food Steve 19");
        // With food restore off the level stays at 19, but saturation rises to 11.4.
        assertTrue(run("eat Steve", "status Steve").contains("food 19 saturation 11.4"));
    }

    @Test
    void withBothRestoresOffOrOutsideTheTableEatingIsLeftToVanilla() throws IOException {
        startWith("general:\n  enable-food-restore: false\n", "Steve");
        run("give Steve APPLE 1", "food Steve 19");
        // With food restore off and health restore not enabled, the plugin leaves the eat to
        // vanilla. The output then shows food 19 and saturation 5.0.
        assertTrue(run("eat Steve", "status Steve").contains("ate APPLE\nSteve food 19 saturation 5.0"));
        // A second start begins again with Alex. GLOW_BERRIES are not in the table, so they are
        // also left to vanilla.
        startWith("", "Alex");
        run("give Alex GLOW_BERRIES 1", "food Alex 19");
        assertTrue(run("eat Alex", "status Alex").contains("ate GLOW_BERRIES\nAlex food 19 saturation 5.0"));
    }

    @Test
    void instantEatingFeedsOnRightClick() throws IOException {
        write(playerFile("Steve"), "ehunger:\n  hunger-latest: 10\n");
        startWith("general:\n  enable-instant-eating: true\n", "Steve");
        run("give Steve APPLE 3");
        String out = run("click Steve", "status Steve");
        // A stored 10 against the cap of 20 shows as bar 10. The click adds the apple's 4 to make
        // 14 and uses one of the three apples.
        assertTrue(out.contains("food 14 saturation 7.4") && out.contains("[APPLE x2]"), out);
    }

    @Test
    void lockHoldsEveryoneWithoutPermissionCheck() throws IOException {
        startWith("lock-hunger:\n  enabled: true\n  lock-value: 15\n", "Steve");
        // lock-value 15 holds the bar at 15, both for a drop and for a rise.
        assertEquals(15, last("food", run("food Steve 19")));
        assertEquals(15, last("food", run("food Steve 20")));
    }

    @Test
    void lockWithPermissionCheckHoldsByPermissionNameOrUuid() throws IOException {
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:ByUuid".getBytes(StandardCharsets.UTF_8));
        // The list key here is locket-players, and the permission checked is ehunger.force-to-cap.
        write(CONFIG, "lock-hunger:\n  enabled: true\n  need-permission: true\n  lock-value: 15\n  locket-players:\n"
                + "  - ByName\n  - " + uuid + "\n");
        start();
        run("join ByPerm", "perm ByPerm ehunger.force-to-cap", "join ByName", "join ByUuid", "join Free", "wait 21");
        assertEquals(15, last("food", run("food ByPerm 19")));
        assertEquals(15, last("food", run("food ByName 19")));
        assertEquals(15, last("food", run("food ByUuid 19")));
        // Free is neither listed nor permitted, so the drop to 19 stands.
        assertEquals(19, last("food", run("food Free 19")));
    }

    @Test
    void regenSwitchCancelsSatiatedAndEatingRegen() throws IOException {
        startWith("general:\n  enable-vanilla-regen: false\n", "Steve");
        run("damage Steve FALL 5");
        assertTrue(run("regen Steve SATIATED 1").contains("cancelled"));
        // In this variant both SATIATED and EATING regeneration are cancelled when vanilla regen
        // is off.
        assertTrue(run("regen Steve EATING 1").contains("cancelled"));
        startWith("", "Alex");
        run("damage Alex FALL 5");
        // With the default config, SATIATED regeneration heals 15 to 16.
        assertEquals(16.0, last("health", run("regen Alex SATIATED 1")));
    }
}
