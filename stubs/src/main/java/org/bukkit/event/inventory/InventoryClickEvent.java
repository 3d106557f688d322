// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent {

    private final int rawSlot;
    private final Inventory clickedInventory;

    public InventoryClickEvent(InventoryView view, int rawSlot, Inventory clickedInventory) {
        super(view);
        this.rawSlot = rawSlot;
        this.clickedInventory = clickedInventory;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /**
     * Returns whatever inventory the caller passed, unchecked against the raw slot, whereas Paper
     * derives it from the slot.
     */
    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public HumanEntity getWhoClicked() {
        return getView().getPlayer();
    }
}
