package com.quatelix.economyshop.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Holder for the sell GUI. The top 5 rows (slots 0-44) form an empty deposit
 * zone for drag-and-drop. The bottom row (slots 45-53) contains decorative
 * panes plus a green confirm button in the middle (slot 49).
 */
public class SellGuiHolder implements InventoryHolder {

    /**
     * 6 rows of 9. Slots 0-44 are the deposit zone and 45-53 are the bottom row, so isDepositSlot
     * and isBottomRow together cover exactly 0-53.
     */
    public static final int SIZE = 54;

    /** Slot id of the green confirm button. */
    public static final int CONFIRM_SLOT = 49;

    /** Last slot in the deposit zone (inclusive). Items placed here are sellable. */
    public static final int DEPOSIT_AREA_END = 44;

    private Inventory inventory;

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /** True for slots in the top 5 rows (deposit zone). */
    public static boolean isDepositSlot(int slot) {
        return slot >= 0 && slot <= DEPOSIT_AREA_END;
    }

    /** True for slots in the bottom row (decoration + confirm). */
    public static boolean isBottomRow(int slot) {
        // False for raw slots past 53, which belong to the player's own inventory.
        return slot >= 45 && slot <= 53;
    }
}
