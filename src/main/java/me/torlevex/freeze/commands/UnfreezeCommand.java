/*
 * Handles the unfreeze command with the same checks as freeze except the exempt check. A frozen,
 * online target other than the sender is passed to FreezeAttempt.remove and the change is
 * broadcast to staff. An unfrozen target only gets the already_unfrozen reply. All replies come
 * from the plugin config, and every path returns true.
 */
package me.torlevex.freeze.commands;

import me.torlevex.freeze.fFreeze;
import me.torlevex.freeze.methods.FreezeAttempt;
import me.torlevex.freeze.utils.CC;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnfreezeCommand implements CommandExecutor {

    /**
     * This is bound at construction, so the executor must be created after onEnable has stored the
     * plugin instance.
     */
    private fFreeze plugin = fFreeze.getInstance();

    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!sender.hasPermission("ffreeze.unfreeze")) {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("no_permission")));
            return true;
        }
        if (args.length != 1) {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("unfreeze_usage")));
            return true;
        }

        final Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("player_not_found")));
            return true;
        }
        if (target == sender) {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("cannot_unfreeze_yourself")));
            return true;
        }
        // Only a target reported frozen reaches remove, so a repeated unfreeze changes nothing and
        // only replies.
        if (FreezeAttempt.isFrozen(target.getUniqueId())) {
            // A player sender goes to the two-argument remove, and console uses the one-argument
            // form.
            if (sender instanceof Player) {
                FreezeAttempt.remove(target, (Player)sender);
            }
            else {
                FreezeAttempt.remove(target);
            }
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("successfully_unfrozen").replace("{player}", target.getName())));
            // The broadcast reaches every online holder of ffreeze.seebroadcast, the sender
            // included, with {player} and {staffer} replaced.
            for (final Player staff : Bukkit.getOnlinePlayers()) {
                if (staff.hasPermission("ffreeze.seebroadcast")) {
                    staff.sendMessage(CC.colorize(plugin.getFConfig().getString("un_freeze_broadcast").replace("{player}", target.getName()).replace("{staffer}", sender.getName())));
                }
            }
        }
        else {
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("already_unfrozen").replace("{player}", target.getName())));
        }
        return true;
    }
}
