/*
 * Fetches the newest version from a link and compares it with the running plugin's version. Set
 * the link, call connect, then ask foundUpdate or getNewVersion. Until connect has run, the stored
 * version is null.
 */
package me.torlevex.freeze.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the resource link for the newest version of the plugin.
 */
public class SpigotUpdater {

    private JavaPlugin plugin;
    private int id;
    private URL resourceLink;
    private String newVersion;

    public SpigotUpdater(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResourceLink(URL resourceLink) {
        this.resourceLink = resourceLink;
    }

    /**
     * The newest version is the first line of the body.
     */
    public void connect() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(resourceLink.openStream(), StandardCharsets.UTF_8))) {
            newVersion = in.readLine();
        }
    }

    public boolean foundUpdate() {
        // Any text other than the exact plugin.yml version counts as an update. That includes
        // null, either before connect or after an empty body, so "2.0" against "1.0" gives true
        // and "1.0" against "1.0" gives false.
        return !plugin.getDescription().getVersion().equals(newVersion);
    }

    public String getNewVersion() {
        return newVersion;
    }
}
