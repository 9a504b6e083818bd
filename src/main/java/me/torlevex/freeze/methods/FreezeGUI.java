/*
 * Shows a frozen player an inventory holding one item, built from the gui section of the config,
 * and closes it on unfreeze. Each add builds a new inventory.
 */
package me.torlevex.freeze.methods;

import java.util.ArrayList;
import java.util.List;

import me.torlevex.freeze.fFreeze;
import me.torlevex.freeze.utils.CC;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FreezeGUI {

    /**
     * Closes whatever inventory the player has open, not only the freeze inventory.
     */
    public void remove(Player player) {
        player.closeInventory();
    }

    public void add(Player player) {
        fFreeze plugin = fFreeze.getInstance();
        // Bukkit requires a chest size that is a multiple of 9, up to 54. The null holder ties the
        // inventory to no block or entity.
        Inventory inv = Bukkit.createInventory(null, plugin.getFConfig().getInt("gui.size"), CC.colorize(plugin.getFConfig().getString("gui.name")));
        ItemStack item = new ItemStack(Material.getMaterial(plugin.getFConfig().getString("gui.item.material")));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(CC.colorize(plugin.getFConfig().getString("gui.item.name")));
        List<String> lore = new ArrayList<>();
        for(String s : plugin.getFConfig().getStringList("gui.item.lore"))
            lore.add(CC.colorize(s));
        meta.setLore(lore);
        item.setItemMeta(meta);
        // The slot must lie within gui.size.
        inv.setItem(plugin.getFConfig().getInt("gui.item.slot"), item);
        player.openInventory(inv);
    }
}
