// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** An open inventory as one player sees it; raw slots past the top inventory are the player's own. */
public class InventoryView {

    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
