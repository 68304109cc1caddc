/*
 * Starts the server under a version name given with -Dstandin.version and checks the hug title. On
 * v1_9_R1 the title goes out through that version's packet classes and stops when title_message is
 * switched off; v1_8_R3 makes the plugin disable itself at start.
 */
package me.CyneDor.Hugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The title through the server version's classes, and the refusal on any other version. */
public class TitleManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void titleGoesThroughTheVersionsClassesUnlessSwitchedOff() throws Exception {
        StandIn server = new StandIn(folder.getRoot(), "-Dstandin.version=v1_9_R1");
        server.send("join Alice op", "join Bob", "Alice: hug Bob");
        // The first hug's subtitle must be in before config.yml is edited, so that this hug still
        // sees the title enabled.
        server.await("[Bob] * subtitle: Has Hugged You!");
        server.edit("config.yml", "  title_message:\n    enabled: true", "  title_message:\n    enabled: false");
        server.send("hugs reload", "Alice: hug Bob");
        String log = server.stop();
        assertTrue(log.contains("Server Version: v1_9_R1"));
        assertTrue(log.contains("[Bob] * title times: fade-in 20, stay 60, fade-out 20 ticks\n[Bob] * title: Alice"));
        // Only one title in all: the hug after the reload sends none, yet both hugs count.
        assertEquals(1, StandIn.count(log, "[Bob] * title: "));
        assertEquals(2, server.data().getInt("total_hugs_given"));
    }

    @Test
    public void anotherVersionIsRefusedAndThePluginDisabled() throws Exception {
        StandIn server = new StandIn(folder.getRoot(), "-Dstandin.version=v1_8_R3");
        server.send("join Alice", "Alice: hug Alice");
        String log = server.stop();
        assertTrue(log.contains("[SEVERE] [Hugs] ERROR: TitleManager Setup Failed! Disabling Plugin"));
        assertTrue(log.contains("Compatible Versions: v1_9_R1, v1_9_R2, v1_10_R1, v1_11_R1, v1_12_R1"));
        assertFalse(log.contains("TitleManager Setup Successful"));
        // Once the plugin is disabled, the server itself refuses /hug.
        assertTrue(log.contains("[Alice] Cannot run /hug: the plugin Hugs is disabled."));
    }
}
