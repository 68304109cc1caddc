/* Stand-in for Bukkit's PluginDescriptionFile, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What a plugin's plugin.yml says: name, version, main class, command usages and permission defaults. */
public class PluginDescriptionFile {
    private final Map<?, ?> yaml;
    public final Map<String, String> commandUsages = new LinkedHashMap<>();
    public final Map<String, String> permissionDefaults = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream in) {
        Object tree = new Yaml().load(in);
        yaml = tree instanceof Map ? (Map<?, ?>) tree : Collections.emptyMap();
        read("commands", "usage", commandUsages);
        read("permissions", "default", permissionDefaults);
    }

    private void read(String section, String key, Map<String, String> into) {
        Object entries = yaml.get(section);
        if (entries instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) entries).entrySet()) {
                Object value = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get(key) : null;
                into.put(String.valueOf(entry.getKey()), value == null ? null : value.toString());
            }
        }
    }

    /**
     * A missing name, version or main key reads as the text "null" here. Bukkit rejects such a
     * plugin.yml with InvalidDescriptionException when it is read.
     */
    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }
}
