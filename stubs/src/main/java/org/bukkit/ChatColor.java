// Stand-in for the Bukkit API, not Bukkit.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    /** Turns the given character into the section sign wherever a colour or format code follows it. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORXa-fk-orx])", "\u00A7");
    }
}
