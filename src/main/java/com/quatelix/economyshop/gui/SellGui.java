package com.quatelix.economyshop.gui;

import com.quatelix.economyshop.data.EconomyManager;
import com.quatelix.economyshop.data.ShopManager;
import com.quatelix.economyshop.util.ItemBuilder;
import com.quatelix.economyshop.util.Text;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Builds the sell GUI: a 6-row chest where the top 5 rows are an empty deposit
 * zone (drag-and-drop area) and the bottom row is decorative panes
 * plus a green confirmation pane in the middle.
 */
public final class SellGui {

    private SellGui() {
    }

    /**
     * Only the bottom row is filled, so the deposit zone starts empty. The confirm pane is built
     * with no economy manager and a count of 0, so it shows the empty-zone text.
     */
    public static Inventory build() {
        SellGuiHolder holder = new SellGuiHolder();
        Inventory inv = Bukkit.createInventory(holder,
                SellGuiHolder.SIZE, Text.component("&2Sell Items"));
        holder.setInventory(inv);

        // Bottom row (slots 45-53): gray panes everywhere, green confirm in middle
        ItemStack grayPane = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                .name(" ")
                .build();
        for (int i = 45; i <= 53; i++) {
            inv.setItem(i, i == SellGuiHolder.CONFIRM_SLOT
                    ? buildGreenPane(0, 0, null)
                    : grayPane);
        }
        return inv;
    }

    /**
     * Re-renders the green confirm pane based on the current deposit zone.
     * Counts only items that have a configured sell price, so the displayed
     * total matches what GuiListener's sellAllItems actually pays out on click.
     */
    public static void refreshTotal(Inventory sellInventory, ShopManager shopManager,
                                    EconomyManager economyManager) {
        double total = 0;
        int sellableCount = 0;
        for (int slot = 0; slot <= SellGuiHolder.DEPOSIT_AREA_END; slot++) {
            ItemStack stack = sellInventory.getItem(slot);
            if (stack == null || stack.getType() == Material.AIR) {
                continue;
            }
            double unitPrice = shopManager.getSellPrice(stack.getType());
            if (unitPrice <= 0) {
                continue;
            }
            // This counts stacks, not items: two stacks of 64 count as 2.
            sellableCount++;
            total += unitPrice * stack.getAmount();
        }
        sellInventory.setItem(SellGuiHolder.CONFIRM_SLOT,
                buildGreenPane(total, sellableCount, economyManager));
    }

    private static ItemStack buildGreenPane(double total, int sellableStacks,
                                            EconomyManager economyManager) {
        // Without an economy manager the total is shown as "$" plus the raw double. Only build()
        // passes null, and its count of 0 takes the empty-zone text instead.
        String totalStr = economyManager != null
                ? economyManager.format(total)
                : "$" + total;
        ItemBuilder builder = new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                .name("&aConfirm Sale");
        // With no sellable stacks, the fixed $0.00 text is shown whatever the total is.
        if (sellableStacks <= 0) {
            return builder.lore("&7Place sellable items above.",
                    "&7You will receive: &f$0.00").build();
        }
        return builder.lore("&7Click to sell all sellable",
                        "&7items placed above.", "",
                        "&aYou will receive: &f" + totalStr)
                .build();
    }
}
