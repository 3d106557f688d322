/*
 * Ranks every stored balance from highest to lowest and sends the sender a header line, then one
 * configured entry line per rank, for at most ten players. Any sender can run it, the console
 * included. Names come from the server's offline-player lookup by UUID.
 */
package com.quatelix.economyshop.commands;

import com.quatelix.economyshop.EconomyShop;
import com.quatelix.economyshop.data.EconomyManager;
import com.quatelix.economyshop.util.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Lists the ten highest balances, highest first.
 */
public class BalTopCommand implements CommandExecutor {

    /**
     * This is a cap, not a fixed count: with only three balances, only three lines follow the
     * header.
     */
    private static final int SHOWN = 10;

    private final EconomyShop plugin;

    public BalTopCommand(EconomyShop plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        EconomyManager economyManager = plugin.getEconomyManager();
        // The manager's map is read-only and a HashMap, so its entries are copied into a list that
        // can be sorted in place.
        List<Map.Entry<UUID, Double>> top = new ArrayList<>(economyManager.getBalances().entrySet());
        // Sorts descending by amount. For example, balances 10, 30 and 20 come out as 30, 20, 10.
        // The order of equal amounts follows the map's iteration order, which is not defined.
        top.sort(Map.Entry.<UUID, Double>comparingByValue().reversed());

        sender.sendMessage(Text.color(prefix + plugin.getConfig().getString("messages.baltop-header")));
        for (int i = 0; i < Math.min(SHOWN, top.size()); i++) {
            Map.Entry<UUID, Double> entry = top.get(i);
            // The name is null for a player the server has no name for; the UUID stands in then.
            String name = Bukkit.getOfflinePlayer(entry.getKey()).getName();
            // %rank% is one-based, so list index 0 prints as rank 1.
            sender.sendMessage(Text.color(plugin.getConfig().getString("messages.baltop-entry")
                    .replace("%rank%", String.valueOf(i + 1))
                    .replace("%player%", name != null ? name : entry.getKey().toString())
                    .replace("%amount%", economyManager.format(entry.getValue()))));
        }
        return true;
    }
}
