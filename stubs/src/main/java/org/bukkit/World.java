// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItemNaturally(Location location, ItemStack item) {
        System.out.println("[world] dropped " + Server.describe(item));
    }
}
