/*
 * Plugin entry point that loads config.yml and positions.yml and refuses to start when GUI and
 * title modes are both on. It creates the helper for the active mode, optionally checks for an
 * update, starts metrics, and registers the three command executors and the freeze listener. The
 * static instance is stored first because the command executors read it in their field
 * initialisers. Other classes reach the configs, the frozen UUID list and the mode helpers through
 * the getters.
 */
package me.torlevex.freeze;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.torlevex.freeze.commands.FreezeCommand;
import me.torlevex.freeze.commands.UnfreezeCommand;
import me.torlevex.freeze.commands.management.fFreezeCommand;
import me.torlevex.freeze.configuration.fConfig;
import me.torlevex.freeze.listeners.FreezeListener;
import me.torlevex.freeze.methods.FreezeGUI;
import me.torlevex.freeze.methods.FreezeTitle;
import org.bstats.bukkit.Metrics;
import me.torlevex.freeze.utils.SpigotUpdater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class fFreeze extends JavaPlugin
{
    private static fFreeze instance;

    private fConfig config;
    private fConfig posConf;
    /**
     * getFrozenPlayers returns this list itself, not a copy.
     */
    private List<UUID> frozen = new ArrayList<>();
    private FreezeGUI freezeGUI;
    private FreezeTitle freezeTitle;

    public void onEnable()
    {
        instance = this;
        (this.config = new fConfig("config.yml")).saveDefaultConfig();
        (this.posConf = new fConfig("positions.yml")).saveDefaultConfig();

        // Disabling and returning here skips command and listener registration until one of the
        // two options is false.
        if (this.getFConfig().getBoolean("use_gui") && this.getFConfig().getBoolean("use_titles"))
        {
            getLogger().severe("Cannot start fFreeze: 'use_gui' and 'use_titles' are set to true");
            getLogger().severe("To solve: set 'use_gui' or 'use_titles' to false");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // When an option is off, its field stays null and the matching getter returns null.
        if (getFConfig().getBoolean("use_gui")) {
            this.freezeGUI = new FreezeGUI();
        }
        if (getFConfig().getBoolean("use_titles")) {
            this.freezeTitle = new FreezeTitle();
        }

        if (this.getFConfig().getBoolean("enable_updater")) {
            this.getLogger().info("<------------------------------->");
            this.getLogger().info("fFreeze updating system");
            this.getLogger().info("");
            this.getLogger().info("Checking for updates...");
            // An IOException from the update check is printed, and enabling continues.
            try {
                final SpigotUpdater updater = new SpigotUpdater(this);
                updater.setId(77105);
                updater.setResourceLink(new URL("https://api.spigotmc.org/legacy/update.php?resource=" + updater.getId()));
                updater.connect();
                if (updater.foundUpdate()) {
                    this.getLogger().info("Found an update on SpigotMC!");
                    this.getLogger().info("");
                    this.getLogger().info("Please update to \"" + updater.getNewVersion() + "\" (Your version: " + this.getDescription().getVersion() + ")");
                    this.getLogger().info(" >> https://www.spigotmc.org/resources/77105/");
                    this.getLogger().info("<------------------------------->");
                }
                else {
                    this.getLogger().info("No updates found, enjoy using fFreeze!");
                    this.getLogger().info("<------------------------------->");
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        new Metrics(this, 7133);

        // getCommand returns null for a command not declared in plugin.yml, which would throw
        // here.
        this.getCommand("freeze").setExecutor(new FreezeCommand());
        this.getCommand("unfreeze").setExecutor(new UnfreezeCommand());
        this.getCommand("ffreeze").setExecutor(new fFreezeCommand());

        Bukkit.getPluginManager().registerEvents(new FreezeListener(), this);
    }

    public static fFreeze getInstance() {
        return instance;
    }

    /**
     * Reads the "(MC: x.y...)" part of the server version string: only 1.0 to 1.8 return false.
     */
    public boolean isLaterThanOneDotEight() {
        // For "(MC: 1.8.8)" the 8 is followed by a dot, so the pattern matches and the method
        // returns false. For "(MC: 1.16.5)" or "(MC: 1.10)" the character after "1.1" is a digit,
        // so there is no match and the result is true, as it is when "(MC:" is absent.
        return !Bukkit.getVersion().matches(".*\\(MC: 1\\.[0-8]\\D.*");
    }

    public fConfig getFConfig() {
        return config;
    }
    public fConfig getPositionConfig() {
        return posConf;
    }

    public List<UUID> getFrozenPlayers() {
        return frozen;
    }

    public FreezeGUI getFreezeGUI() {
        return freezeGUI;
    }

    public FreezeTitle getFreezeTitle() {
        return freezeTitle;
    }

    /**
     * The config is read on every call rather than cached, and FreezeCommand checks this before
     * usingTitle.
     */
    public boolean usingGui() {
        return getFConfig().getBoolean("use_gui");
    }

    public boolean usingTitle() {
        return getFConfig().getBoolean("use_titles");
    }

}
