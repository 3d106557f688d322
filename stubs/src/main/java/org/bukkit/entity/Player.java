// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

    private final String name;
    private final UUID id;
    private final Server server;
    private final Inventory inventory = new Inventory(null, 36, null);
    private final World world = new World();
    private final Location location = new Location();
    /** Every message and sound this player received, in order, without colour codes. */
    public final List<String> heard = new ArrayList<>();
    public boolean op;
    /** The open view; null when none is open. */
    public InventoryView view;

    public Player(String name, UUID id, Server server) {
        this.name = name;
        this.id = id;
        this.server = server;
    }

    public UUID getUniqueId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        Server.hear(heard, name, message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Server.hear(heard, name, "sound " + sound);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    /** Closes the open view first, firing its close event, as the server does. */
    public void openInventory(Inventory top) {
        closeInventory();
        view = new InventoryView(top, this);
    }

    public void closeInventory() {
        if (view != null) {
            InventoryCloseEvent event = new InventoryCloseEvent(view);
            view = null;
            server.getPluginManager().callEvent(event);
        }
    }
}
