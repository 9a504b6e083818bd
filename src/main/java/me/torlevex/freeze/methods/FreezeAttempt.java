/*
 * Freezes and unfreezes players. Constructing an attempt sets the shared method and, for TITLE or
 * CHAT, stores an unscheduled repeating reminder for the target. add then records the UUID in the
 * plugin's frozen set and either starts that reminder or opens the GUI, and remove undoes both.
 * The overloads that take a staffer also move both players to positions read from the position
 * config. When glowing is enabled, add turns it on and remove turns it off.
 */
package me.torlevex.freeze.methods;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.torlevex.freeze.fFreeze;
import me.torlevex.freeze.utils.CC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The method is static, so the most recently constructed attempt decides what add and remove do.
 * Each frozen player has their own task, held by UUID, that sends to that player only.
 */
public class FreezeAttempt {

    /**
     * All attempts share this field, and add and remove switch on it. A FreezeAttempt must be
     * constructed before either is called, or the switch throws a NullPointerException.
     */
    private static FreezeMethod method;
    /**
     * Holds the reminder task for each frozen UUID. GUI attempts put no entry here.
     */
    private static Map<UUID, BukkitRunnable> runnables = new HashMap<>();

    /**
     * Read once when the class loads, so the plugin instance must already exist by then.
     */
    private static fFreeze plugin = fFreeze.getInstance();

    public FreezeAttempt(Player target, FreezeMethod newMethod) {
        method = newMethod;
        switch (method) {
            case TITLE:
                runnables.put(target.getUniqueId(), new BukkitRunnable() {
                    @Override
                    public void run() {
                        plugin.getFreezeTitle().send(target, CC.colorize(plugin.getFConfig().getString("title_name")), CC.colorize(plugin.getFConfig().getString("title_subtitle")), 5, 20, 5);
                    }
                });
                break;
            case CHAT:
                runnables.put(target.getUniqueId(), new BukkitRunnable() {
                    @Override
                    public void run() {
                        // The chat_message list is read again from the config on each run, so the
                        // whole list is sent every time the timer fires.
                        for (String s : plugin.getFConfig().getStringList("chat_message"))
                            target.sendMessage(CC.colorize(s));
                    }
                });
                break;
        }
    }

    public static void add(Player target, Player staffer) {
        plugin.getFrozenPlayers().add(target.getUniqueId());
        switch (method) {
            case TITLE:
                // The first title comes after 1 tick and then repeats every 60 ticks, which is 3
                // seconds at 20 ticks per second. A BukkitRunnable can be scheduled only once, so
                // each TITLE or CHAT add needs a fresh constructor call for that target. Without
                // one, get returns null or an already scheduled task.
                runnables.get(target.getUniqueId()).runTaskTimerAsynchronously(plugin,1L, 60L);
                break;
            case CHAT:
                // Messages start after 10 ticks and repeat every 150 ticks, which is 7.5 seconds
                // at 20 ticks per second.
                runnables.get(target.getUniqueId()).runTaskTimerAsynchronously(plugin,10L, 150L);
                break;
            case GUI:
                plugin.getFreezeGUI().add(target);
                break;
        }
        if (plugin.getFConfig().getBoolean("enable_glowing") && plugin.isLaterThanOneDotEight())
            target.setGlowing(true);
        if (plugin.getFConfig().getBoolean("enable_teleportation")) {
            // Players are teleported only when both the target and staff positions are in use.
            // Otherwise the staffer gets the cannot_teleport message, and the freeze itself still
            // stands.
            if(plugin.getPositionConfig().getBoolean("using_targ") && plugin.getPositionConfig().getBoolean("using_staff")){
                // Coordinates are read as whole numbers. Yaw and pitch are read as doubles and
                // narrowed to float, as Location requires.
                target.teleport(new Location(Bukkit.getWorld(plugin.getPositionConfig().getString("targ_pos.W")), plugin.getPositionConfig().getInt("targ_pos.X"), plugin.getPositionConfig().getInt("targ_pos.Y"), plugin.getPositionConfig().getInt("targ_pos.Z"), (float) plugin.getPositionConfig().getDouble("targ_pos.YAW"), (float) plugin.getPositionConfig().getDouble("targ_pos.P")));
                staffer.teleport(new Location(Bukkit.getWorld(plugin.getPositionConfig().getString("staff_pos.W")), plugin.getPositionConfig().getInt("staff_pos.X"), plugin.getPositionConfig().getInt("staff_pos.Y"), plugin.getPositionConfig().getInt("staff_pos.Z"), (float) plugin.getPositionConfig().getDouble("staff_pos.YAW"), (float) plugin.getPositionConfig().getDouble("staff_pos.P")));
            }   else {
                staffer.sendMessage(CC.colorize(plugin.getFConfig().getString("cannot_teleport")));
            }
        }
    }

    /**
     * Same freeze as the overload above, without any teleport or message to a staffer.
     */
    public static void add(Player target) {
        plugin.getFrozenPlayers().add(target.getUniqueId());
        switch (method) {
            case TITLE:
                runnables.get(target.getUniqueId()).runTaskTimerAsynchronously(plugin,1L, 60L);
                break;
            case CHAT:
                runnables.get(target.getUniqueId()).runTaskTimerAsynchronously(plugin,10L, 150L);
                break;
            case GUI:
                plugin.getFreezeGUI().add(target);
                break;
        }
        if (plugin.getFConfig().getBoolean("enable_glowing") && plugin.isLaterThanOneDotEight())
            target.setGlowing(true);
    }

    public static void remove(Player target, Player staffer) {
        plugin.getFrozenPlayers().remove(target.getUniqueId());
        switch (method) {
            case TITLE:
                // TITLE has no break, so after the unfreeze title it falls into CHAT. That case
                // removes the map entry and cancels the same task again.
                runnables.get(target.getUniqueId()).cancel();
                plugin.getFreezeTitle().send(target,CC.colorize(plugin.getFConfig().getString("unfreeze_title_name")), CC.colorize(plugin.getFConfig().getString("unfreeze_title_subtitle")),5 ,10 ,5);
            case CHAT:
                runnables.remove(target.getUniqueId()).cancel();
                break;
            case GUI:
                plugin.getFreezeGUI().remove(target);
                break;
        }
        if (plugin.getFConfig().getBoolean("enable_glowing") && plugin.isLaterThanOneDotEight())
            target.setGlowing(false);
        if (plugin.getFConfig().getBoolean("enable_teleportation")) {
            // Both players go to the single end position, and only using_end is checked, unlike
            // the two flags add needs.
            if(plugin.getPositionConfig().getBoolean("using_end")){
                target.teleport(new Location(Bukkit.getWorld(plugin.getPositionConfig().getString("end_pos.W")), plugin.getPositionConfig().getInt("end_pos.X"), plugin.getPositionConfig().getInt("end_pos.Y"), plugin.getPositionConfig().getInt("end_pos.Z"), (float) plugin.getPositionConfig().getDouble("end_pos.YAW"), (float) plugin.getPositionConfig().getDouble("end_pos.P")));
                staffer.teleport(new Location(Bukkit.getWorld(plugin.getPositionConfig().getString("end_pos.W")), plugin.getPositionConfig().getInt("end_pos.X"), plugin.getPositionConfig().getInt("end_pos.Y"), plugin.getPositionConfig().getInt("end_pos.Z"), (float) plugin.getPositionConfig().getDouble("end_pos.YAW"), (float) plugin.getPositionConfig().getDouble("end_pos.P")));
            }  else {
                staffer.sendMessage(CC.colorize(plugin.getFConfig().getString("cannot_teleport")));
            }
        }
    }
    /**
     * Mirrors remove above, without teleporting and without messaging a staffer.
     */
    public static void remove(Player target) {
        plugin.getFrozenPlayers().remove(target.getUniqueId());
        switch (method) {
            case TITLE:
                runnables.get(target.getUniqueId()).cancel();
                plugin.getFreezeTitle().send(target,CC.colorize(plugin.getFConfig().getString("unfreeze_title_name")), CC.colorize(plugin.getFConfig().getString("unfreeze_title_subtitle")),5 ,10 ,5);
            case CHAT:
                runnables.remove(target.getUniqueId()).cancel();
                break;
            case GUI:
                plugin.getFreezeGUI().remove(target);
                break;
        }
        if (plugin.getFConfig().getBoolean("enable_glowing") && plugin.isLaterThanOneDotEight())
            target.setGlowing(false);
    }

    /**
     * Checks the plugin's frozen set, so the answer follows add and remove whatever method is in
     * use.
     */
    public static boolean isFrozen(UUID uuid) {
        return plugin.getFrozenPlayers().contains(uuid);
    }
}
