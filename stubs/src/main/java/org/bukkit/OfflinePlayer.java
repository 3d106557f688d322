// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();
}
