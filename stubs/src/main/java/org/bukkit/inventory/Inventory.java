// Stand-in for the Bukkit API, not Bukkit: a chest inventory with a title.
package org.bukkit.inventory;

/**
 * A class built directly, unlike Bukkit's Inventory interface, made through
 * Bukkit.createInventory.
 */
public class Inventory {

    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\" size " + items.length);
        for (int slot = 0; slot < items.length; slot++)
            if (items[slot] != null)
                text.append(", slot ").append(slot).append(": ").append(items[slot]);
        return text.toString();
    }
}
