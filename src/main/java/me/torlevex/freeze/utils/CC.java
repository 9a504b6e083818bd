package me.torlevex.freeze.utils;

import java.util.List;

import org.bukkit.ChatColor;

public class CC {
    public static String colorize(String text) {
        // Each '&' followed by a color or format code becomes a Minecraft formatting code.
        return ChatColor.translateAlternateColorCodes('&',text);
    }
    // Colorizes only the first entry; null for an empty list
    public static String colorize(List<String> list) {
        for(String s : list)
            return ChatColor.translateAlternateColorCodes('&',s);
        return null;
    }
}
