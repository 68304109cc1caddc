/*
 * Checks the /hugs subcommands as sent from the console and from players, on a server started by
 * StandIn in a temporary folder. Some tests edit files in plugins/Hugs while the server runs and
 * then send commands, to show what each subcommand reads from disk; one stops and starts again in
 * the same folder to read saved stats.
 */
package me.CyneDor.Hugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** /hugs: banner, help, total, info and reload. */
public class HugsCommandTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bannerHelpAndWrongArguments() throws Exception {
        StandIn server = new StandIn(folder.getRoot());
        server.send("join Alice", "join Op op", "hugs", "Alice: hugs help", "Op: hugs help", "hugs foo", "hugs a b c");
        String log = server.stop();
        // raw() keeps the § colour codes that stop() strips, so the colour checks below use it.
        String raw = server.raw();
        assertTrue(log.contains("[CONSOLE] Hugs >> Version: 1.7"));
        // Alice, who is not an op, is shown six help lines.
        assertEquals(6, StandIn.count(log, "[Alice] + /"));
        assertTrue(raw.contains("[Alice] \u00a7a\u00a7l+ \u00a78/\u00a7bhugs total"));
        // The reload line is dark red (§4) for Alice, who lacks hugs.reload as the reload test
        // shows, and green (§a) for Op.
        assertTrue(raw.contains("[Alice] \u00a74\u00a7l+ \u00a78/\u00a7bhugs reload"));
        assertTrue(raw.contains("[Op] \u00a7a\u00a7l+ \u00a78/\u00a7bhugs reload"));
        assertTrue(log.contains("[CONSOLE] Hugs >> Invalid arguments! Type /hugs help."));
        assertTrue(log.contains("[CONSOLE] Hugs >> Too many arguments!"));
    }

    @Test
    public void totalReadsTheDataFileAsItIsNow() throws Exception {
        StandIn server = new StandIn(folder.getRoot());
        // data.yml is changed under the running server and the total then reads 7, so the count
        // comes from the file.
        server.edit("data.yml", "total_hugs_given: 0", "total_hugs_given: 7");
        server.send("hugs total", "hugs total x");
        String log = server.stop();
        assertTrue(log.contains("[CONSOLE] Hugs >> A total of 7 hugs have been given!"));
        assertTrue(log.contains("[CONSOLE] Hugs >> Too many arguments!"));
    }

    @Test
    public void infoShowsStatsOfOnlineAndOfflinePlayers() throws Exception {
        File dir = folder.getRoot();
        StandIn server = new StandIn(dir);
        server.send("join Alice", "join Bob", "Alice: hug Bob", "hugs info Bob");
        String log = server.stop();
        assertTrue(log.contains("Bob's Profile }-----------\n[CONSOLE] Hugs given: 0\n[CONSOLE] Hugs received: 1"));

        // After the restart in the same folder Alice is offline, so her stats come from the saved
        // data.yml.
        server = new StandIn(dir);
        server.send("hugs info Alice", "hugs info Carol", "hugs info");
        log = server.stop();
        assertTrue(log.contains("Alice's Profile }-----------\n[CONSOLE] Hugs given: 1\n[CONSOLE] Hugs received: 0"));
        assertTrue(log.contains("[CONSOLE] Carol has no hug data yet."));
        assertTrue(log.contains("[CONSOLE] Hugs >> Please name a player: /hugs info <player>"));
    }

    @Test
    public void reloadReadsTheEditedConfigAndLogsItsSettings() throws Exception {
        StandIn server = new StandIn(folder.getRoot());
        server.edit("config.yml", "prefix: '&3&lHugs &8>>'", "prefix: 'Edited'");
        server.edit("config.yml", "console.\n      enabled: false", "console.\n      enabled: true");
        server.edit("config.yml", "show_settings_on_reload: false", "show_settings_on_reload: true");
        // Alice's reload is refused; the console's reload applies the edits, which the total after
        // it shows through the new prefix.
        server.send("join Alice", "Alice: hugs reload", "hugs reload", "hugs total");
        // The first reload must be done before this edit, or it could already read
        // show_all_settings_on_reload as true.
        server.await("A total of");
        server.edit("config.yml", "show_all_settings_on_reload: false", "show_all_settings_on_reload: true");
        server.send("hugs reload");
        String log = server.stop();
        assertTrue(log.contains("[Alice] Hugs >> You need the permission hugs.reload."));
        assertFalse(log.contains("reloaded by Alice"));
        assertEquals(2, StandIn.count(log, "The Hugs Configuration was reloaded by CONSOLE"));
        assertTrue(log.contains("[CONSOLE] Edited The config was reloaded."));
        assertTrue(log.contains("[CONSOLE] Edited A total of 0 hugs have been given!"));
        // The light settings once, the full ones at start and once more.
        assertEquals(1, StandIn.count(log, "[INFO] [Hugs] Cooldown: 5 seconds"));
        assertEquals(2, StandIn.count(log, "Command Cooldown: 5 seconds"));
    }
}
