/*
 * Enables the plugin with use_gui and use_titles both switched on. It checks that positions.yml is
 * still written and that the server reports freeze and ffreeze as unknown commands.
 */
package me.torlevex.freeze;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class EnableTest extends EnabledPlugin {

    @Test
    public void guiAndTitlesBothOnDisablesThePlugin() throws Exception {
        enable("use_gui: false", "use_gui: true", "use_titles: false", "use_titles: true");
        assertTrue(new File(data, "positions.yml").exists());
        String printed = run(0, "join Bob", "freeze Bob", "ffreeze");
        assertTrue(printed.contains("Unknown command: freeze"));
        assertTrue(printed.contains("Unknown command: ffreeze"));
    }
}
