// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
