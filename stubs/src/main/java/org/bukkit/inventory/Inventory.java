// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Objects;

import net.kyori.adventure.text.Component;

public class Inventory {

    private static final int MAX_STACK = 64;

    private final InventoryHolder holder;
    private final ItemStack[] items;
    public final Component title;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * Tops up matching stacks to 64, then fills empty slots, splitting what is larger than 64.
     * Returns what did not fit, keyed by the index of the argument it came from.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            ItemStack stack = stacks[index];
            int left = stack.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < items.length && left > 0; slot++) {
                    ItemStack there = items[slot];
                    boolean fits = pass == 0
                            ? there != null && there.getType() == stack.getType() && Objects.equals(there.meta, stack.meta)
                            : there == null;
                    if (fits) {
                        int had = there == null ? 0 : there.getAmount();
                        int moved = Math.min(left, MAX_STACK - had);
                        items[slot] = stack.withAmount(had + moved);
                        left -= moved;
                    }
                }
            }
            if (left > 0) {
                leftover.put(index, stack.withAmount(left));
            }
        }
        return leftover;
    }
}
