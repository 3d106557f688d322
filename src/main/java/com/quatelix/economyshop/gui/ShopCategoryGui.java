/*
 * Renders one page of a category as a 6-row chest: up to 45 item icons fill the top five rows in
 * list order, and the bottom row holds panes, page arrows and a back button. Each icon's item id
 * is recorded in the holder by slot, together with the page number, so click handling can map a
 * slot back to an item and turn pages relative to the page shown.
 */
package com.quatelix.economyshop.gui;

import com.quatelix.economyshop.data.EconomyManager;
import com.quatelix.economyshop.data.ShopCategory;
import com.quatelix.economyshop.data.ShopItem;
import com.quatelix.economyshop.util.ItemBuilder;
import com.quatelix.economyshop.util.Text;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Builds a category view: paged grid of items belonging to one category.
 * Clicking an item navigates to the {@link ShopConfirmGui}.
 */
public final class ShopCategoryGui {

    private ShopCategoryGui() {
    }

    /**
     * @param page 0-indexed page number; 45 item slots per page
     */
    public static Inventory build(ShopCategory category, int page,
                                  EconomyManager economyManager) {
        List<ShopItem> items = category.getItemList();
        int pageSize = 45;
        // Ceiling division with a floor of one page: 0 items give 1 page, 45 give 1, 46 give 2.
        int totalPages = Math.max(1, (int) Math.ceil((double) items.size() / pageSize));
        // Out-of-range pages clamp: -1 becomes 0, and 5 with 2 pages becomes 1. The holder gets
        // the clamped page, so the arrows turn from the page that is shown.
        page = Math.max(0, Math.min(page, totalPages - 1));

        ShopCategoryGuiHolder holder = new ShopCategoryGuiHolder(category.getId(), page);
        Inventory inv = Bukkit.createInventory(holder,
                ShopCategoryGuiHolder.SIZE,
                Text.component("&6" + nullToEmpty(category.getDisplayName())));
        holder.setInventory(inv);

        // With 50 items, page 1 covers indices 45 to 49, so end is capped by the list size.
        int start = page * pageSize;
        int end = Math.min(start + pageSize, items.size());

        for (int i = start; i < end; i++) {
            ShopItem item = items.get(i);
            int slot = i - start; // items go in slots 0..44

            List<String> lore = new ArrayList<>();
            // Configured lore comes first, then a blank line, the price line and the click hint
            // below it.
            if (item.getLore() != null) {
                lore.addAll(item.getLore());
            }
            lore.add("");
            lore.add("&aPrice: &f" + economyManager.format(item.getPrice()));
            if (item.getType() == ShopItem.Type.KIT) {
                lore.add("&7Kit - click to preview & buy");
            } else {
                lore.add("&7Click to buy");
            }

            ItemStack icon = new ItemBuilder(item.getIcon())
                    .name(item.getDisplayName())
                    .lore(lore)
                    .build();
            inv.setItem(slot, icon);
            // Recording the id at the same slot as the icon lets a click on that slot find the
            // item again.
            holder.setItemAt(slot, item.getId());
        }

        // Bottom row navigation
        ItemStack pane = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).name(" ").build();
        for (int i = 45; i <= 53; i++) {
            inv.setItem(i, pane);
        }
        // Arrow lore shows 1-based pages: on page index 1 of 3 the previous arrow reads Page 1 / 3
        // and the next arrow reads Page 3 / 3.
        if (page > 0) {
            inv.setItem(45, new ItemBuilder(Material.ARROW)
                    .name("&ePrevious Page")
                    .lore("&7Page " + page + " / " + totalPages)
                    .build());
        }
        if (page < totalPages - 1) {
            inv.setItem(53, new ItemBuilder(Material.ARROW)
                    .name("&eNext Page")
                    .lore("&7Page " + (page + 2) + " / " + totalPages)
                    .build());
        }
        // The back button overwrites the pane at 49, the slot the listener treats as back.
        inv.setItem(49, new ItemBuilder(Material.BARRIER)
                .name("&cBack to Categories")
                .build());
        return inv;
    }

    /**
     * Keeps a missing display name from being concatenated into the title as the text null.
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
