/*
 * Moves a positive amount from the sending player to another online player. The checks run in
 * order: sender kind, argument count, target online, not self, number format, sign. Each failure
 * sends its own message and changes no balance. Money is withdrawn first and deposited only after
 * the withdrawal succeeds, then both players get a configured confirmation.
 */
package com.quatelix.economyshop.commands;

import com.quatelix.economyshop.EconomyShop;
import com.quatelix.economyshop.data.EconomyManager;
import com.quatelix.economyshop.util.Text;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Moves money from the paying player to an online player.
 */
public class PayCommand implements CommandExecutor {

    private final EconomyShop plugin;

    public PayCommand(EconomyShop plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Text.color(prefix + "&cOnly players can use this command."));
            return true;
        }
        // Exactly two arguments are allowed: "/pay Bob" and "/pay Bob 5 extra" both get the usage
        // line.
        if (args.length != 2) {
            sender.sendMessage(Text.color(prefix + "&cUsage: /pay <player> <amount>"));
            return true;
        }
        // Only online players are found here, so money cannot be sent to a player who is offline.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage(Text.color(prefix + "&cPlayer not online: " + args[0]));
            return true;
        }
        // UUIDs are compared rather than names, so a player cannot pay themselves by typing their
        // name in a different case.
        if (target.getUniqueId().equals(player.getUniqueId())) {
            sender.sendMessage(Text.color(prefix + "&cYou cannot pay yourself."));
            return true;
        }
        double amount;
        try {
            // parseDouble also accepts forms such as "1e2", "-5" and "NaN", so the sign check
            // below is still needed after a successful parse.
            amount = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            sender.sendMessage(Text.color(prefix + "&cInvalid amount."));
            return true;
        }
        // Written as !(amount > 0) so that NaN is refused too.
        if (!(amount > 0)) {
            sender.sendMessage(Text.color(prefix + "&cThe amount must be above zero."));
            return true;
        }

        EconomyManager economyManager = plugin.getEconomyManager();
        // withdraw leaves the balance unchanged when funds are short. For example, with 60 held,
        // paying 61 is refused and both balances stay as they were.
        if (!economyManager.withdraw(player.getUniqueId(), amount)) {
            sender.sendMessage(Text.color(prefix + plugin.getConfig().getString("messages.not-enough-money")));
            return true;
        }
        // The deposit runs only on this path, after a successful withdrawal, so the sender's loss
        // always equals the target's gain.
        economyManager.deposit(target.getUniqueId(), amount);
        // The amount is formatted once and used in both messages: 40 gives "$40.00".
        String formatted = economyManager.format(amount);
        player.sendMessage(Text.color(prefix + plugin.getConfig().getString("messages.pay-sent")
                .replace("%player%", target.getName())
                .replace("%amount%", formatted)));
        target.sendMessage(Text.color(prefix + plugin.getConfig().getString("messages.pay-received")
                .replace("%player%", player.getName())
                .replace("%amount%", formatted)));
        return true;
    }
}
