package me.torlevex.freeze.configuration;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.torlevex.freeze.fFreeze;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder. The copy in the jar is written there the first time.
 */
public class fConfig {

    /**
     * Read while the object is built, so fFreeze's instance must already be set before any fConfig
     * is made.
     */
    private fFreeze plugin = fFreeze.getInstance();
    private File file;
    private YamlConfiguration config;

    public fConfig(String fileName) {
        this.file = new File(plugin.getDataFolder(), fileName);
    }

    public void saveDefaultConfig() {
        // With false, an existing file is never overwritten, so edits made on disk survive
        // restarts.
        if (!file.exists())
            plugin.saveResource(file.getName(), false);
        config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Every getter needs saveDefaultConfig to have run first; until then config is null.
     */
    public String getString(String path) {
        return config.getString(path);
    }

    public boolean getBoolean(String path) {
        return config.getBoolean(path);
    }

    public int getInt(String path) {
        return config.getInt(path);
    }

    public double getDouble(String path) {
        return config.getDouble(path);
    }

    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    /**
     * Changes the value in memory only; saveConfig writes it.
     */
    public void setData(String path, Object value) {
        config.set(path, value);
    }

    public void saveConfig() {
        try {
            config.save(file);
        }
        catch (IOException e) {
            // A failed save is only printed; the caller is not told.
            e.printStackTrace();
        }
    }
}
