// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private Server server;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private ClassLoader loader;
    private final Logger logger = Logger.getAnonymousLogger();
    private FileConfiguration config;

    /** Called by the host before onEnable, in place of the server's plug-in loader. */
    public void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands,
                     ClassLoader loader) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.commands = commands;
        this.loader = loader;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public InputStream getResource(String name) {
        return loader.getResourceAsStream(name);
    }

    /** Copies the resource from the plug-in into the data folder, keeping a file already there unless replace. */
    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        if (file.exists() && !replace) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = getResource(name)) {
            Files.write(file.toPath(), in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder, with the plug-in's own copy as defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream bundled = getResource("config.yml");
        if (bundled != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8)));
        }
    }
}
