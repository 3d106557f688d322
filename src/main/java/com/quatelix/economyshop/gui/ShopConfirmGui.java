package com.quatelix.economyshop.gui;

import com.quatelix.economyshop.data.EconomyManager;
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
 * Builds the confirmation GUI: shows the item, adjustable quantity, total
 * cost, and Confirm/Cancel buttons.
 */
public final class ShopConfirmGui {

    private ShopConfirmGui() {
    }

    /**
     * With no category, Cancel closes the GUI and a purchase returns to the main menu.
     */
    public static Inventory build(ShopItem item, int quantity,
                                  EconomyManager economyManager) {
        return build(item, quantity, economyManager, null);
    }

    /**
     * @param categoryId category the user came from — null if accessed via
     *                   a direct item click (cancel then closes the GUI)
     */
    public static Inventory build(ShopItem item, int quantity,
                                  EconomyManager economyManager, String categoryId) {
        // The holder keeps the quantity so the listener can rebuild this view with a changed
        // value.
        ShopConfirmGuiHolder holder = new ShopConfirmGuiHolder(categoryId, item.getId(), quantity);
        Inventory inv = Bukkit.createInventory(holder,
                ShopConfirmGuiHolder.SIZE,
                Text.component("&6Confirm Purchase"));
        holder.setInventory(inv);

        // Total shown is unit price times quantity: 3.5 * 4 = 14.0.
        double total = item.getPrice() * quantity;

        // Backdrop pane
        ItemStack pane = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .name(" ")
                .build();
        // The backdrop fills every slot first, so every later setItem overwrites a pane; the
        // display, previews and buttons must come after this loop.
        for (int i = 0; i < ShopConfirmGuiHolder.SIZE; i++) {
            inv.setItem(i, pane);
        }

        // Item display with quantity and price lore
        List<String> lore = new ArrayList<>();
        lore.add("&7Quantity: &f" + quantity);
        lore.add("&7Unit Price: &f" + economyManager.format(item.getPrice()));
        lore.add("&aTotal: &f" + economyManager.format(total));
        ItemStack display = new ItemBuilder(item.getIcon())
                .name(item.getDisplayName())
                .lore(lore)
                .build();
        inv.setItem(ShopConfirmGuiHolder.DISPLAY_SLOT, display);

        // For Shulker items, preview the contents
        if (item.getIcon().name().contains("SHULKER_BOX")) {
            placeShulkerPreview(inv, item);
        } else if (item.getType() == ShopItem.Type.KIT) {
            placeKitPreview(inv, item);
        }

        // Quantity adjustment buttons
        inv.setItem(ShopConfirmGuiHolder.MINUS_10_SLOT, new ItemBuilder(Material.RED_STAINED_GLASS_PANE)
                .name("&c-10").build());
        inv.setItem(ShopConfirmGuiHolder.MINUS_1_SLOT, new ItemBuilder(Material.RED_STAINED_GLASS_PANE)
                .name("&c-1").build());
        inv.setItem(ShopConfirmGuiHolder.PLUS_1_SLOT, new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                .name("&a+1").build());
        inv.setItem(ShopConfirmGuiHolder.PLUS_10_SLOT, new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                .name("&a+10").build());

        // Cancel button (left)
        inv.setItem(ShopConfirmGuiHolder.CANCEL_SLOT, new ItemBuilder(Material.BARRIER)
                .name("&cCancel")
                .build());

        // Confirm button (middle)
        inv.setItem(ShopConfirmGuiHolder.CONFIRM_SLOT, new ItemBuilder(Material.LIME_CONCRETE)
                .name("&aConfirm Purchase")
                .lore("&7Total: &f" + economyManager.format(total))
                .build());
        return inv;
    }

    private static void placeShulkerPreview(Inventory inv, ShopItem item) {
        // One row of seven slots below the display; entries past the seventh are not shown.
        int[] previewSlots = {28, 29, 30, 31, 32, 33, 34};
        int i = 0;
        for (ShopItem.KitEntry entry : item.getContents()) {
            if (i >= previewSlots.length) {
                break;
            }
            ItemStack preview = new ItemStack(entry.getMaterial(),
                    Math.min(64, Math.max(1, entry.getAmount())));
            inv.setItem(previewSlots[i++], preview);
        }
    }

    private static void placeKitPreview(Inventory inv, ShopItem item) {
        // Place kit contents around the item display
        int[] usableSlots = {19, 20, 21, 23, 24, 25, 28};
        int i = 0;
        for (ShopItem.KitEntry entry : item.getContents()) {
            if (i >= usableSlots.length) {
                break;
            }
            ItemStack preview = new ItemStack(entry.getMaterial(),
                    Math.min(64, Math.max(1, entry.getAmount())));
            inv.setItem(usableSlots[i++], preview);
        }
    }
}
