/*
 * Cancels any player move event whose player FreezeAttempt reports as frozen, looked up by unique
 * id, so frozen players stay put.
 */
package me.torlevex.freeze.listeners;

import me.torlevex.freeze.methods.FreezeAttempt;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * A frozen player cannot move.
 */
public class FreezeListener implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        if (FreezeAttempt.isFrozen(e.getPlayer().getUniqueId()))
            e.setCancelled(true);
    }
}
