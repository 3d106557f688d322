// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values under dotted paths ("a.b.c"); a path missing here is read from the defaults, if set. */
public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();
    protected ConfigurationSection defaults;

    /** This section's own keys, in file order; only the shallow listing is kept. */
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored here, so nested paths are never listed, unlike Bukkit, where
        // deep listing also returns paths such as "a.b".
        return new LinkedHashSet<>(values.keySet());
    }

    public Object get(String path) {
        Object value = this;
        for (String key : path.split("\\.")) {
            value = value instanceof ConfigurationSection section ? section.values.get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        if (!(get(path) instanceof ConfigurationSection section)) {
            return null;
        }
        if (defaults != null && defaults.get(path) instanceof ConfigurationSection fallback && fallback != section) {
            section.defaults = fallback;
        }
        return section;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                values.remove(path);
            } else {
                values.put(path, value);
            }
            return;
        }
        String key = path.substring(0, dot);
        // Setting null under a missing parent still creates an empty section here, whereas Bukkit
        // returns without creating one.
        if (!(values.get(key) instanceof ConfigurationSection)) {
            values.put(key, new ConfigurationSection());
        }
        ((ConfigurationSection) values.get(key)).set(path.substring(dot + 1), value);
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? def : value.toString();
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            items.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    /** Reads nested maps, as a YAML parser gives them, into sections. */
    protected void load(Map<?, ?> map) {
        map.forEach((key, value) -> {
            if (value instanceof Map<?, ?> child) {
                ConfigurationSection section = new ConfigurationSection();
                section.load(child);
                values.put(String.valueOf(key), section);
            } else {
                values.put(String.valueOf(key), value);
            }
        });
    }

    /** This section's own values as nested maps, for writing YAML. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
        return map;
    }
}
