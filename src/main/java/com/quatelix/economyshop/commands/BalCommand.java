/*
 * Sends the player their own balance: the amount is read from the economy manager, formatted, and
 * put into the configured balance message. The console is refused with a fixed message that uses
 * the configured prefix.
 */
package com.quatelix.economyshop.commands;

import com.quatelix.economyshop.EconomyShop;
import com.quatelix.economyshop.util.Text;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Shows the player their own balance.
 */
public class BalCommand implements CommandExecutor {

    private final EconomyShop plugin;

    public BalCommand(EconomyShop plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // If messages.prefix is missing, the empty string is used, so replies still go out with no
        // prefix.
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Text.color(prefix + "&cOnly players can use this command."));
            return true;
        }
        // A player with no stored balance gets 0 here, which prints as "$0.00".
        double balance = plugin.getEconomyManager().getBalance(player.getUniqueId());
        player.sendMessage(Text.color(prefix + plugin.getConfig().getString("messages.balance")
                .replace("%amount%", plugin.getEconomyManager().format(balance))));
        // Returning true tells Bukkit the command was handled, so it never prints the usage text
        // from plugin.yml.
        return true;
    }
}
