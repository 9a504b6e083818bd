/*
 * With use_gui on, freezing a player opens a nine-slot inventory titled Frozen with a packed-ice
 * item in slot 4. Unfreezing closes it.
 */
package me.torlevex.freeze;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GuiTest extends EnabledPlugin {

    @Test
    public void inventoryOpensUntilUnfrozen() throws Exception {
        enable("use_gui: false", "use_gui: true");
        String printed = run(0, "join Alice ffreeze.freeze ffreeze.unfreeze", "join Bob", "as Alice freeze Bob");
        assertTrue(printed.contains("[Bob] opened inventory \"Frozen\" size 9, slot 4: PACKED_ICE \"You are frozen\" [Do not log out.]"));
        assertTrue(run(0, "as Alice unfreeze Bob").contains("[Bob] closed inventory"));
    }
}
