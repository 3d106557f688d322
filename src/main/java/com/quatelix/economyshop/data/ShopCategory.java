package com.quatelix.economyshop.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

/**
 * A named group of shop items, shown as one icon in the main menu.
 */
public class ShopCategory {

    private final String id;
    private final String displayName;
    private final Material icon;
    /**
     * Keyed by item id, in the order the items were added.
     */
    private final Map<String, ShopItem> items = new LinkedHashMap<>();

    public ShopCategory(String id, String displayName, Material icon) {
        this.id = id;
        this.displayName = displayName;
        this.icon = icon;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public Material getIcon() { return icon; }
    public Map<String, ShopItem> getItems() { return items; }

    public void addItem(ShopItem item) {
        items.put(item.getId(), item);
    }

    /**
     * The items in the order added, for paging by index.
     */
    public List<ShopItem> getItemList() {
        return new ArrayList<>(items.values());
    }
}
