/*
 * Runs /hug on a server process started by StandIn and checks both its output and the data file it
 * saves. Each test may write a config.yml into a fresh temporary folder, starts the server and
 * sends console lines such as "join Alice" or "Alice: hug Bob". The log is read only after stop(),
 * so every reply is in it, and data() then reads the data.yml the plugin left.
 */
package me.CyneDor.Hugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** /hug: what a hug does and the rules around it. */
public class HugCommandTest {
    /**
     * Sent after the name in Dev's join line; the third test expects hugs of the player joined
     * with it to bring the developer messages.
     */
    private static final String DEVELOPER = "00000000-0000-4000-8000-000000000001";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hugSendsMessagesTitleEffectsAndCountsIt() throws Exception {
        StandIn server = new StandIn(folder.getRoot());
        server.send("join Alice", "join Bob", "Alice: hug Bob");
        String log = server.stop();
        assertTrue(log.contains("[Alice] Hugs >> You Have Hugged Bob"));
        assertTrue(log.contains("[Bob] Hugs >> You Have Been Hugged By Alice"));
        for (String who : new String[] {"Alice", "Bob", "CONSOLE"}) {
            assertTrue(log.contains("[" + who + "] Hugs >> Alice has hugged Bob!"));
        }
        // The times line must come right before the title line: 20, 60 and 20 ticks, with the
        // hugger's name as the title.
        assertTrue(log.contains("[Bob] * title times: fade-in 20, stay 60, fade-out 20 ticks\n[Bob] * title: Alice"));
        assertTrue(log.contains("[Bob] * subtitle: Has Hugged You!"));
        // The particles sit at y 65.0, one higher than the sound's 64.0 on the next line.
        assertTrue(log.contains("[Bob] * sees 10 HEART particles at 1.0, 65.0, 0.0"));
        assertTrue(log.contains("[world] sound ENTITY_CAT_PURR at 1.0, 64.0, 0.0, volume 1.0, pitch 1.0"));
        // Default settings heal nothing, and Bob is not the developer, so neither kind of line may
        // appear.
        assertFalse(log.contains("health set to"));
        assertFalse(log.contains("developer"));

        FileConfiguration data = server.data();
        // Player entries are keyed by the UUID built from "OfflinePlayer:" and the name.
        String alice = "player_data." + StandIn.offlineId("Alice");
        String bob = "player_data." + StandIn.offlineId("Bob");
        assertEquals(1, data.getInt("total_hugs_given"));
        assertEquals("Alice", data.getString(alice + ".name"));
        assertEquals(1, data.getInt(alice + ".hugs_given"));
        assertEquals("Bob", data.getString(bob + ".name"));
        assertEquals(1, data.getInt(bob + ".hugs_received"));
    }

    @Test
    public void cooldownArgumentsAndSenders() throws Exception {
        StandIn.writeConfig(folder.getRoot(), "settings:\n  cooldown: 2\n");
        StandIn server = new StandIn(folder.getRoot());
        // Alice's second hug falls in the 2-second cooldown but Op's second does not; the last
        // four lines bring the no-argument, too-many, unknown-player and console errors.
        server.send("join Alice", "join Op op", "join Bob", "Alice: hug Bob", "Alice: hug Bob", "Op: hug Bob", "Op: hug Bob",
                "Bob: hug", "Bob: hug Alice Op", "Bob: hug Nobody", "hug Bob");
        // The console's reply to the last line shows that all earlier lines were handled; the 2100
        // ms sleep then outlasts the cooldown from Alice's first hug.
        server.await("You are not a player!");
        Thread.sleep(2100);
        server.send("Alice: hug Bob");
        String log = server.stop();
        // Depending on how much of the cooldown has passed, the seconds left read 1 or 2, so the
        // pattern takes either.
        assertTrue(log.matches("(?s).*\\[Alice\\] Hugs >> You can hug again in [12] seconds\\..*"));
        assertEquals(2, StandIn.count(log, "[Alice] Hugs >> You Have Hugged Bob"));
        assertEquals(2, StandIn.count(log, "[Op] Hugs >> You Have Hugged Bob"));
        assertTrue(log.contains("[Bob] Proper Usage: /hug <player>"));
        assertTrue(log.contains("[Bob] Hugs >> Too many arguments!"));
        assertTrue(log.contains("[Bob] Hugs >> Nobody could not be found!"));
        assertTrue(log.contains("[CONSOLE] You are not a player!"));
        // Two hugs by Alice and two by Op; refused tries add nothing.
        assertEquals(4, server.data().getInt("total_hugs_given"));
    }

    @Test
    public void healsAndRewardsTheHuggerOfTheDeveloper() throws Exception {
        StandIn.writeConfig(folder.getRoot(),
                "settings:\n  heal_players_health: true\n  heal_players_hunger: true\n  developer_reward: true\n");
        StandIn server = new StandIn(folder.getRoot());
        server.send("join Op op", "join Dev " + DEVELOPER);
        // No cooldown is set here, so the bundled 5 seconds holds, yet all 37 quick hugs by Op go
        // through.
        for (int i = 0; i < 37; i++) {
            server.send("Op: hug Dev");
        }
        String log = server.stop();
        assertTrue(log.contains("[Dev] * health set to 20.0"));
        assertTrue(log.contains("[Dev] * food level set to 20"));
        assertEquals(37, StandIn.count(log, "[Op] You hugged the developer of the plugin! :O"));
        // Each of the first 36 hugs gives one cookie; at the 37th the inventory is full and the
        // warning comes instead, while the developer line shows all 37 times.
        assertEquals(36, StandIn.count(log, "[Op] You lucky dog, here's a cookie!"));
        assertEquals(36, StandIn.count(log, "[Op] * gets 1 COOKIE"));
        assertEquals(1, StandIn.count(log, "[Op] ATTENTION: You hugged the developer and your inventory is full!"));
    }

    @Test
    public void invalidParticleAndSoundWarnAndTheHugStillCounts() throws Exception {
        StandIn.writeConfig(folder.getRoot(), "settings:\n  particles:\n    effect: NOPE\n  sound_settings:\n    sound: NOPE\n");
        StandIn server = new StandIn(folder.getRoot());
        server.send("join Alice", "join Bob", "Alice: hug Bob");
        String log = server.stop();
        assertTrue(log.contains("[WARNING] [Hugs] WARNING: The particle effect defined in the config.yml is invalid!"));
        assertTrue(log.contains("[WARNING] [Hugs] WARNING: The sound effect defined in the config.yml is invalid!"));
        // An invalid effect means no particle line at all, yet the hug is still counted.
        assertFalse(log.contains("particles at"));
        assertEquals(1, server.data().getInt("total_hugs_given"));
    }
}
