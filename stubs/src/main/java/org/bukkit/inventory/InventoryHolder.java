// Stand-in for the Bukkit API, not Bukkit.
package org.bukkit.inventory;

/**
 * Has no getInventory(), unlike Bukkit.
 */
public interface InventoryHolder {
}
