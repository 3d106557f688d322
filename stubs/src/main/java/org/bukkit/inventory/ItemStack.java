// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** A new, empty meta when none is set; setItemMeta stores it. */
    public ItemMeta getItemMeta() {
        return meta != null ? meta : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    ItemStack withAmount(int amount) {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta;
        return copy;
    }
}
