/* Stand-in for Bukkit's YamlConfiguration, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** An empty configuration when the file is missing or cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (file.exists()) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                return loadConfiguration(in);
            } catch (Exception ex) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, ex);
            }
        }
        return new YamlConfiguration();
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Object tree = new Yaml().load(reader);
        if (tree instanceof Map) {
            config.putAll((Map<?, ?>) tree);
        }
        return config;
    }
}
