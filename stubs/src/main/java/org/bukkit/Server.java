// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The host: loads one plug-in from its plugin.yml as the server does, and runs typed lines as a
 * player's (or the console's) commands, clicks, drags and closes. It renders nothing.
 */
public class Server {

    record Offline(UUID getUniqueId, String getName) implements OfflinePlayer {
    }

    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<UUID, OfflinePlayer> known = new HashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    public final JavaPlugin plugin;
    public final List<String> consoleHeard = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            hear(consoleHeard, getName(), message);
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    /** Loads plugin.yml and the main class from the loader, with its data folder in folder/plugins/. */
    public Server(File folder, ClassLoader loader) throws ReflectiveOperationException {
        Bukkit.server = this;
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        String name = description.getString("name");
        ConfigurationSection declared = description.getConfigurationSection("commands");
        for (String command : declared.getKeys(false)) {
            commands.put(command, new PluginCommand(command, declared.getString(command + ".permission")));
        }
        plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), commands, loader);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
                Server.class.getClassLoader());
        Server server = new Server(new File("."), loader);
        System.out.println("Ready. Lines: NAME /command args | NAME give MATERIAL AMOUNT | NAME drag SLOT MATERIAL AMOUNT"
                + " | NAME click SLOT | NAME close | NAME view | NAME inv | op NAME | stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("stop")) {
                break;
            }
            server.line(line);
        }
        server.stop();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void stop() {
        plugin.onDisable();
    }

    /** The online player of that name; one who has not been mentioned before joins now. */
    public Player player(String name) {
        return players.computeIfAbsent(name.toLowerCase(Locale.ROOT),
                key -> (Player) remember(new Player(name, offlineId(name), this)));
    }

    OfflinePlayer remember(OfflinePlayer player) {
        known.put(player.getUniqueId(), player);
        return player;
    }

    /** As an offline-mode server: the same name always gives the same UUID. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Runs one console line, then the tasks it queued, as on the next tick. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words.length == 2 && words[0].equals("op")) {
                player(words[1]).op = true;
            } else if (words.length > 1 && words[1].startsWith("/")) {
                command(words[0].equals("console") ? console : player(words[0]),
                        Arrays.copyOfRange(words, 1, words.length));
            } else if (words.length > 1) {
                act(player(words[0]), words);
            } else if (!line.isBlank()) {
                System.out.println("Can't read: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("Can't run '" + line.trim() + "': " + e);
        }
        // Here, queued tasks run right after each line. A real server's scheduler runs them on
        // later ticks instead.
        scheduler.runPending();
    }

    private void command(CommandSender sender, String[] words) {
        String label = words[0].substring(1).toLowerCase(Locale.ROOT);
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else if (command.permission != null && sender instanceof Player player && !player.op) {
            sender.sendMessage("§cYou do not have permission to use /" + label + ".");
        } else {
            command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void act(Player player, String[] words) {
        InventoryView view = player.view;
        if (view == null && List.of("click", "drag", "view").contains(words[1])) {
            System.out.println("[" + player.getName() + "] has no open inventory");
            return;
        }
        switch (words[1]) {
            case "give" -> player.getInventory().addItem(stack(words[2], words[3]));
            case "click" -> {
                int raw = Integer.parseInt(words[2]);
                Inventory top = view.getTopInventory();
                Inventory clicked = raw < top.getSize() ? top : raw < top.getSize() + 36 ? player.getInventory() : null;
                pluginManager.callEvent(new InventoryClickEvent(view, raw, clicked));
            }
            case "drag" -> drag(player, view, Integer.parseInt(words[2]), stack(words[3], words[4]));
            case "close" -> player.closeInventory();
            case "view" -> {
                System.out.println("[" + player.getName() + "] " + plain(view.getTopInventory().title));
                show(view.getTopInventory());
            }
            case "inv" -> show(player.getInventory());
            default -> System.out.println("Can't read: " + String.join(" ", words));
        }
    }

    /** Takes the stack from the player and puts it in the empty slot, unless a listener cancels the drag. */
    private void drag(Player player, InventoryView view, int raw, ItemStack stack) {
        Inventory top = view.getTopInventory();
        if (raw < 0 || raw >= top.getSize() || !take(player.getInventory(), stack)) {
            System.out.println("[" + player.getName() + "] can't drag that there");
            return;
        }
        InventoryDragEvent event = new InventoryDragEvent(view, Set.of(raw));
        pluginManager.callEvent(event);
        if (event.isCancelled() || top.getItem(raw) != null) {
            player.getInventory().addItem(stack);
        } else {
            top.setItem(raw, stack);
        }
    }

    private static boolean take(Inventory inventory, ItemStack wanted) {
        int have = 0;
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            have += stack != null && stack.getType() == wanted.getType() ? stack.getAmount() : 0;
        }
        if (have < wanted.getAmount()) {
            return false;
        }
        int left = wanted.getAmount();
        for (int slot = 0; slot < inventory.getSize() && left > 0; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack != null && stack.getType() == wanted.getType()) {
                int taken = Math.min(left, stack.getAmount());
                left -= taken;
                inventory.setItem(slot, taken == stack.getAmount() ? null
                        : new ItemStack(stack.getType(), stack.getAmount() - taken));
            }
        }
        return true;
    }

    private static ItemStack stack(String material, String amount) {
        return new ItemStack(Material.valueOf(material.toUpperCase(Locale.ROOT)), Integer.parseInt(amount));
    }

    private static void show(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                System.out.println("  " + slot + ": " + describe(inventory.getItem(slot)));
            }
        }
    }

    /** The material, amount, and the name and lore as plain text, e.g. {@code ARROW x1 "Next Page" [Page 2 / 2]}. */
    public static String describe(ItemStack stack) {
        String text = stack.getType() + " x" + stack.getAmount();
        if (stack.getItemMeta().displayName() != null) {
            text += " \"" + plain(stack.getItemMeta().displayName()) + "\"";
        }
        if (stack.getItemMeta().lore() != null) {
            text += " [" + String.join(" | ", stack.getItemMeta().lore().stream().map(Server::plain).toList()) + "]";
        }
        return text;
    }

    public static String plain(Component component) {
        return component == null ? "" : LegacyComponentSerializer.legacySection().serialize(component).replaceAll("§.", "");
    }

    /** Prints a line that a player or the console receives, without colour codes, and keeps it. */
    public static void hear(List<String> heard, String name, String line) {
        line = line.replaceAll("§.", "");
        heard.add(line);
        System.out.println("[" + name + "] " + line);
    }
}
