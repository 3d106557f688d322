// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
