// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.command;

public class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
