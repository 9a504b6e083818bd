/*
 * With use_titles on, a frozen player gets the frozen title within 300 ms. Once unfrozen, the
 * player gets the unfrozen title and no further frozen title during the next 3.2 seconds.
 */
package me.torlevex.freeze;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleTest extends EnabledPlugin {

    @Test
    public void titleRepeatsUntilUnfrozen() throws Exception {
        enable("use_titles: false", "use_titles: true");
        String printed = run(300, "join Alice ffreeze.freeze ffreeze.unfreeze", "join Bob", "as Alice freeze Bob");
        assertTrue(printed.contains("[Bob] title: You are frozen | Do not log out"));
        printed = run(3200, "as Alice unfreeze Bob");
        assertTrue(printed.contains("[Bob] title: You are unfrozen | You can move again"));
        assertFalse(printed.contains("[Bob] title: You are frozen"));
    }
}
