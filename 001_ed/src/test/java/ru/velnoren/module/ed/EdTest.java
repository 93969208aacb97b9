/*
 * Tests the eDamage module end to end. Each test writes the module's YAML files under its plugin
 * folder, starts the plugin, drives it with text commands through run, and reads the damage figure
 * that last takes from the output. Source ranges in sources.yml scale damage by cause, and ranges
 * in mobs.yml scale hits by attacker type or custom name. Listeners added with listen can change,
 * cancel or trim the result through the public events. Files must exist before start reads them,
 * which is why startWith writes both before it starts.
 */
package ru.velnoren.module.ed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.yaml.snakeyaml.Yaml;

import ru.velnoren.module.ed.api.event.EntityToEntityDamageEvent;
import ru.velnoren.module.ed.api.event.SourceEntityDamageEvent;
import ru.velnoren.module.ed.event.CauseType;
import standin.PluginHarness;

class EdTest extends PluginHarness {
    private static final String DIR = "plugins/ElephantModule-eDamage/";

    /** Starts with the given sources and mobs files, and Steve online. */
    private void startWith(String sources, String mobs) throws IOException {
        // The sources argument sits indented under the sources: key, so callers pass lines that
        // begin with two spaces, such as "  fall: 2-2\n".
        write(DIR + "sources.yml", "sources:\n" + sources);
        write(DIR + "mobs.yml", mobs);
        start();
        // Steve joins after start, so every test has a player to target with damage and hit lines.
        run("join Steve");
    }

    private double damage(String line) {
        return last("damage", run(line));
    }

    @Test
    @SuppressWarnings("unchecked")
    void loadWritesTheFilesAndTheDefaultRangeOfEachListedType() throws IOException {
        start();
        for (String file : List.of("config.yml", "sources.yml", "mobs.yml", "item-cooldowns.yml")) {
            assertTrue(Files.exists(Path.of(DIR + file)), file);
        }
        Map<String, Object> mobs = new Yaml().load(read(DIR + "mobs.yml"));
        // Each listed type gets the same default "1.1-1.25%": player sits at the top level, and
        // the grouped types sit one map deeper.
        assertEquals("1.1-1.25%", mobs.get("player"));
        assertEquals("1.1-1.25%", ((Map<String, Object>) mobs.get("monster")).get("zombie"));
        assertEquals("1.1-1.25%", ((Map<String, Object>) mobs.get("animal")).get("pig"));
        assertEquals("1.1-1.25%", ((Map<String, Object>) mobs.get("projectile")).get("arrow"));
        assertEquals("1.1-1.25%", ((Map<String, Object>) mobs.get("entity")).get("boat"));
    }

    @Test
    void causeDamageIsScaledBySourceRange() throws IOException {
        startWith("  fall: 2-2\n", "");
        // A source range multiplies the damage: fall at 2-2 turns 4 into 8. Fire has no entry, so
        // it draws from the default 1.1-1.25, and 4 gives a value between 4.4 and 5.0.
        assertEquals(8.0, damage("damage Steve FALL 4"), 1e-9);
        double fire = damage("damage Steve FIRE 4");
        assertTrue(fire >= 4.4 && fire <= 5.0, "default 1.1-1.25 range: " + fire);
    }

    @ParameterizedTest
    @ValueSource(strings = {"abc-def", "1-2-3", "1-0"})
    void malformedSourceRangeFallsBackToDefault(String range) throws IOException {
        startWith("  fall: " + range + "\n", "");
        String out = run("damage Steve FALL 4");
        double damage = last("damage", out);
        assertTrue(damage >= 4.4 && damage <= 5.0, range + " gave " + damage);
        // All three ranges fall back to the default, but only the non-numeric "abc-def" is
        // expected to report "must be a double range". "1-2-3" and "1-0" fall back without that
        // message.
        assertEquals(range.equals("abc-def"), out.contains("must be a double range"), out);
    }

    @Test
    void publicSourceEventCanChangeOrCancelTheDamage() throws IOException {
        startWith("  fall: 2-2\n", "");
        listen(new Listener() {
            @EventHandler
            void on(SourceEntityDamageEvent event) {
                if (event.getSource().getKey().equals("fall")) {
                    event.setCancelled(true);
                } else {
                    event.setDamage(10);
                }
            }
        });
        // Cancelling the source event keeps the unscaled 4 instead of the 2-2 result of 8. The
        // figure set by setDamage(10) is taken as final, with no further scaling.
        assertEquals(4.0, damage("damage Steve FALL 4"), 1e-9);
        assertEquals(10.0, damage("damage Steve FIRE 4"), 1e-9);
    }

    @Test
    void entityHitsAreScaledByTypeThenByEntityAttackAndFireThePublicEvent() throws IOException {
        startWith("  entity-attack: 3-3\n", "player: 2-2%\nmonster:\n  zombie: 2-2%\n  skeleton: 5-5\n");
        List<CauseType> types = new ArrayList<>();
        listen(new Listener() {
            @EventHandler
            void on(EntityToEntityDamageEvent event) {
                types.add(event.getType());
            }
        });
        run("join Alex");
        // Zombie's "2-2%" multiplies 4 by 2 to give 8, and entity-attack 3-3 makes that 24.
        // Skeleton's plain "5-5" yields 5 whatever the base damage, and 3 times that is 15.
        assertEquals(24.0, damage("hit ZOMBIE Steve 4"), 1e-9);
        assertEquals(15.0, damage("hit SKELETON ZOMBIE 4"), 1e-9);
        assertEquals(24.0, damage("hit Steve ZOMBIE 4"), 1e-9);
        assertEquals(24.0, damage("hit Alex Steve 4"), 1e-9);
        // One event fires per hit, and its type follows whether the attacker and the victim are
        // players, in the order of the four hits.
        assertEquals(List.of(CauseType.ENTITY_TO_PLAYER, CauseType.ENTITY_TO_ENTITY, CauseType.PLAYER_TO_ENTITY,
                CauseType.PLAYER_TO_PLAYER), types);
    }

    @Test
    void customNameWithAnEntryComesBeforeTheType() throws IOException {
        startWith("  entity-attack: 1-1\n", "monster:\n  zombie: 2-2%\ncustom:\n  Boss: 5-5\n");
        // A custom-name entry wins over the type: Boss's plain 5-5 gives 5. An unlisted name falls
        // back to zombie's 2-2%, so 4 becomes 8.
        assertEquals(5.0, damage("hit ZOMBIE:Boss Steve 4"), 1e-9);
        assertEquals(8.0, damage("hit ZOMBIE:Nobody Steve 4"), 1e-9);
    }

    @ParameterizedTest
    @CsvSource({"2-2%, 4-4%, 12", "2-2%, 4-4, 10", "2-2, 4-4%, 8", "2-2, 4-4, 6", "2-2%, 0-0, 3"})
    void projectileAndShooterRangesCombine(String arrow, String skeleton, double expected) throws IOException {
        startWith("  entity-attack: 1-1\n  projectile: 1-1\n",
                "projectile:\n  arrow: " + arrow + "\nmonster:\n  skeleton: " + skeleton + "\n");
        // The attacker spec "ARROW<SKELETON" names a projectile and its shooter. The rows pin how
        // each mix of percent and plain ranges on the two combines, with projectile and
        // entity-attack both at 1-1.
        assertEquals(expected, damage("hit ARROW<SKELETON Steve 3"), 1e-9);
    }

    @Test
    void projectileFromADispenserTakesItsOwnRange() throws IOException {
        startWith("  entity-attack: 1-1\n  projectile: 1-1\n", "projectile:\n  arrow: 2-2%\n");
        // With a dispenser as the shooter, only the arrow's 2-2% applies, so 3 becomes 6.
        assertEquals(6.0, damage("hit ARROW<DISPENSER Steve 3"), 1e-9);
    }

    @Test
    void publicEntityEventCanCancelOrSkipTheEntityAttackRange() throws IOException {
        startWith("  entity-attack: 3-3\n", "monster:\n  zombie: 2-2%\n  husk: 2-2%\n");
        listen(new Listener() {
            @EventHandler
            void on(EntityToEntityDamageEvent event) {
                if (event.getAttacker().getType().name().equals("ZOMBIE")) {
                    event.setCancelled(true);
                } else {
                    event.setApplySource(false);
                }
            }
        });
        // Cancelling leaves the raw 4. setApplySource(false) keeps husk's 2-2%, giving 8, but
        // skips the entity-attack 3-3 that would have made it 24.
        assertEquals(4.0, damage("hit ZOMBIE Steve 4"), 1e-9);
        assertEquals(8.0, damage("hit HUSK Steve 4"), 1e-9);
    }

    @Test
    void hitCooldownComesFromTheItemInHandAndEnds() throws IOException {
        // This file is written before startWith so that start reads it. Items sit under group keys
        // such as weapons and another, with lower-case material names and cooldown seconds as
        // values.
        write(DIR + "item-cooldowns.yml", "weapons:\n  diamond_sword: 0.3\nanother:\n  air: 5\n");
        startWith("", "");
        run("join Alex", "give Steve DIAMOND_SWORD");
        assertFalse(run("hit Steve ZOMBIE 5").contains("cancelled"));
        // A second hit inside the 0.3 s sword cooldown is cancelled. Alex was given no item, so
        // his first hit goes through.
        assertTrue(run("hit Steve ZOMBIE 5").contains("cancelled"));
        assertFalse(run("hit Alex ZOMBIE 5").contains("cancelled"));
        // Eight ticks are 0.4 s at 20 ticks a second. That outlasts the sword's 0.3 s, but not the
        // 5 s that Alex's hit started under another.air.
        run("wait 8");
        assertFalse(run("hit Steve ZOMBIE 5").contains("cancelled"), "0.3 s sword cooldown has ended");
        assertTrue(run("hit Alex ZOMBIE 5").contains("cancelled"), "5 s another.air cooldown goes on");
    }
}
