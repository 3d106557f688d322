/*
 * Handles the /ecoadmin command with five subcommands. set, give and take change one player's
 * balance through the EconomyManager, and additem adds a priced material to a shop category
 * through ShopManager.addItem. reload rereads both configs and then rebuilds the shop caches in
 * that order. Wrong argument counts, unparseable numbers and unknown materials each send an error
 * message and return true. Because of that, Bukkit never prints the command's own usage text.
 */
package com.quatelix.economyshop.commands;

import com.quatelix.economyshop.EconomyShop;
import com.quatelix.economyshop.util.Text;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Admin utilities for tweaking balances and shop contents without editing configs directly.
 */
public class EcoAdminCommand implements CommandExecutor {

    private final EconomyShop plugin;

    public EcoAdminCommand(EconomyShop plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Falls back to an empty prefix when messages.prefix is absent, so messages are sent
        // unprefixed.
        String prefix = plugin.getConfig().getString("messages.prefix", "");

        if (args.length == 0) {
            sender.sendMessage(Text.color(prefix + "&cUsage: /ecoadmin <set|give|take|additem|reload> ..."));
            return true;
        }

        // Locale.ROOT keeps matching independent of the server's default locale, so "GIVE" and
        // "give" resolve alike.
        String sub = args[0].toLowerCase(Locale.ROOT);
        switch (sub) {
            case "set":
            case "give":
            case "take": {
                // Exactly three arguments are required, counting the subcommand itself: for
                // example "give Steve 50".
                if (args.length != 3) {
                    sender.sendMessage(Text.color(prefix + "&cUsage: /ecoadmin " + sub + " <player> <amount>"));
                    return true;
                }
                // Lookup by name yields an OfflinePlayer object even for a name that has never
                // joined, so there is no not-found branch.
                OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
                double amount;
                try {
                    // The parsed value is passed on as is: "1e3" becomes 1000.0, and "-5" stays
                    // -5.0.
                    amount = Double.parseDouble(args[2]);
                } catch (NumberFormatException e) {
                    sender.sendMessage(Text.color(prefix + "&cInvalid amount."));
                    return true;
                }
                // Dispatches a second time on the same subcommand; the default branch cannot be
                // reached because only set, give and take get here.
                switch (sub) {
                    case "set":
                        plugin.getEconomyManager().setBalance(target.getUniqueId(), amount);
                        // String.valueOf turns a null player name into the text "null" rather than
                        // throwing inside replace.
                        sender.sendMessage(Text.color(prefix + plugin.getConfig().getString("messages.admin-set")
                                .replace("%player%", String.valueOf(target.getName()))
                                .replace("%amount%", plugin.getEconomyManager().format(amount))));
                        break;
                    case "give":
                        plugin.getEconomyManager().deposit(target.getUniqueId(), amount);
                        sender.sendMessage(Text.color(prefix + plugin.getConfig().getString("messages.admin-give")
                                .replace("%player%", String.valueOf(target.getName()))
                                .replace("%amount%", plugin.getEconomyManager().format(amount))));
                        break;
                    case "take":
                        plugin.getEconomyManager().withdraw(target.getUniqueId(), amount);
                        sender.sendMessage(Text.color(prefix + plugin.getConfig().getString("messages.admin-take")
                                .replace("%player%", String.valueOf(target.getName()))
                                .replace("%amount%", plugin.getEconomyManager().format(amount))));
                        break;
                    default:
                        break;
                }
                return true;
            }
            case "additem": {
                if (args.length != 4) {
                    sender.sendMessage(Text.color(prefix + "&cUsage: /ecoadmin additem <category> <material> <price>"));
                    return true;
                }
                // Lowercasing means "Blocks" and "blocks" write to the same category key in
                // shop.yml.
                String category = args[1].toLowerCase(Locale.ROOT);
                Material material;
                try {
                    // Material names are enum constants, so "diamond_sword" becomes DIAMOND_SWORD;
                    // anything else throws and is reported.
                    material = Material.valueOf(args[2].toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    sender.sendMessage(Text.color(prefix + "&cUnknown material: " + args[2]));
                    return true;
                }
                double price;
                try {
                    price = Double.parseDouble(args[3]);
                } catch (NumberFormatException e) {
                    sender.sendMessage(Text.color(prefix + "&cInvalid price."));
                    return true;
                }
                // The item id comes from the material, so adding the same material to the same
                // category again overwrites that entry's price rather than creating a duplicate.
                String itemId = material.name().toLowerCase(Locale.ROOT);
                plugin.getShopManager().addItem(category, itemId, material, price);
                sender.sendMessage(Text.color(prefix + "&aAdded &f" + material.name()
                        + " &ato category &f" + category + " &afor &f"
                        + plugin.getEconomyManager().format(price) + "&a."));
                return true;
            }
            case "reload":
                // Order matters: shop.yml is reread before ShopManager.load rebuilds its caches
                // from it. Balances are not touched.
                plugin.reloadConfig();
                plugin.reloadShopConfig();
                plugin.getShopManager().load();
                sender.sendMessage(Text.color(prefix + "&aConfigs reloaded."));
                return true;
            default:
                sender.sendMessage(Text.color(prefix + "&cUnknown subcommand."));
                return true;
        }
    }
}
