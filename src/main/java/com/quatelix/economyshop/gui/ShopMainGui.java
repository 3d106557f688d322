/*
 * Builds the main shop menu by filling all 54 slots with black panes, then placing one icon per
 * category, in the map's iteration order, into 21 fixed slots of a 7-by-3 grid. Each used slot's
 * category id is stored in the holder so clicks can find the category. Categories past the 21st
 * get no button.
 */
package com.quatelix.economyshop.gui;

import com.quatelix.economyshop.data.ShopCategory;
import com.quatelix.economyshop.data.ShopManager;
import com.quatelix.economyshop.util.ItemBuilder;
import com.quatelix.economyshop.util.Text;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Builds the main shop menu — a 6-row chest with category buttons placed
 * in a centered grid pattern.
 */
public final class ShopMainGui {

    private ShopMainGui() {
    }

    public static Inventory build(ShopManager shopManager) {
        ShopMainGuiHolder holder = new ShopMainGuiHolder();
        Inventory inv = Bukkit.createInventory(holder,
                ShopMainGuiHolder.SIZE,
                Text.component("&6&lServer Shop"));
        holder.setInventory(inv);

        // Backdrop panes
        ItemStack pane = new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).name(" ").build();
        // The backdrop goes first so the category icons and close button overwrite it.
        for (int i = 0; i < ShopMainGuiHolder.SIZE; i++) {
            inv.setItem(i, pane);
        }

        // Lay out categories in a 7-wide centered grid (rows 2-4 of the GUI)
        int[] slots = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25,
                28, 29, 30, 31, 32, 33, 34};
        int i = 0;
        for (ShopCategory category : shopManager.getCategories().values()) {
            if (i >= slots.length) {
                break;
            }
            // Example: the eighth category takes slots[7], which is 19, the first slot of the next
            // row.
            int slot = slots[i++];
            ItemStack icon = new ItemBuilder(category.getIcon())
                    .name(category.getDisplayName())
                    .lore(List.of("&7" + category.getItems().size() + " item(s)",
                            "", "&eClick to browse!"))
                    .build();
            inv.setItem(slot, icon);
            holder.setCategoryAt(slot, category.getId());
        }

        // Close button on bottom middle
        ItemStack close = new ItemBuilder(Material.BARRIER).name("&cClose").build();
        // Slot 49 sits in the bottom row, outside the grid, so no category icon can land on it.
        inv.setItem(ShopMainGuiHolder.CLOSE_SLOT, close);
        return inv;
    }
}
