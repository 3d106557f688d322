/*
 * Carries the state of one confirm screen, namely the item, the category it came from and the
 * chosen quantity, plus the slot numbers that the builder and the click handler both use.
 */
package com.quatelix.economyshop.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Confirmation GUI shown after clicking a shop item. Quantity can be adjusted
 * with +/- 1 and +/- 10 buttons. Confirm button completes the purchase.
 */
public class ShopConfirmGuiHolder implements InventoryHolder {

    public static final int SIZE = 54;

    /**
     * Slots 45-53 are the bottom row of the 54-slot chest; buttons are placed and clicks are
     * matched by these same constants.
     */
    public static final int MINUS_10_SLOT = 45;
    public static final int MINUS_1_SLOT = 46;
    public static final int CONFIRM_SLOT = 49;
    public static final int PLUS_1_SLOT = 52;
    public static final int PLUS_10_SLOT = 53;
    public static final int CANCEL_SLOT = 47;
    public static final int DISPLAY_SLOT = 22;

    private Inventory inventory;
    /**
     * May be null, in which case the listener searches every category for the item id.
     */
    private final String categoryId;
    private final String itemId;
    /**
     * Final, so a new quantity means a new holder and inventory.
     */
    private final int quantity;

    public ShopConfirmGuiHolder(String categoryId, String itemId, int quantity) {
        this.categoryId = categoryId;
        this.itemId = itemId;
        this.quantity = quantity;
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

    public String getItemId() {
        return itemId;
    }

    public int getQuantity() {
        return quantity;
    }
}
