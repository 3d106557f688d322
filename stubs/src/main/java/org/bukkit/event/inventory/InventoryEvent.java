// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryEvent {

    private final InventoryView view;
    private boolean cancelled;

    public InventoryEvent(InventoryView view) {
        this.view = view;
    }

    /** The top inventory of the view. */
    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public InventoryView getView() {
        return view;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
