/*
 * Drives the whole plug-in through the test server. Each test starts a fresh server in a temporary
 * folder, types player or console lines for commands, clicks, drags and closes, and then checks
 * chat lines, balances, inventories and files on disk. Helpers read the last line a player heard,
 * a balance from memory, the open top inventory, a described slot, or a material count. A player
 * joins the first time a line or helper names them.
 */
package com.quatelix.economyshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelix.economyshop.data.ShopCategory;
import com.quatelix.economyshop.data.ShopItem;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job as typed into the stand-in server, which loads the plug-in from plugin.yml.
 */
class EconomyShopTest {

    /**
     * JUnit gives each test a new empty folder, so config, shop and balance files never carry over
     * from one test to another.
     */
    @TempDir
    File dir;
    Server server;

    @BeforeEach
    void start() throws Exception {
        // Building the server enables the plug-in. On a first start, this writes the default
        // config and shop files into the folder.
        server = new Server(dir, getClass().getClassLoader());
    }

    @AfterEach
    void stop() {
        // This stops whichever server is current. A test that restarts the server has its second
        // server stopped here.
        server.stop();
    }

    private void type(String... lines) {
        for (String line : lines) {
            // Each line also runs the tasks it queued before the next line starts.
            server.line(line);
        }
    }

    private String last(String name) {
        List<String> heard = server.player(name).heard;
        // The player must have heard at least one line, or get(-1) throws.
        return heard.get(heard.size() - 1);
    }

    private double balance(String name) {
        // Reads the in-memory balance, not balances.yml, so it reflects changes that have not been
        // saved yet.
        return ((EconomyShop) server.plugin).getEconomyManager().getBalance(server.player(name).getUniqueId());
    }

    private Inventory top(String name) {
        // The player must have an inventory open; if no view is open, the view is null and this
        // throws.
        return server.player(name).view.getTopInventory();
    }

    private String slot(String name, int slot) {
        ItemStack stack = top(name).getItem(slot);
        // Gives text such as ARROW x1 "Next Page" [Page 2 / 2], or null for an empty slot.
        return stack == null ? null : Server.describe(stack);
    }

    private int count(String name, Material material) {
        Inventory inventory = server.player(name).getInventory();
        int total = 0;
        // Adds up the amounts in every slot of the player's inventory, so split stacks count
        // together.
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            total += stack != null && stack.getType() == material ? stack.getAmount() : 0;
        }
        return total;
    }

    private File shopFile() {
        return new File(dir, "plugins/EconomyShop/shop.yml");
    }

    @Test
    void firstStartWritesConfigsAndStopKeepsBalances() throws Exception {
        assertTrue(new File(dir, "plugins/EconomyShop/config.yml").isFile());
        assertTrue(shopFile().isFile());
        assertEquals(3, ((EconomyShop) server.plugin).getShopManager().getCategories().size());
        type("console /ecoadmin give Steve 25");
        // Stopping saves the balances, so the restart in the same folder below shows the 25 that
        // was given.
        server.stop();
        assertTrue(new File(dir, "plugins/EconomyShop/balances.yml").isFile());

        server = new Server(dir, getClass().getClassLoader());
        type("Steve /bal");
        assertEquals("[Shop] Your balance: $25.00", last("Steve"));
    }

    @Test
    void balShowsOwnBalanceAndRefusesTheConsole() {
        type("console /ecoadmin set Steve 12.5", "Steve /bal", "console /bal");
        assertEquals("[Shop] Your balance: $12.50", last("Steve"));
        // The console's first reply came from the /ecoadmin set line, so the refusal of /bal is
        // its second line.
        assertEquals("[Shop] Only players can use this command.", server.consoleHeard.get(1));
    }

    @Test
    void baltopListsHighestFirst() {
        // Naming the players first makes the server know them, so the ranking can show names
        // instead of UUIDs.
        server.player("Ann");
        server.player("Bea");
        server.player("Cy");
        type("console /ecoadmin set Ann 10", "console /ecoadmin set Bea 30", "console /ecoadmin set Cy 20", "Ann /baltop");
        List<String> heard = server.player("Ann").heard;
        assertEquals(List.of("[Shop] Top balances:", "1. Bea - $30.00", "2. Cy - $20.00", "3. Ann - $10.00"),
                heard.subList(heard.size() - 4, heard.size()));
    }

    @Test
    void payMovesMoneyAndEachRefusalChangesNothing() {
        server.player("Bob");
        type("console /ecoadmin set Steve 100", "Steve /pay Bob 40");
        // 100 − 40 leaves Steve with 60, and Bob goes from 0 to 40.
        assertEquals(60, balance("Steve"));
        assertEquals(40, balance("Bob"));
        assertEquals("[Shop] You received $40.00 from Steve.", last("Bob"));

        // The refusals are, in order: a missing amount, a non-number, zero, a negative, NaN, an
        // offline name, paying self, the console as sender, and 61 when only 60 is held.
        for (String refused : List.of("Steve /pay Bob", "Steve /pay Bob abc", "Steve /pay Bob 0", "Steve /pay Bob -5",
                "Steve /pay Bob NaN", "Steve /pay Nobody 5", "Steve /pay Steve 5", "console /pay Bob 5", "Steve /pay Bob 61")) {
            type(refused);
            assertEquals(60, balance("Steve"), refused);
            assertEquals(40, balance("Bob"), refused);
        }
        // The console's refusal goes to the console, so Steve's last line comes from the 61
        // attempt, which fails the funds check.
        assertEquals("[Shop] You don't have enough money.", last("Steve"));
    }

    @Test
    void sellPaysForPricedStacksAndReturnsTheRest() {
        type("Steve give DIAMOND 10", "Steve give DIRT 5", "Steve /sell", "Steve drag 0 DIAMOND 4", "Steve drag 1 DIRT 5");
        // Four diamonds and five dirt give $200.00: 4 × 50.00 for diamond, and nothing for the
        // dirt, which has no sell price.
        assertTrue(slot("Steve", 49).endsWith("You will receive: $200.00]"), slot("Steve", 49));
        // The bottom row refuses drags; the stack goes back to the player.
        type("Steve drag 50 DIAMOND 1");
        // 10 were given, 4 were deposited, and the refused 1 came back: 10 − 4 = 6.
        assertEquals(6, count("Steve", Material.DIAMOND));

        type("Steve click 49");
        assertEquals(200, balance("Steve"));
        // A sale pays out and empties the sold slot. The second click finds only unsellable dirt,
        // so the balance stays at 200.
        assertNull(top("Steve").getItem(0));
        type("Steve click 49");
        assertEquals("[Shop] Nothing in the deposit zone can be sold.", server.player("Steve").heard.get(2));
        assertEquals(200, balance("Steve"));

        type("Steve close");
        // Closing the view returns the unsold dirt, all 5. The diamonds stay at 6 because the 4
        // sold ones are gone.
        assertEquals(5, count("Steve", Material.DIRT));
        assertEquals(6, count("Steve", Material.DIAMOND));
    }

    @Test
    void shopSellsItemsAndKitsForPriceTimesQuantity() {
        // Blocks, Stone: 8.00 for 16. +1 +10 -1 -10 -10 +1 gives 2.
        type("console /ecoadmin set Steve 1000", "Steve /shop", "Steve click 10", "Steve click 0",
                "Steve click 52", "Steve click 53", "Steve click 46", "Steve click 45", "Steve click 45", "Steve click 52",
                "Steve click 49");
        // Two lots at 8.00 each take 16 from 1000, leaving 984, and give 2 × 16 = 32 stone.
        assertEquals(984, balance("Steve"));
        assertEquals(32, count("Steve", Material.STONE));
        // After a purchase, the view goes back to the category it came from.
        assertEquals("Blocks", Server.plain(top("Steve").title));

        // Kits, Starter Kit: 100.00 for an iron sword, 16 bread and 32 torches; bought twice.
        type("Steve click 49", "Steve click 12", "Steve click 0", "Steve click 52", "Steve click 49");
        // Two kits at 100.00 take 984 down to 784. Each kit gives one sword, 16 bread and 32
        // torches, so the totals are 2, 32 and 64.
        assertEquals(784, balance("Steve"));
        assertEquals(2, count("Steve", Material.IRON_SWORD));
        assertEquals(32, count("Steve", Material.BREAD));
        assertEquals(64, count("Steve", Material.TORCH));
    }

    @Test
    void shopRefusesWhatCannotBePaidAndNavigates() {
        // Slot 11 opens Tools and slot 1 picks the diamond sword, which costs more than the 100
        // held. Confirming is refused and nothing is given.
        type("console /ecoadmin set Steve 100", "Steve /shop", "Steve click 11", "Steve click 1", "Steve click 49");
        assertEquals("[Shop] You don't have enough money.", server.player("Steve").heard.get(2));
        assertEquals(100, balance("Steve"));
        assertEquals(0, count("Steve", Material.DIAMOND_SWORD));

        // Back steps one level at a time: 47 goes from the confirm view to the category, 49 goes
        // from there to the main menu, and 49 in the main menu closes the view.
        type("Steve click 47");
        assertEquals("Tools", Server.plain(top("Steve").title));
        type("Steve click 49");
        assertEquals("Server Shop", Server.plain(top("Steve").title));
        type("Steve click 49");
        assertNull(server.player("Steve").view);
    }

    @Test
    void ecoadminChangesBalancesForOperatorsOnly() {
        server.player("Steve");
        // Making Alex an operator lets him pass the permission check. The balance works out as 50
        // + 25 − 30 = 45.
        type("op Alex", "Alex /ecoadmin set Steve 50", "Alex /ecoadmin give Steve 25", "Alex /ecoadmin take Steve 30");
        assertEquals(45, balance("Steve"));
        assertEquals("[Shop] Took $30.00 from Steve.", last("Alex"));

        type("Alex /ecoadmin give Steve lots");
        assertEquals("[Shop] Invalid amount.", last("Alex"));
        type("Alex /ecoadmin give Steve");
        assertEquals("[Shop] Usage: /ecoadmin give <player> <amount>", last("Alex"));
        // Steve is not an operator, so the command is refused before it runs and his balance stays
        // at 45.
        type("Steve /ecoadmin give Steve 1000");
        assertEquals("You do not have permission to use /ecoadmin.", last("Steve"));
        assertEquals(45, balance("Steve"));
    }

    @Test
    void additemWritesShopYmlAndShowsInShop() {
        // The first line adds to the category typed as "Tools" with a lower-case material; on disk
        // both keys are lower case. The second line names no real material and is refused.
        type("console /ecoadmin additem Tools diamond_pickaxe 120", "console /ecoadmin additem tools unobtainium 5");
        assertEquals("[Shop] Unknown material: unobtainium", server.consoleHeard.get(1));
        YamlConfiguration disk = YamlConfiguration.loadConfiguration(shopFile());
        assertEquals(120.0, disk.getDouble("categories.tools.items.diamond_pickaxe.price"));
        // The count of 3 is the added pickaxe together with the items already in the bundled tools
        // category.
        assertEquals(3, disk.getConfigurationSection("categories.tools.items").getKeys(false).size());

        type("Steve /shop", "Steve click 11");
        // The new item is listed after the existing ones, in the third slot, and its name is
        // formed from the material name.
        assertTrue(slot("Steve", 2).startsWith("DIAMOND_PICKAXE x1 \"Diamond Pickaxe\""), slot("Steve", 2));
    }

    @Test
    void reloadReadsPricesEditedOnDisk() throws Exception {
        // Changes the bundled price of 50.0 to 45.0.
        String yml = Files.readString(shopFile().toPath()).replace("price: 50.0", "price: 45.0");
        // Keeps only the text before sell-prices:, so that section is missing from the file on
        // disk.
        Files.writeString(shopFile().toPath(), yml.substring(0, yml.indexOf("sell-prices:")));
        type("console /ecoadmin reload", "Steve /shop", "Steve click 11");
        assertTrue(slot("Steve", 0).contains("Price: $45.00"), slot("Steve", 0));
        // Keys missing on disk still come from the bundled shop.yml after a reload.
        assertEquals(50.0, ((EconomyShop) server.plugin).getShopManager().getSellPrice(Material.DIAMOND));
    }

    @Test
    void arrowsTurnThePageShownAfterAClickOnTheEmptyArrowSlot() throws Exception {
        StringBuilder yml = new StringBuilder("categories:\n  many:\n    items:\n");
        // 46 items make two pages: item0 to item44 fill page one, and item45 is alone on page two.
        for (int i = 0; i < 46; i++) {
            yml.append("      item").append(i).append(":\n        material: STONE\n");
        }
        Files.writeString(shopFile().toPath(), yml);
        // Clicking 45 on the first page turns no page, because there is nothing before it.
        // Clicking 53 then shows page two, with item45 in slot 0.
        type("console /ecoadmin reload", "Steve /shop", "Steve click 10", "Steve click 45", "Steve click 53");
        assertTrue(slot("Steve", 0).contains("\"item45\""), slot("Steve", 0));
        type("Steve click 53", "Steve click 45");
        // Clicking 53 on the last page does nothing, and 45 goes back to the first page.
        assertTrue(slot("Steve", 0).contains("\"item0\""), slot("Steve", 0));
    }

    @Test
    void shopManagerAppliesDefaultsAndDropsWhatItCannotRead() throws Exception {
        // Each odd value checks a fallback: a bad icon, a bad material, amount 0, no display name,
        // and kit lines that cannot be read.
        Files.writeString(shopFile().toPath(), """
                categories:
                  odd:
                    icon: NOT_A_BLOCK
                    items:
                      diamond: {price: 3}
                      weird: {material: nope, icon: alsonope, amount: 0}
                      box:
                        type: KIT
                        contents: ["apple 2", "bogus 3", "bread x", "torch 1 2", " dirt   4 "]
                sell-prices:
                  DIAMOND: 7
                  NOT_REAL: 1
                """);
        type("console /ecoadmin reload");
        EconomyShop plugin = (EconomyShop) server.plugin;
        ShopCategory odd = plugin.getShopManager().getCategory("odd");
        assertEquals(Material.CHEST, odd.getIcon());
        assertEquals("odd", odd.getDisplayName());

        ShopItem diamond = odd.getItems().get("diamond");
        assertEquals(ShopItem.Type.ITEM, diamond.getType());
        assertEquals(Material.DIAMOND, diamond.getMaterial());
        assertEquals("diamond", diamond.getDisplayName());
        assertEquals(1, diamond.getAmount());
        ShopItem weird = odd.getItems().get("weird");
        assertEquals(Material.STONE, weird.getMaterial());
        assertEquals(Material.STONE, weird.getIcon());
        assertEquals(1, weird.getAmount());

        ShopItem box = odd.getItems().get("box");
        assertEquals(ShopItem.Type.KIT, box.getType());
        assertEquals(Material.CHEST, box.getIcon());
        // "apple 2" and " dirt   4 " are kept, with spaces trimmed. "bogus 3" names no material,
        // "bread x" has no number and "torch 1 2" has three words, so all three are dropped.
        assertEquals(List.of("APPLE 2", "DIRT 4"), box.getContents().stream()
                .map(entry -> entry.getMaterial() + " " + entry.getAmount()).toList());

        assertEquals(7.0, plugin.getShopManager().getSellPrice(Material.DIAMOND));
        // A material with no sell price sells for 0.0. The NOT_REAL entry is dropped rather than
        // failing the load.
        assertEquals(0.0, plugin.getShopManager().getSellPrice(Material.STONE));
    }
}
