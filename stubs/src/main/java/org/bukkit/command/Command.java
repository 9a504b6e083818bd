// Stand-in for the Bukkit API, not Bukkit.
package org.bukkit.command;

public abstract class Command {
}
