// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit;

import java.util.Locale;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        return online != null ? online : server.remember(new Server.Offline(Server.offlineId(name), name));
    }

    /** The name is null for a UUID that no player or name lookup has given in this run. */
    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return server.known.getOrDefault(id, new Server.Offline(id, null));
    }

    /** Online players only; the name is matched ignoring case. */
    public static Player getPlayerExact(String name) {
        return server.players.get(name.toLowerCase(Locale.ROOT));
    }

    public static Inventory createInventory(InventoryHolder holder, int size, Component title) {
        return new Inventory(holder, size, title);
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }
}
