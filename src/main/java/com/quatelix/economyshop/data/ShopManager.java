/*
 * Builds and serves in-memory views of shop.yml: a map of categories with their parsed items, and
 * a map of materials to sell prices. load clears both maps and rebuilds them from the plugin's
 * current shop config, so it must run again after that config is reloaded. addItem writes an entry
 * into the config, saves the file and calls load, keeping the file and the caches in step. Unknown
 * material names fall back to a default or are skipped, so one bad entry does not stop loading.
 */
package com.quatelix.economyshop.data;

import com.quatelix.economyshop.EconomyShop;
import com.quatelix.economyshop.util.MaterialCatalog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Loads and serves shop configuration data, including categories, items, and sell prices.
 */
public class ShopManager {

    private final EconomyShop plugin;
    /**
     * LinkedHashMap keeps categories, and sell prices, in the order their keys appear in shop.yml.
     */
    private final Map<String, ShopCategory> categories = new LinkedHashMap<>();
    private final Map<Material, Double> sellPrices = new LinkedHashMap<>();

    public ShopManager(EconomyShop plugin) {
        this.plugin = plugin;
    }

    public void load() {
        // Clearing first makes entries that were removed from the file disappear on reload.
        categories.clear();
        sellPrices.clear();

        FileConfiguration config = plugin.getShopConfig();

        ConfigurationSection catSection = config.getConfigurationSection("categories");
        if (catSection != null) {
            for (String catId : catSection.getKeys(false)) {
                ConfigurationSection cat = catSection.getConfigurationSection(catId);
                // A category key whose value is not a section is skipped.
                if (cat == null) continue;

                String displayName = cat.getString("display-name", catId);
                Material icon = safeMaterial(cat.getString("icon", "CHEST"), Material.CHEST);
                ShopCategory category = new ShopCategory(catId, displayName, icon);

                ConfigurationSection itemsSection = cat.getConfigurationSection("items");
                if (itemsSection != null) {
                    for (String itemId : itemsSection.getKeys(false)) {
                        ConfigurationSection itemSec = itemsSection.getConfigurationSection(itemId);
                        if (itemSec == null) continue;
                        ShopItem item = parseItem(itemId, itemSec);
                        if (item != null) {
                            category.addItem(item);
                        }
                    }
                }

                // Keys are stored exactly as written in the config, so getCategory lookups are
                // case-sensitive.
                categories.put(catId, category);
            }
        }

        ConfigurationSection sellSection = config.getConfigurationSection("sell-prices");
        if (sellSection != null) {
            for (String matName : sellSection.getKeys(false)) {
                // A null fallback lets unknown names be logged and skipped instead of being mapped
                // to a placeholder material.
                Material mat = safeMaterial(matName, null);
                if (mat != null) {
                    // Bukkit's getDouble yields 0 when the value is not a number.
                    sellPrices.put(mat, sellSection.getDouble(matName));
                } else {
                    plugin.getLogger().warning("Unknown material in sell-prices: " + matName);
                }
            }
        }

        plugin.getLogger().info("Loaded " + categories.size() + " shop categories and "
                + sellPrices.size() + " sellable materials.");
    }

    private ShopItem parseItem(String itemId, ConfigurationSection sec) {
        // Only "kit", in any case, gives KIT; any other value such as "potion" becomes ITEM.
        String typeStr = sec.getString("type", "item").toLowerCase(Locale.ROOT);
        ShopItem.Type type = typeStr.equals("kit") ? ShopItem.Type.KIT : ShopItem.Type.ITEM;
        String displayName = sec.getString("display-name", itemId);
        // Items without a price cost 0.
        double price = sec.getDouble("price", 0);
        List<String> lore = sec.getStringList("lore");

        if (type == ShopItem.Type.ITEM) {
            // The material defaults to the item's key, so an entry named "diamond" with no
            // material becomes DIAMOND. An unrecognised name becomes STONE.
            Material mat = safeMaterial(sec.getString("material", itemId), Material.STONE);
            // An invalid icon name falls back to the item's own material.
            Material icon = sec.contains("icon") ? safeMaterial(sec.getString("icon"), mat) : mat;
            int amount = sec.getInt("amount", 1);
            return new ShopItem(itemId, type, displayName, icon, price, lore, mat, amount, null);
        } else {
            Material icon = safeMaterial(sec.getString("icon", "CHEST"), Material.CHEST);
            List<String> contentsRaw = sec.getStringList("contents");
            List<ShopItem.KitEntry> contents = new ArrayList<>();
            for (String line : contentsRaw) {
                // Each kit line is "MATERIAL amount", separated by any whitespace: "  iron_ingot
                // 16 " gives IRON_INGOT and 16. A line with the wrong part count, an unknown
                // material or a non-integer amount is silently dropped.
                String[] parts = line.trim().split("\\s+");
                if (parts.length != 2) continue;
                Material mat = safeMaterial(parts[0], null);
                if (mat == null) continue;
                int amount;
                try {
                    amount = Integer.parseInt(parts[1]);
                } catch (NumberFormatException e) {
                    continue;
                }
                contents.add(new ShopItem.KitEntry(mat, amount));
            }
            // Uses the constructor without an amount, so kits have a null material and an amount
            // of 1.
            return new ShopItem(itemId, type, displayName, icon, price, lore, null, contents);
        }
    }

    private Material safeMaterial(String name, Material fallback) {
        // Names are trimmed and uppercased before the enum lookup; a null name returns the
        // fallback directly.
        if (name == null) return fallback;
        try {
            return Material.valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public Map<String, ShopCategory> getCategories() {
        return categories;
    }

    public ShopCategory getCategory(String id) {
        return categories.get(id);
    }

    public double getSellPrice(Material material) {
        // Materials absent from sell-prices return 0.0, the same as an explicit price of 0.
        return sellPrices.getOrDefault(material, 0.0);
    }

    /**
     * Writes or updates an entry inside shop.yml and refreshes the in-memory caches.
     */
    public void addItem(String categoryId, String itemId, Material material, double price) {
        FileConfiguration config = plugin.getShopConfig();
        String path = "categories." + categoryId + ".items." + itemId;

        // The display name and icon are written only for a new category, so an existing category
        // keeps its own.
        if (!config.contains("categories." + categoryId)) {
            config.set("categories." + categoryId + ".display-name", categoryId);
            // Use the first item's material as the category icon by default
            config.set("categories." + categoryId + ".icon", material.name());
        }

        config.set(path + ".type", "item");
        config.set(path + ".material", material.name());
        config.set(path + ".display-name", MaterialCatalog.prettify(material.name()));
        config.set(path + ".price", price);

        // Saving comes before load so that the caches are rebuilt from the updated config; load
        // reads the in-memory config, so the caches change even if saving fails.
        plugin.saveShopConfig();
        load();
    }
}
