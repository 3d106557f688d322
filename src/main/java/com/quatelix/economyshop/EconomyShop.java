/*
 * Runs the plugin's enable and disable lifecycle and owns the shop.yml configuration that the rest
 * of the plugin reads. On enable it writes the default config.yml, opens shop.yml with the bundled
 * copy attached as defaults, and builds the economy and shop managers. It then binds six command
 * executors and the GUI listener, each handed this instance to reach shared state. The shop config
 * must be set up before ShopManager.load runs, and after reloadShopConfig the manager must load
 * again. On disable, balances are saved.
 */
package com.quatelix.economyshop;

import com.quatelix.economyshop.commands.BalCommand;
import com.quatelix.economyshop.commands.BalTopCommand;
import com.quatelix.economyshop.commands.EcoAdminCommand;
import com.quatelix.economyshop.commands.PayCommand;
import com.quatelix.economyshop.commands.SellCommand;
import com.quatelix.economyshop.commands.ShopCommand;
import com.quatelix.economyshop.data.EconomyManager;
import com.quatelix.economyshop.data.ShopManager;
import com.quatelix.economyshop.gui.GuiListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit entrypoint wiring storage, commands, GUIs, and listeners for the shop economy.
 */
public final class EconomyShop extends JavaPlugin {

    private EconomyManager economyManager;
    private ShopManager shopManager;
    private FileConfiguration shopConfig;
    private File shopConfigFile;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml into the data folder only when no file exists there yet,
        // so edits made by admins are kept.
        saveDefaultConfig();

        // Must run before the ShopManager is built and loaded, because ShopManager.load reads
        // getShopConfig and would otherwise get null.
        setupShopConfig();

        this.economyManager = new EconomyManager(this);
        this.economyManager.load();

        this.shopManager = new ShopManager(this);
        this.shopManager.load();

        // Bukkit's getCommand returns null for a name not declared in plugin.yml, so a missing
        // declaration throws here and aborts enabling.
        getCommand("bal").setExecutor(new BalCommand(this));
        getCommand("baltop").setExecutor(new BalTopCommand(this));
        getCommand("pay").setExecutor(new PayCommand(this));
        getCommand("sell").setExecutor(new SellCommand(this));
        getCommand("shop").setExecutor(new ShopCommand(this));
        getCommand("ecoadmin").setExecutor(new EcoAdminCommand(this));

        getServer().getPluginManager().registerEvents(new GuiListener(this), this);

        getLogger().info("EconomyShop enabled.");
    }

    @Override
    public void onDisable() {
        // Guards the case where onEnable failed before the economy manager was assigned.
        if (economyManager != null) {
            economyManager.save();
        }
        getLogger().info("EconomyShop disabled, balances saved.");
    }

    // --- shop.yml management ---

    private void setupShopConfig() {
        shopConfigFile = new File(getDataFolder(), "shop.yml");
        if (!shopConfigFile.exists()) {
            // saveResource with false never overwrites, and the folder is created first so the
            // copy has somewhere to go.
            getDataFolder().mkdirs();
            saveResource("shop.yml", false);
        }
        shopConfig = YamlConfiguration.loadConfiguration(shopConfigFile);

        // Use the bundled shop.yml as defaults for missing keys
        try (InputStream defaultStream = getResource("shop.yml")) {
            if (defaultStream != null) {
                YamlConfiguration defaults = YamlConfiguration.loadConfiguration(
                        new InputStreamReader(defaultStream, StandardCharsets.UTF_8));
                shopConfig.setDefaults(defaults);
            }
        } catch (IOException e) {
            getLogger().warning("Could not load default shop.yml for merging: " + e.getMessage());
        }
    }

    /**
     * Replaces the config object and reattaches the bundled defaults. Call ShopManager.load
     * afterwards, since its caches still hold the old data.
     */
    public void reloadShopConfig() {
        // Keeps the old object so its defaults can be carried over without reading the jar
        // resource again.
        FileConfiguration previous = shopConfig;
        shopConfig = YamlConfiguration.loadConfiguration(shopConfigFile);
        if (previous.getDefaults() != null) {
            shopConfig.setDefaults(previous.getDefaults());
        }
    }

    public void saveShopConfig() {
        try {
            // A failed save is only logged, so callers such as ShopManager.addItem carry on and
            // rebuild their caches from the unsaved in-memory values.
            shopConfig.save(shopConfigFile);
        } catch (IOException e) {
            getLogger().severe("Could not save shop.yml: " + e.getMessage());
        }
    }

    public FileConfiguration getShopConfig() {
        return shopConfig;
    }

    // --- getters ---

    public EconomyManager getEconomyManager() {
        return economyManager;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }
}
