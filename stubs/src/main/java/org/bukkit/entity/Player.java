// Stand-in for the Bukkit API, not Bukkit: an online player, who prints what it gets.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {

    private final UUID uuid;
    private Location location;

    public Player(String name, Set<String> permissions, Location location) {
        super(name, permissions);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return location;
    }

    /** The player walks there unless a listener cancels the move. */
    public void move(Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(this);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled())
            print("move refused");
        else
            print("moved to " + (location = to));
    }

    public boolean teleport(Location location) {
        // No teleport event is called and it always succeeds, unlike Bukkit.
        print("teleported to " + (this.location = location));
        return true;
    }

    public void setGlowing(boolean glowing) {
        print("glowing " + (glowing ? "on" : "off"));
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The fade and stay times are ignored; Bukkit uses them for display.
        print("title: " + title + " | " + subtitle);
    }

    public void openInventory(Inventory inventory) {
        print("opened inventory " + inventory);
    }

    public void closeInventory() {
        print("closed inventory");
    }
}
