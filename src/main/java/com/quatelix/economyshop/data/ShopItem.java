/*
 * Holds one shop entry, either a single ITEM, described by material and amount, or a KIT,
 * described by a list of material and amount lines. Both kinds share an id, display name, icon,
 * price and lore. The constructor turns null lists into empty ones and raises the amount to at
 * least 1.
 */
package com.quatelix.economyshop.data;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

/**
 * Represents a purchasable entry within a category.
 */
public class ShopItem {

    public enum Type { ITEM, KIT }

    private final String id;
    private final Type type;
    private final String displayName;
    private final Material icon;
    private final double price;
    private final List<String> lore;

    // --- ITEM-only fields ---
    private final Material material;
    private final int amount;

    // --- KIT-only fields ---
    private final List<KitEntry> contents;

    public ShopItem(String id, Type type, String displayName, Material icon, double price,
                    List<String> lore, Material material, List<KitEntry> contents) {
        // Fixes the amount at 1, which suits kits, whose quantities live in their contents.
        this(id, type, displayName, icon, price, lore, material, 1, contents);
    }

    public ShopItem(String id, Type type, String displayName, Material icon, double price,
                    List<String> lore, Material material, int amount, List<KitEntry> contents) {
        this.id = id;
        this.type = type;
        this.displayName = displayName;
        this.icon = icon;
        this.price = price;
        // Lists are stored as passed, and a null becomes an empty list, so getLore and getContents
        // never return null.
        this.lore = lore != null ? lore : new ArrayList<>();
        this.material = material;
        // Non-positive amounts are raised to one: 0 or -3 both become 1.
        this.amount = Math.max(1, amount);
        this.contents = contents != null ? contents : new ArrayList<>();
    }

    public String getId() { return id; }
    public Type getType() { return type; }
    public String getDisplayName() { return displayName; }
    public Material getIcon() { return icon; }
    public double getPrice() { return price; }
    public List<String> getLore() { return lore; }
    public Material getMaterial() { return material; }
    public int getAmount() { return amount; }
    public List<KitEntry> getContents() { return contents; }

    /**
     * Represents a single line inside a kit definition.
     */
    public static class KitEntry {
        private final Material material;
        private final int amount;

        public KitEntry(Material material, int amount) {
            this.material = material;
            // Unlike ShopItem's amount, a kit line's amount is stored unchanged.
            this.amount = amount;
        }

        public Material getMaterial() { return material; }
        public int getAmount() { return amount; }
    }
}
