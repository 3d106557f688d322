/*
 * Opens the shop's main menu, built from the plugin's shop manager, for the sending player. The
 * console is refused with the configured prefix.
 */
package com.quatelix.economyshop.commands;

import com.quatelix.economyshop.EconomyShop;
import com.quatelix.economyshop.gui.ShopMainGui;
import com.quatelix.economyshop.util.Text;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens the shop's main menu.
 */
public class ShopCommand implements CommandExecutor {

    private final EconomyShop plugin;

    public ShopCommand(EconomyShop plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Text.color(plugin.getConfig().getString("messages.prefix", "")
                    + "&cOnly players can use this command."));
            return true;
        }
        // The menu is built again on every call from the current manager, so changes from a reload
        // appear the next time /shop runs, as the reload test checks.
        player.openInventory(ShopMainGui.build(plugin.getShopManager()));
        return true;
    }
}
