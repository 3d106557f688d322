// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    public ConfigurationSection getDefaults() {
        return defaults;
    }

    /** Writes this file's own values, not the defaults, as block-style YAML. */
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(toMap()));
    }
}
