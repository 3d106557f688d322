package com.quatelix.economyshop.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Holder for the shop main menu. Maps slots to category IDs so the listener
 * can dispatch clicks to the right category GUI.
 */
public class ShopMainGuiHolder implements InventoryHolder {

    public static final int SIZE = 54;
    public static final int CLOSE_SLOT = 49;

    private Inventory inventory;
    /**
     * Indexed by raw slot; a null entry means no category sits in that slot.
     */
    private final String[] slotCategoryIds = new String[SIZE];

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void setCategoryAt(int slot, String categoryId) {
        slotCategoryIds[slot] = categoryId;
    }

    public String getCategoryAt(int slot) {
        // Out-of-range slots return null instead of throwing, so clicks outside 0-53 are ignored.
        return slot >= 0 && slot < SIZE ? slotCategoryIds[slot] : null;
    }
}
