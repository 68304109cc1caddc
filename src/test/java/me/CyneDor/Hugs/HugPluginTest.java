/*
 * Starts the plugin twice in one folder. The first run must create config.yml and data.yml and log
 * its start and stop; after both files are edited, the second run must read them rather than
 * create them again.
 */
package me.CyneDor.Hugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Start and stop of the plugin on the stand-in server. */
public class HugPluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startCreatesTheFilesAndStopSavesThemForTheNextStart() throws Exception {
        File dir = folder.getRoot();
        StandIn server = new StandIn(dir);
        String log = server.stop();
        assertTrue(log.contains("Server Version: v1_12_R1"));
        assertTrue(log.contains("TitleManager Setup Successful"));
        assertTrue(log.contains("Current Configuration Settings"));
        assertTrue(log.contains("Hugs Plugin Enabled"));
        assertTrue(log.contains("Data was saved by the plugin"));
        assertTrue(log.contains("Hugs Plugin Disabled"));
        assertTrue(new File(dir, "plugins/Hugs/config.yml").isFile());
        assertEquals(0, server.data().getInt("total_hugs_given"));

        // edit() fails the test when the text is missing, so these lines depend on the bundled
        // config and the saved data holding exactly these values.
        server.edit("config.yml", "prefix: '&3&lHugs &8>>'", "prefix: 'Kept'");
        server.edit("data.yml", "total_hugs_given: 0", "total_hugs_given: 41");
        server = new StandIn(dir);
        server.send("hugs total");
        log = server.stop();
        assertFalse(log.contains("not found! Attempting creation now!"));
        assertTrue(log.contains("[CONSOLE] Kept A total of 41 hugs have been given!"));
    }
}
