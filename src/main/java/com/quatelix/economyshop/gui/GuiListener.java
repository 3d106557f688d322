/*
 * Routes inventory clicks, drags and closes to per-screen handlers by checking which holder type
 * owns the top inventory, so each screen's state travels in its holder rather than in this
 * listener. The shop screens form a chain: the main menu opens a category page, a category item
 * opens the confirm screen, and confirm or cancel leads back to a category or the main menu. Each
 * step builds a fresh inventory and opens it. The sell screen lets items move freely in its
 * deposit rows, recomputes the shown total a tick later, pays out on the confirm slot, and hands
 * remaining items back when it closes.
 */
package com.quatelix.economyshop.gui;

import com.quatelix.economyshop.EconomyShop;
import com.quatelix.economyshop.data.EconomyManager;
import com.quatelix.economyshop.data.ShopCategory;
import com.quatelix.economyshop.data.ShopItem;
import com.quatelix.economyshop.data.ShopManager;
import com.quatelix.economyshop.util.Sounds;
import com.quatelix.economyshop.util.Text;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Master click/close listener for all plugin GUIs. Dispatches based on the
 * inventory holder type.
 */
public class GuiListener implements Listener {

    /**
     * Supplies the scheduler owner, the configured messages and the shop and economy managers used
     * by the handlers.
     */
    private final EconomyShop plugin;

    public GuiListener(EconomyShop plugin) {
        this.plugin = plugin;
    }

    // -------------------------------------------------------------------
    // Click dispatch
    // -------------------------------------------------------------------

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // The holder of the top inventory decides the screen, even when the click lands in the
        // player's own inventory below; inventories owned by none of these four holder types are
        // ignored.
        InventoryHolder holder = event.getInventory().getHolder();
        if (holder instanceof SellGuiHolder sellHolder) {
            handleSellClick(event, sellHolder);
        } else if (holder instanceof ShopMainGuiHolder mainHolder) {
            handleShopMainClick(event, mainHolder);
        } else if (holder instanceof ShopCategoryGuiHolder categoryHolder) {
            handleShopCategoryClick(event, categoryHolder);
        } else if (holder instanceof ShopConfirmGuiHolder confirmHolder) {
            handleShopConfirmClick(event, confirmHolder);
        }
    }

    // -------------------------------------------------------------------
    // Close handling
    // -------------------------------------------------------------------

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof SellGuiHolder)) {
            return;
        }
        // Only a Player gets items back; for any other human entity the deposit zone is left as it
        // is.
        if (!(event.getPlayer() instanceof Player player)) {
            return;
        }
        // Return any items left in the deposit zone
        Inventory inv = event.getInventory();
        // Every stack still in slots 0 through DEPOSIT_AREA_END goes into the player's inventory,
        // whatever does not fit is dropped at their location, and the slot is then cleared.
        for (int slot = 0; slot <= SellGuiHolder.DEPOSIT_AREA_END; slot++) {
            ItemStack stack = inv.getItem(slot);
            if (stack != null && stack.getType() != Material.AIR) {
                var leftover = player.getInventory().addItem(stack);
                leftover.values().forEach(item ->
                        player.getWorld().dropItemNaturally(player.getLocation(), item));
                inv.setItem(slot, null);
            }
        }
    }

    // -------------------------------------------------------------------
    // Sell GUI (drag-and-drop deposit zone)
    // -------------------------------------------------------------------

    private void handleSellClick(InventoryClickEvent event, SellGuiHolder holder) {
        // Raw slots 0-53 index the 54-slot sell inventory and higher numbers index the player's
        // own inventory, so only the sell screen's bottom row is caught by the check below.
        int slot = event.getRawSlot();

        if (SellGuiHolder.isBottomRow(slot)) {
            // Cancel any click in the bottom row (deco panes + confirm button)
            event.setCancelled(true);

            // Only slot 49 (CONFIRM_SLOT) sells; clicks on the other bottom-row panes are just
            // blocked.
            if (slot == SellGuiHolder.CONFIRM_SLOT) {
                Player player = (Player) event.getWhoClicked();
                sellAllItems(player, event.getInventory());
            }
            return;
        }

        // Click is in the deposit zone (top 5 rows) - allow the interaction to
        // proceed naturally (place/pickup items), then update the total on the
        // next tick so the inventory state has been applied.
        Bukkit.getScheduler().runTask(plugin, () -> {
            // Any click outside the bottom row reaches here, including clicks in the player's own
            // inventory, so a stack shift-clicked up into the deposit zone is counted too.
            SellGui.refreshTotal(event.getInventory(), plugin.getShopManager(), plugin.getEconomyManager());
        });
    }

    /**
     * Drags arrive as a separate event from clicks, so this handler is what keeps a drag from
     * spreading items onto the decorative row or the confirm slot.
     */
    @EventHandler
    public void onSellDrag(InventoryDragEvent event) {
        if (!(event.getInventory().getHolder() instanceof SellGuiHolder)) {
            return;
        }
        // Block drags that touch the bottom row
        for (int slot : event.getRawSlots()) {
            // A single bottom-row slot cancels the whole drag; slots above 53 belong to the
            // player's inventory and do not block it.
            if (SellGuiHolder.isBottomRow(slot)) {
                event.setCancelled(true);
                return;
            }
        }
        // Drag within the deposit zone -> refresh total after the event applies
        Bukkit.getScheduler().runTask(plugin, () -> {
            SellGui.refreshTotal(event.getInventory(), plugin.getShopManager(), plugin.getEconomyManager());
        });
    }

    /**
     * Sells each deposit stack that has a positive sell price, leaves unpriced stacks in place,
     * and credits the summed value in one deposit. Example: 10 items at 2.5 each plus one unpriced
     * stack give a total of 25.0; the priced slot is emptied and the unpriced stack stays until
     * the screen closes and returns it.
     */
    private void sellAllItems(Player player, Inventory sellInventory) {
        EconomyManager economyManager = plugin.getEconomyManager();
        ShopManager shopManager = plugin.getShopManager();
        // The prefix falls back to an empty string when it is not configured.
        String prefix = plugin.getConfig().getString("messages.prefix", "");

        double total = 0;
        boolean foundAny = false;

        for (int slot = 0; slot <= SellGuiHolder.DEPOSIT_AREA_END; slot++) {
            ItemStack stack = sellInventory.getItem(slot);
            if (stack == null || stack.getType() == Material.AIR) {
                continue;
            }
            double unitPrice = shopManager.getSellPrice(stack.getType());
            if (unitPrice <= 0) {
                continue;
            }
            foundAny = true;
            // Unit price times stack size, e.g. 64 items at 0.5 each add 32.0.
            total += unitPrice * stack.getAmount();
            // Cleared as it is counted, so the sold items are gone before the deposit below.
            sellInventory.setItem(slot, null);
        }

        // With no priced stack the total stays 0 and this message is sent, whether the zone was
        // empty or held only unpriced items.
        if (!foundAny && total == 0) {
            player.sendMessage(Text.color(prefix
                    + plugin.getConfig().getString("messages.sell-no-value")));
            Sounds.error(player);
            return;
        }

        if (total <= 0) {
            player.sendMessage(Text.color(prefix
                    + plugin.getConfig().getString("messages.sell-empty")));
            Sounds.error(player);
            return;
        }

        // The whole sum is credited in a single call keyed by the player's UUID.
        economyManager.deposit(player.getUniqueId(), total);
        String msg = plugin.getConfig().getString("messages.sell-confirm")
                .replace("%amount%", economyManager.format(total));
        player.sendMessage(Text.color(prefix + msg));
        Sounds.sellSuccess(player);

        // Refresh the confirm pane for whatever is left in the deposit zone
        SellGui.refreshTotal(sellInventory, shopManager, economyManager);
    }

    // -------------------------------------------------------------------
    // Shop Main GUI
    // -------------------------------------------------------------------

    private void handleShopMainClick(InventoryClickEvent event, ShopMainGuiHolder holder) {
        // Every click is cancelled first so nothing can be taken out of the menu; clicks in the
        // player's own inventory stop here once cancelled.
        event.setCancelled(true);
        if (event.getClickedInventory() == null
                || !event.getClickedInventory().equals(event.getView().getTopInventory())) {
            return;
        }

        int slot = event.getRawSlot();
        Player player = (Player) event.getWhoClicked();

        // The close slot is checked before the category lookup, so it never needs an entry in the
        // holder's map.
        if (slot == ShopMainGuiHolder.CLOSE_SLOT) {
            Sounds.closeInventory(player);
            player.closeInventory();
            return;
        }

        // Only slots filled while building the menu have an id; backdrop slots return null.
        String categoryId = holder.getCategoryAt(slot);
        if (categoryId == null) {
            return;
        }
        // A category that is no longer in the manager is ignored rather than opened.
        ShopCategory category = plugin.getShopManager().getCategory(categoryId);
        if (category == null) {
            return;
        }
        Sounds.click(player);
        // A category always opens at page 0.
        Inventory categoryGui = ShopCategoryGui.build(category, 0, plugin.getEconomyManager());
        player.openInventory(categoryGui);
    }

    // -------------------------------------------------------------------
    // Shop Category GUI
    // -------------------------------------------------------------------

    private void handleShopCategoryClick(InventoryClickEvent event, ShopCategoryGuiHolder holder) {
        // Same cancel-then-top-inventory guard as the main menu.
        event.setCancelled(true);
        if (event.getClickedInventory() == null
                || !event.getClickedInventory().equals(event.getView().getTopInventory())) {
            return;
        }

        int slot = event.getRawSlot();
        Player player = (Player) event.getWhoClicked();
        // The category is looked up again on each click, so one removed since the page was built
        // ends the click here.
        ShopCategory category = plugin.getShopManager().getCategory(holder.getCategoryId());
        if (category == null) {
            return;
        }

        // Back button
        if (slot == 49) {
            Sounds.click(player);
            player.openInventory(ShopMainGui.build(plugin.getShopManager()));
            return;
        }
        // Previous page
        if (slot == 45) {
            Sounds.pageTurn(player);
            // On page 0 slot 45 is a plain pane, yet a click still asks for page -1, which the
            // builder clamps back to 0.
            player.openInventory(ShopCategoryGui.build(category, holder.getPage() - 1, plugin.getEconomyManager()));
            return;
        }
        // Next page
        if (slot == 53) {
            Sounds.pageTurn(player);
            // On the last page this asks for one page past the end, which the builder clamps, so
            // the same page reopens.
            player.openInventory(ShopCategoryGui.build(category, holder.getPage() + 1, plugin.getEconomyManager()));
            return;
        }

        // Item ids are recorded per slot when the page is built, so slots 0-44 map only to that
        // page's items.
        String itemId = holder.getItemAt(slot);
        if (itemId == null) {
            return;
        }
        ShopItem item = category.getItems().get(itemId);
        if (item == null) {
            return;
        }
        Sounds.click(player);
        // The confirm screen starts at quantity 1 and keeps the category id so cancel and purchase
        // can return to this category.
        Inventory confirmGui = ShopConfirmGui.build(item, 1, plugin.getEconomyManager(), category.getId());
        player.openInventory(confirmGui);
    }

    // -------------------------------------------------------------------
    // Shop Confirm GUI
    // -------------------------------------------------------------------

    private void handleShopConfirmClick(InventoryClickEvent event, ShopConfirmGuiHolder holder) {
        event.setCancelled(true);
        if (event.getClickedInventory() == null
                || !event.getClickedInventory().equals(event.getView().getTopInventory())) {
            return;
        }

        int slot = event.getRawSlot();
        Player player = (Player) event.getWhoClicked();
        String categoryId = holder.getCategoryId();
        // The category id is null when the confirm screen was built without one; the item is then
        // searched for in every category.
        ShopCategory category = categoryId != null
                ? plugin.getShopManager().getCategory(categoryId) : null;
        ShopItem item = category != null
                ? category.getItems().get(holder.getItemId())
                : findItemAnywhere(holder.getItemId());
        if (item == null) {
            return;
        }

        // The holder's quantity is final, so each adjustment below builds and opens a new confirm
        // screen carrying the new value.
        int quantity = holder.getQuantity();
        switch (slot) {
            // Decrements floor at 1, so quantity 5 minus 10 gives 1.
            case ShopConfirmGuiHolder.MINUS_10_SLOT -> { quantity = Math.max(1, quantity - 10); Sounds.click(player); }
            case ShopConfirmGuiHolder.MINUS_1_SLOT -> { quantity = Math.max(1, quantity - 1); Sounds.click(player); }
            case ShopConfirmGuiHolder.PLUS_1_SLOT -> { quantity = quantity + 1; Sounds.click(player); }
            case ShopConfirmGuiHolder.PLUS_10_SLOT -> { quantity = quantity + 10; Sounds.click(player); }
            case ShopConfirmGuiHolder.CANCEL_SLOT -> {
                Sounds.cancel(player);
                if (category != null) {
                    // Cancel returns to page 0 of the category, not to the page the item was
                    // listed on.
                    player.openInventory(ShopCategoryGui.build(category, 0, plugin.getEconomyManager()));
                } else {
                    player.closeInventory();
                }
                return;
            }
            case ShopConfirmGuiHolder.CONFIRM_SLOT -> {
                purchase(player, item, quantity, category);
                return;
            }
            // Backdrop, display and preview slots do nothing.
            default -> { return; }
        }

        // Reached only after one of the four quantity buttons.
        Inventory updated = ShopConfirmGui.build(item, quantity, plugin.getEconomyManager(), categoryId);
        player.openInventory(updated);
    }

    /**
     * Returns the item from the first category, in the map's iteration order, whose items contain
     * the id, or null if none does.
     */
    private ShopItem findItemAnywhere(String itemId) {
        for (ShopCategory cat : plugin.getShopManager().getCategories().values()) {
            if (cat.getItems().containsKey(itemId)) {
                return cat.getItems().get(itemId);
            }
        }
        return null;
    }

    /**
     * Charges first and gives items only when the withdrawal succeeds; on refusal nothing is given
     * and the confirm screen stays open.
     */
    private void purchase(Player player, ShopItem item, int quantity, ShopCategory category) {
        EconomyManager economyManager = plugin.getEconomyManager();
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        // Unit price times quantity, e.g. 3 bought at 12.5 each cost 37.5.
        double total = item.getPrice() * quantity;

        if (!economyManager.withdraw(player.getUniqueId(), total)) {
            player.sendMessage(Text.color(prefix
                    + plugin.getConfig().getString("messages.not-enough-money")));
            Sounds.error(player);
            return;
        }

        // A kit gives each entry once per unit bought as separate stacks: 2 kits with an entry of
        // 16 arrows give two stacks of 16.
        if (item.getType() == ShopItem.Type.KIT) {
            for (ShopItem.KitEntry entry : item.getContents()) {
                for (int i = 0; i < quantity; i++) {
                    ItemStack kitStack = new ItemStack(entry.getMaterial(), entry.getAmount());
                    giveOrDrop(player, kitStack);
                }
            }
        } else {
            // Any other item becomes one stack of its amount times quantity, e.g. 16 per unit
            // bought 5 times gives a single stack of 80.
            ItemStack reward = new ItemStack(item.getMaterial(),
                    item.getAmount() * quantity);
            giveOrDrop(player, reward);
        }

        String msg = plugin.getConfig().getString("messages.shop-purchase-success")
                .replace("%item%", Text.color(item.getDisplayName()))
                .replace("%amount%", String.valueOf(quantity))
                .replace("%price%", economyManager.format(total));
        player.sendMessage(Text.color(prefix + msg));
        Sounds.purchaseSuccess(player);

        // Reopen the category view so player can buy more
        if (category != null) {
            // After a purchase the category reopens at page 0; without a category the main menu
            // opens instead.
            player.openInventory(ShopCategoryGui.build(category, 0, plugin.getEconomyManager()));
        } else {
            player.openInventory(ShopMainGui.build(plugin.getShopManager()));
        }
    }

    /**
     * Whatever the player's inventory cannot hold is dropped at their location rather than
     * discarded.
     */
    private void giveOrDrop(Player player, ItemStack stack) {
        var leftover = player.getInventory().addItem(stack);
        leftover.values().forEach(item ->
                player.getWorld().dropItemNaturally(player.getLocation(), item));
    }
}
