package com.quatelix.economyshop.data;

import com.quatelix.economyshop.EconomyShop;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps player balances in memory and stores them in balances.yml (player UUID to amount).
 */
public class EconomyManager {

    private final EconomyShop plugin;
    private final Map<UUID, Double> balances = new HashMap<>();

    public EconomyManager(EconomyShop plugin) {
        this.plugin = plugin;
    }

    private File file() {
        return new File(plugin.getDataFolder(), "balances.yml");
    }

    /**
     * A missing file means no balances yet.
     */
    public void load() {
        balances.clear();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file());
        for (String key : config.getKeys(false)) {
            balances.put(UUID.fromString(key), config.getDouble(key));
        }
    }

    public void save() {
        YamlConfiguration config = new YamlConfiguration();
        balances.forEach((id, balance) -> config.set(id.toString(), balance));
        try {
            config.save(file());
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save balances.yml: " + e.getMessage());
        }
    }

    /**
     * 0 for a player with no balance yet.
     */
    public double getBalance(UUID player) {
        return balances.getOrDefault(player, 0.0);
    }

    public void setBalance(UUID player, double amount) {
        balances.put(player, amount);
    }

    public void deposit(UUID player, double amount) {
        setBalance(player, getBalance(player) + amount);
    }

    /**
     * Returns false and changes nothing when the balance is lower than the amount.
     */
    public boolean withdraw(UUID player, double amount) {
        if (getBalance(player) < amount) {
            return false;
        }
        setBalance(player, getBalance(player) - amount);
        return true;
    }

    /**
     * Read-only view of every stored balance.
     */
    public Map<UUID, Double> getBalances() {
        return Collections.unmodifiableMap(balances);
    }

    /**
     * A dollar sign and two decimals: 14 gives "$14.00".
     */
    public String format(double amount) {
        return String.format(Locale.ROOT, "$%.2f", amount);
    }
}
