/* Stand-in for Bukkit's configuration section, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/** Values by '.'-separated path; a path not stored here reads its default, where there is one. */
public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    protected ConfigurationSection defaults;

    /**
     * An empty path looks up the key "" and then the defaults, whereas Bukkit returns the section
     * itself for an empty path.
     */
    public Object get(String path) {
        Object value = this;
        for (String key : path.split("\\.")) {
            value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).values.get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        ConfigurationSection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.values.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                child = new ConfigurationSection();
                section.values.put(keys[i], child);
            }
            section = (ConfigurationSection) child;
        }
        // A null value is stored as a key holding null, so toMap and save write it out; Bukkit
        // removes the key instead. Either way, get then falls back to the default.
        section.values.put(keys[keys.length - 1], value);
    }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    /** Stores what `from` holds and this section lacks, sections merged key by key. */
    protected void copyMissing(ConfigurationSection from) {
        for (Map.Entry<String, Object> entry : from.values.entrySet()) {
            Object own = values.get(entry.getKey());
            if (entry.getValue() instanceof ConfigurationSection) {
                if (!(own instanceof ConfigurationSection)) {
                    own = new ConfigurationSection();
                    values.put(entry.getKey(), own);
                }
                ((ConfigurationSection) own).copyMissing((ConfigurationSection) entry.getValue());
            } else if (own == null) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Reads a map parsed from YAML, nested maps becoming sections. */
    protected void putAll(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                ConfigurationSection section = new ConfigurationSection();
                section.putAll((Map<?, ?>) value);
                value = section;
            }
            values.put(String.valueOf(entry.getKey()), value);
        }
    }

    /** The values as nested maps, ready to be written as YAML. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return map;
    }
}
