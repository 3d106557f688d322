// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.command;

/** A command that plugin.yml declares, with the permission its entry names (null for none). */
public class PluginCommand extends Command {

    public final String permission;
    public CommandExecutor executor;

    public PluginCommand(String name, String permission) {
        super(name);
        this.permission = permission;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
