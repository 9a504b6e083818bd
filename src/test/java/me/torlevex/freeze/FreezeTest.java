/*
 * Drives the enabled plugin through console lines and checks what each player and the console are
 * sent. It covers refusals, freeze and unfreeze replies and broadcasts, the timed chat notice,
 * blocked movement, saved positions, teleportation and the update check. Each console line returns
 * only after the server thread has handled it, so a run with 0 ms wait sees every direct reply.
 * The 800 ms runs also give the notice timer time to fire.
 */
package me.torlevex.freeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import me.torlevex.freeze.utils.SpigotUpdater;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Chat mode, the default config. All tests share one enabled plugin, so each freezes its own players.
 */
public class FreezeTest extends EnabledPlugin {

    /**
     * A line with a player's name in front of this text shows the notice task ran for that player.
     */
    private static final String NOTICE = "You have been frozen by a staff member.";

    @BeforeClass
    public static void enableWithStaff() throws Exception {
        enable();
        // Alice holds every staff permission, including seebroadcast, so she gets the "was frozen
        // by" broadcasts. Bob has none and serves as the unprivileged sender.
        run(0, "join Alice ffreeze.freeze ffreeze.unfreeze ffreeze.seebroadcast ffreeze.admin", "join Bob");
    }

    @Test
    public void freezeRefusals() throws Exception {
        // Each line trips one refusal in turn: no permission, no argument, a name that never
        // joined, freezing oneself, and a target holding ffreeze.exempt.
        assertTrue(run(0, "as Bob freeze Alice").contains("[Bob] You do not have permission to do that."));
        assertTrue(run(0, "as Alice freeze").contains("[Alice] Usage: /freeze <player>"));
        assertTrue(run(0, "as Alice freeze Nobody").contains("[Alice] That player is not online."));
        assertTrue(run(0, "as Alice freeze Alice").contains("[Alice] You cannot freeze yourself."));
        assertTrue(run(0, "join Eve ffreeze.exempt", "as Alice freeze Eve").contains("[Alice] That player cannot be frozen."));
    }

    @Test
    public void freezeSendsTheChatNotice() throws Exception {
        // Carl holds ffreeze.freeze but not seebroadcast, so the broadcast reaches Alice and not
        // him. The wait lets the first notice arrive.
        String printed = run(800, "join Carl ffreeze.freeze", "as Alice freeze Carl");
        assertTrue(printed.contains("[Alice] Carl is now frozen."));
        assertTrue(printed.contains("[Alice] Carl was frozen by Alice."));
        assertFalse(printed.contains("[Carl] Carl was frozen"));
        assertTrue(printed.contains("[Carl] glowing on"));
        // The newline checks that the notice and the do-not-log-out line come back to back, with
        // nothing printed between them.
        assertTrue(printed.contains("[Carl] " + NOTICE + "\n[Carl] Do not log out."));
        // A console freeze names CONSOLE both in the reply and in the broadcast.
        printed = run(0, "join Dan", "freeze Dan");
        assertTrue(printed.contains("[CONSOLE] Dan is now frozen."));
        assertTrue(printed.contains("[Alice] Dan was frozen by CONSOLE."));
    }

    @Test
    public void unfreezeStopsTheNotice() throws Exception {
        assertTrue(run(0, "as Bob unfreeze Alice").contains("[Bob] You do not have permission to do that."));
        assertTrue(run(0, "as Alice unfreeze").contains("[Alice] Usage: /unfreeze <player>"));
        assertTrue(run(0, "as Alice unfreeze Nobody").contains("[Alice] That player is not online."));
        assertTrue(run(0, "as Alice unfreeze Alice").contains("[Alice] You cannot unfreeze yourself."));
        // Gus has not been frozen yet, so unfreeze is refused. Hal joins here so the console can
        // freeze him in the next run.
        assertTrue(run(0, "join Gus", "join Hal", "as Alice unfreeze Gus").contains("[Alice] Gus is not frozen."));
        // Each player is unfrozen straight after being frozen. A notice for Gus or Hal within the
        // 800 ms would show that unfreezing left the notice task running.
        String printed = run(800, "as Alice freeze Gus", "as Alice unfreeze Gus", "freeze Hal", "unfreeze Hal");
        assertTrue(printed.contains("[Gus] glowing off"));
        assertTrue(printed.contains("[Alice] Gus is no longer frozen."));
        assertTrue(printed.contains("[Alice] Gus was unfrozen by Alice."));
        assertTrue(printed.contains("[CONSOLE] Hal is no longer frozen."));
        assertFalse(printed.contains("[Gus] " + NOTICE));
        assertFalse(printed.contains("[Hal] " + NOTICE));
    }

    @Test
    public void refreezingKeepsTheRunningNotice() throws Exception {
        // The second freeze is refused as already frozen. No notice in 800 ms shows that the
        // refused freeze left no extra task running after the unfreeze.
        String printed = run(800, "join Kim", "as Alice freeze Kim", "as Alice freeze Kim", "as Alice unfreeze Kim");
        assertTrue(printed.contains("[Alice] Kim is already frozen."));
        assertFalse(printed.contains("[Kim] " + NOTICE));
    }

    @Test
    public void eachFrozenPlayerHasTheirOwnNotice() throws Exception {
        // Unfreezing Max must stop only his notice: Lou and Ned each get exactly one in the 800
        // ms, and Max gets none.
        String printed = run(800, "join Lou", "join Max", "join Ned", "freeze Lou", "freeze Max", "freeze Ned", "unfreeze Max");
        assertEquals(1, count(printed, "[Lou] " + NOTICE));
        assertEquals(0, count(printed, "[Max] " + NOTICE));
        assertEquals(1, count(printed, "[Ned] " + NOTICE));
    }

    @Test
    public void frozenPlayerCannotMove() throws Exception {
        // Players join at world 0 64 0. A move that goes through prints its target, and a
        // cancelled one prints "move refused" and leaves the location as it was.
        assertTrue(run(0, "join Mo", "move Mo 1 64 1").contains("[Mo] moved to world 1.0 64.0 1.0"));
        assertTrue(run(0, "freeze Mo", "move Mo 2 64 2").contains("[Mo] move refused"));
        assertTrue(run(0, "unfreeze Mo", "move Mo 3 64 3").contains("[Mo] moved to world 3.0 64.0 3.0"));
    }

    @Test
    public void ffreezeSavesPositions() throws Exception {
        assertTrue(run(0, "as Bob ffreeze").contains("[Bob] You do not have permission to do that."));
        // The console holds every permission, so the bare command prints the version line.
        assertTrue(run(0, "ffreeze").contains("[CONSOLE] fFreeze v1.0 by ExampleDev"));
        // setTargetPos needs the sender's own location, so the console is turned away.
        assertTrue(run(0, "ffreeze setTargetPos").contains("[CONSOLE] Only a player can do that."));
        // The move sets yaw 90 and pitch 45 before saving, so the stored P of 45 below is the
        // pitch.
        assertTrue(run(0, "move Alice 10.7 70 -3 90 45", "as Alice ffreeze setTargetPos").contains("[Alice] Successfully set the target spawn."));
        // Reads positions.yml back from disk, so the checks prove the position was written and not
        // only held in memory.
        YamlConfiguration positions = YamlConfiguration.loadConfiguration(new File(data, "positions.yml"));
        assertTrue(positions.getBoolean("using_targ"));
        assertEquals("world", positions.getString("targ_pos.W"));
        assertEquals(10.7, positions.getDouble("targ_pos.X"), 0);
        assertEquals(45, positions.getDouble("targ_pos.P"), 0);
        // getDouble also gives 0 for a missing key, so the X check alone cannot tell a zeroed key
        // from a removed one; the using_targ check is the firmer sign of the reset.
        run(0, "ffreeze resetPositions");
        positions = YamlConfiguration.loadConfiguration(new File(data, "positions.yml"));
        assertFalse(positions.getBoolean("using_targ"));
        assertEquals(0, positions.getDouble("targ_pos.X"), 0);
    }

    @Test
    public void teleportationToSavedPositions() throws Exception {
        // Turns teleportation on in memory for this test only. The last line turns it off again,
        // because the plugin is shared by every test here.
        fFreeze.getInstance().getFConfig().setData("enable_teleportation", true);
        // resetPositions runs first, so freeze and unfreeze are both refused while no positions
        // are saved.
        run(0, "ffreeze resetPositions", "join Ivy");
        assertTrue(run(0, "as Alice freeze Ivy").contains("[Alice] Set the positions with /ffreeze first."));
        assertTrue(run(0, "as Alice unfreeze Ivy").contains("[Alice] Set the positions with /ffreeze first."));
        // Alice stands at x 1, 2 and 3 for the target, staff and end positions, so each teleport
        // below shows which saved position was used.
        run(0, "move Alice 1 64 1", "as Alice ffreeze setTargetPos", "move Alice 2 64 2", "as Alice ffreeze setStaffPos", "move Alice 3 64 3", "as Alice ffreeze setEndPos");
        String printed = run(0, "as Alice freeze Ivy");
        assertTrue(printed.contains("[Ivy] teleported to world 1.0 64.0 1.0"));
        assertTrue(printed.contains("[Alice] teleported to world 2.0 64.0 2.0"));
        // Unfreezing sends both the frozen player and the staff member to the end position.
        printed = run(0, "as Alice unfreeze Ivy");
        assertTrue(printed.contains("[Ivy] teleported to world 3.0 64.0 3.0"));
        assertTrue(printed.contains("[Alice] teleported to world 3.0 64.0 3.0"));
        fFreeze.getInstance().getFConfig().setData("enable_teleportation", false);
    }

    @Test
    public void updaterReadsTheNewestVersion() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress. Each context
        // answers with its version and a newline, which is the first line connect reads.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String version : new String[] { "1.0", "2.0" })
            http.createContext("/" + version, exchange -> {
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write((version + "\n").getBytes(StandardCharsets.UTF_8));
                exchange.close();
            });
        http.start();
        try {
            SpigotUpdater updater = new SpigotUpdater(fFreeze.getInstance());
            // The plugin reports version 1.0, so the /2.0 reply counts as an update and the /1.0
            // reply does not.
            updater.setResourceLink(new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/2.0"));
            updater.connect();
            assertTrue(updater.foundUpdate());
            assertEquals("2.0", updater.getNewVersion());
            updater.setResourceLink(new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/1.0"));
            updater.connect();
            assertFalse(updater.foundUpdate());
            // No context matches /missing, so the HTTP server answers 404 and openStream throws an
            // IOException.
            updater.setResourceLink(new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/missing"));
            assertThrows(IOException.class, updater::connect);
        } finally {
            // Stops at once so the port is released even when an assert fails.
            http.stop(0);
        }
    }
}
