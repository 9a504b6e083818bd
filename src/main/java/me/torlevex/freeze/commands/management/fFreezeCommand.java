/*
 * Administers the stored teleport positions in the position config. With no arguments it prints a
 * help list. With one argument it dispatches on a case-insensitive subcommand that either records
 * the sending player's current location under the target, staff or end key group, or resets the
 * staff and target groups. Each set subcommand writes a using_ flag plus world name, X, Y, Z, yaw
 * and pitch, then calls saveConfig once. Senders without ffreeze.admin only get the no_permission
 * message.
 */
package me.torlevex.freeze.commands.management;

import me.torlevex.freeze.fFreeze;
import me.torlevex.freeze.utils.CC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class fFreezeCommand implements CommandExecutor {

    /**
     * This is bound when the executor is built, so onEnable must store the plugin instance before
     * constructing it.
     */
    private fFreeze plugin = fFreeze.getInstance();

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("ffreeze.admin")) {
            // The help list is printed only for zero arguments, after which control falls through
            // to the final return true.
            if (args.length == 0) {
                sender.sendMessage(CC.colorize("&cfFreeze v" + plugin.getDescription().getVersion() + " by ExampleDev"));
                sender.sendMessage(CC.colorize("&7&m---------------------------------"));
                sender.sendMessage(CC.colorize("&c/ffreeze setTargetPos"));
                sender.sendMessage(CC.colorize(" &c> &8&o(Sets the position for the frozen player)"));
                sender.sendMessage(CC.colorize("&c/ffreeze setStaffPos"));
                sender.sendMessage(CC.colorize(" &c> &8&o(Sets the position for the staff member)"));
                sender.sendMessage(CC.colorize("&c/ffreeze setEndPos"));
                sender.sendMessage(CC.colorize(" &c> &8&o(Sets the end position)"));
                sender.sendMessage(CC.colorize("&c/ffreeze resetPositions"));
                sender.sendMessage(CC.colorize(" &c> &8&o(Deletes all the positions)"));
                sender.sendMessage(CC.colorize("&7&m---------------------------------"));
            }
            // Matching uses equalsIgnoreCase, so the mixed-case names shown in the help, such as
            // setTargetPos, reach these lowercase branches.
            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("settargetpos")) {
                    // Only a player has a location to record, so a console sender gets
                    // must_be_player instead.
                    if (sender instanceof Player) {
                        final Player p = (Player)sender;
                        // The flag is written with the coordinates. X, Y and Z are the location's
                        // doubles and YAW and P its floats, so a player standing at x 10.5 stores
                        // 10.5 rather than a block coordinate.
                        plugin.getPositionConfig().setData("using_targ", true);
                        plugin.getPositionConfig().setData("targ_pos.W", p.getLocation().getWorld().getName());
                        plugin.getPositionConfig().setData("targ_pos.X", p.getLocation().getX());
                        plugin.getPositionConfig().setData("targ_pos.Y", p.getLocation().getY());
                        plugin.getPositionConfig().setData("targ_pos.Z", p.getLocation().getZ());
                        plugin.getPositionConfig().setData("targ_pos.YAW", p.getLocation().getYaw());
                        plugin.getPositionConfig().setData("targ_pos.P", p.getLocation().getPitch());
                        // This is called once after all seven writes, so the flag and coordinates
                        // are saved together.
                        plugin.getPositionConfig().saveConfig();
                        p.sendMessage(CC.colorize("&cSuccessfully set the target spawn."));
                        return true;
                    }
                    sender.sendMessage(CC.colorize(plugin.getFConfig().getString("must_be_player")));
                    return true;
                }
                else if (args[0].equalsIgnoreCase("setstaffpos")) {
                    // Same layout as the target branch, under using_staff and staff_pos.
                    if (sender instanceof Player) {
                        final Player p = (Player)sender;
                        plugin.getPositionConfig().setData("using_staff", true);
                        plugin.getPositionConfig().setData("staff_pos.W", p.getLocation().getWorld().getName());
                        plugin.getPositionConfig().setData("staff_pos.X", p.getLocation().getX());
                        plugin.getPositionConfig().setData("staff_pos.Y", p.getLocation().getY());
                        plugin.getPositionConfig().setData("staff_pos.Z", p.getLocation().getZ());
                        plugin.getPositionConfig().setData("staff_pos.YAW", p.getLocation().getYaw());
                        plugin.getPositionConfig().setData("staff_pos.P", p.getLocation().getPitch());
                        plugin.getPositionConfig().saveConfig();
                        p.sendMessage(CC.colorize("&cSuccessfully set the staff spawn."));
                        return true;
                    }
                    sender.sendMessage(CC.colorize(plugin.getFConfig().getString("must_be_player")));
                    return true;
                }
                else if (args[0].equalsIgnoreCase("setendpos")) {
                    // Same layout again, under using_end and end_pos.
                    if (sender instanceof Player) {
                        final Player p = (Player)sender;
                        plugin.getPositionConfig().setData("using_end", true);
                        plugin.getPositionConfig().setData("end_pos.W", p.getLocation().getWorld().getName());
                        plugin.getPositionConfig().setData("end_pos.X", p.getLocation().getX());
                        plugin.getPositionConfig().setData("end_pos.Y", p.getLocation().getY());
                        plugin.getPositionConfig().setData("end_pos.Z", p.getLocation().getZ());
                        plugin.getPositionConfig().setData("end_pos.YAW", p.getLocation().getYaw());
                        plugin.getPositionConfig().setData("end_pos.P", p.getLocation().getPitch());
                        plugin.getPositionConfig().saveConfig();
                        p.sendMessage(CC.colorize("&cSuccessfully set the end spawn."));
                        return true;
                    }
                    sender.sendMessage(CC.colorize(plugin.getFConfig().getString("must_be_player")));
                    return true;
                }
                else if (args[0].equalsIgnoreCase("resetpositions")) {
                    // Sets the staff and target groups to flag false, world name "world" and
                    // integer zeros. using_end and end_pos are not written here and keep their
                    // stored values.
                    plugin.getPositionConfig().setData("using_staff", false);
                    plugin.getPositionConfig().setData("staff_pos.W", "world");
                    plugin.getPositionConfig().setData("staff_pos.X", 0);
                    plugin.getPositionConfig().setData("staff_pos.Y", 0);
                    plugin.getPositionConfig().setData("staff_pos.Z", 0);
                    plugin.getPositionConfig().setData("staff_pos.YAW", 0);
                    plugin.getPositionConfig().setData("staff_pos.P", 0);
                    plugin.getPositionConfig().setData("using_targ", false);
                    plugin.getPositionConfig().setData("targ_pos.W", "world");
                    plugin.getPositionConfig().setData("targ_pos.X", 0);
                    plugin.getPositionConfig().setData("targ_pos.Y", 0);
                    plugin.getPositionConfig().setData("targ_pos.Z", 0);
                    plugin.getPositionConfig().setData("targ_pos.YAW", 0);
                    plugin.getPositionConfig().setData("targ_pos.P", 0);
                    // Saves once after both groups have been rewritten.
                    plugin.getPositionConfig().saveConfig();
                    sender.sendMessage(CC.colorize("&cSuccessfully removes staff and target spawn."));
                    return true;
                }
            }
        }
        else {
            // Reached only when the sender lacks ffreeze.admin.
            sender.sendMessage(CC.colorize(plugin.getFConfig().getString("no_permission")));
            return true;
        }
        // This is also the result for two or more arguments and for an unknown subcommand, which
        // get no reply.
        return true;
    }
}
