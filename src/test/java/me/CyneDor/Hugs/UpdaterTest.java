/*
 * Checks the update check made at start against a version API process that StandIn.versionApi runs
 * on a free port. The server gets that port as its HTTP proxy port, so the request reaches the
 * process. Each API process goes into a list and is destroyed after the test.
 */
package me.CyneDor.Hugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The update check against the version API stand-in, reached through the proxy setting. */
public class UpdaterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<Process> apis = new ArrayList<>();

    @After
    public void stopApis() {
        for (Process api : apis) {
            api.destroy();
        }
    }

    @Test
    public void foundUpdateIsLoggedAndToldToOperatorsWhoJoin() throws Exception {
        int port = StandIn.versionApi(apis, "39722=1.8");
        // This port follows the constructor's own proxy port on the command line, and the later -D
        // setting wins.
        StandIn server = new StandIn(folder.getRoot(), "-Dhttp.proxyPort=" + port);
        // Waiting for the result makes sure the check is over before the players join.
        server.await("Latest Version: 1.8");
        server.send("join Op op", "join Alice");
        String log = server.stop();
        assertTrue(log.contains("Hugs Manual Updater v1.0"));
        assertTrue(log.contains("There is an update available for the Hugs Plugin!\n[INFO] [Hugs] Current Version: 1.7"));
        assertTrue(log.contains("[Op] There is an update available for the Hugs Plugin!"));
        assertTrue(log.contains("[Op] Latest Version: 1.8"));
        assertFalse(log.contains("[Alice] There is an update"));
    }

    @Test
    public void versionsAreComparedPartByPart() throws Exception {
        // Published 1.7 equals the current 1.7 and 1.6 is older, so neither is an update; 1.10 is
        // newer because 10 > 7 part by part, though as text it sorts before 1.7.
        String[][] cases = {{"1.7", "No update available."}, {"1.6", "No update available."}, {"1.10", "Latest Version: 1.10"}};
        for (String[] published : cases) {
            int port = StandIn.versionApi(apis, "39722=" + published[0]);
            StandIn server = new StandIn(folder.newFolder(), "-Dhttp.proxyPort=" + port);
            server.await(published[1]);
            server.send("join Op op");
            String log = server.stop();
            // Only the 1.10 case may tell the op; the published version names a failing case.
            assertEquals(published[0], published[0].equals("1.10"), log.contains("[Op] There is an update available"));
        }
    }

    @Test
    public void unreachableApiStillStartsAndASwitchedOffCheckAsksNothing() throws Exception {
        // Nothing listens on the default proxy port, so the check fails and says so, and the
        // plugin still enables.
        StandIn server = new StandIn(folder.getRoot());
        server.await("No update available.");
        String log = server.stop();
        assertTrue(log.contains("Unable to check for updates."));
        assertTrue(log.contains("Hugs Plugin Enabled"));

        server.edit("config.yml", "check_for_updates: true", "check_for_updates: false");
        server = new StandIn(folder.getRoot());
        log = server.stop();
        assertFalse(log.contains("Updater"));
        assertFalse(log.contains("Unable to check"));
    }
}
