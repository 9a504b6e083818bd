/*
 * Handles the freeze command by checking the sender's permission, a single player-name argument,
 * and that the target is online, is not the sender and is not exempt. A target that is not yet
 * frozen then gets a new FreezeAttempt and is announced to staff. Every reply text comes from the
 * plugin config through CC.colorize. Each path returns true, so Bukkit never prints the command's
 * usage line.
 */
package me.torlevex.freeze.commands;

import me.torlevex.freeze.fFreeze;
import me.torlevex.freeze.methods.FreezeAttempt;
import me.torlevex.freeze.methods.FreezeMethod;
import me.torlevex.freeze.utils.CC;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCommand implements CommandExecutor {

    /**
     * This is read when the executor is constructed, so fFreeze.getInstance must already be set;
     * onEnable stores it before registering this executor.
     */
    private fFreeze plugin = fFreeze.getInstance();

    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!sender.hasPermission("ffreeze.freeze")) {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("no_permission")));
            return true;
        }
        if (args.length != 1) {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("freeze_usage")));
            return true;
        }
        // Bukkit.getPlayer searches only online players, so an offline or unknown name gives null
        // and the player_not_found reply.
        final Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("player_not_found")));
            return true;
        }
        // This is an identity check; a console sender is never a Player, so console always passes
        // it.
        if (target == sender) {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("cannot_freeze_yourself")));
            return true;
        }
        if (target.hasPermission("ffreeze.exempt")) {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("cannot_freeze_exempt")));
            return true;
        }

        if (!FreezeAttempt.isFrozen(target.getUniqueId())) {
            // A FreezeAttempt is built only for a target that is not frozen yet. The method is
            // picked in this order: GUI first, then title, then chat.
            new FreezeAttempt(target, plugin.usingGui() ? FreezeMethod.GUI : plugin.usingTitle() ? FreezeMethod.TITLE : FreezeMethod.CHAT);
            // A player sender is passed to FreezeAttempt.add along with the target, while console
            // and other senders use the one-argument form.
            if (sender instanceof Player) {
                FreezeAttempt.add(target, (Player)sender);
            }
            else {
                FreezeAttempt.add(target);
            }
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("successfully_frozen").replace("{player}", target.getName())));
            // Every online holder of ffreeze.seebroadcast is told, including the sender if they
            // hold it, and {staffer} is filled with the sender's name.
            for (final Player staff : Bukkit.getOnlinePlayers()) {
                if (staff.hasPermission("ffreeze.seebroadcast")) {
                    staff.sendMessage(CC.colorize(plugin.getFConfig().getString("freeze_broadcast").replace("{player}", target.getName()).replace("{staffer}", sender.getName())));
                }
            }
        }
        else {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("already_frozen").replace("{player}", target.getName())));
        }
        return true;
    }
}
