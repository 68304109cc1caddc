/*
 * Sends papi parse lines after two hugs and checks the value each hugs placeholder gives.
 */
package me.CyneDor.Hugs;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The hugs placeholders through the PlaceholderAPI stand-in. */
public class PlaceholderAPIHookTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void placeholdersFollowTheHugs() throws Exception {
        StandIn server = new StandIn(folder.getRoot());
        String counts = " %hugs_total% %hugs_player_total_given% %hugs_player_total_received%";
        server.send("join Alice op", "join Bob", "Alice: hug Bob", "Alice: hug Bob", "papi parse Alice" + counts,
                "papi parse Bob" + counts, "papi parse Nobody %hugs_total% [%hugs_player_total_given%]",
                "papi parse Alice %hugs_foo%");
        String log = server.stop();
        assertTrue(log.contains("PlaceholderAPI is enabled!"));
        assertTrue(log.contains("Successfully hooked into PlaceholderAPI"));
        // Alice gives 2 and gets 0, Bob the reverse; for Nobody, who is not online, the total
        // still reads 2 but the player value is empty; the unknown %hugs_foo% stays as written.
        assertTrue(log.contains("\n2 2 0\n2 0 2\n2 []\n%hugs_foo%\n"));
    }
}
