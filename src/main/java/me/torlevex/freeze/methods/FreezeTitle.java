/*
 * Passes a title, a subtitle and their fade-in, stay and fade-out times straight to the player.
 */
package me.torlevex.freeze.methods;

import org.bukkit.entity.Player;

public class FreezeTitle {

    /**
     * The times are in ticks.
     */
    public void send(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
