package com.quatelix.economyshop.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Holder for one page of a category view. Maps item slots to item IDs so the listener can open
 * the confirm view for the clicked item.
 */
public class ShopCategoryGuiHolder implements InventoryHolder {

    public static final int SIZE = 54;

    private Inventory inventory;
    private final String categoryId;
    private final int page;
    /**
     * Indexed by raw slot; a null entry means no item sits in that slot.
     */
    private final String[] slotItemIds = new String[SIZE];

    public ShopCategoryGuiHolder(String categoryId, int page) {
        this.categoryId = categoryId;
        this.page = page;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getPage() {
        return page;
    }

    public void setItemAt(int slot, String itemId) {
        slotItemIds[slot] = itemId;
    }

    public String getItemAt(int slot) {
        return slot >= 0 && slot < SIZE ? slotItemIds[slot] : null;
    }
}
