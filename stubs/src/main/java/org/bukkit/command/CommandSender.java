// Stand-in for the Bukkit API, not Bukkit: a sender prints what it gets, led by its name.
package org.bukkit.command;

import java.util.Set;

import org.bukkit.Bukkit;

public class CommandSender {

    private final String name;
    /** null for the console, which holds every permission. */
    private final Set<String> permissions;

    public CommandSender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String name) {
        return permissions == null || permissions.contains(name);
    }

    public void sendMessage(String message) {
        print(message);
    }

    protected void print(String line) {
        Bukkit.getServer().out.println("[" + name + "] " + line);
    }
}
