/* Stand-in for Bukkit's PluginManager and plugin loader, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private static final Logger LOG = Logger.getLogger("Minecraft");
    /** The stand-in server carries PlaceholderAPI's stand-in, so that plugin always counts as enabled. */
    private static final String PLACEHOLDER_API = "PlaceholderAPI";

    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Permission> permissions = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final JavaPlugin plugin;
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    /** Loads every jar in the folder by its plugin.yml and creates its main class. */
    public void loadPlugins(File folder, CraftServer server) {
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        // Jars load in file-name order here, and onLoad is never called; Bukkit orders plugins by
        // their declared dependencies and calls onLoad first.
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                PluginDescriptionFile description;
                try (JarFile file = new JarFile(jar)) {
                    description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
                }
                ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
                plugin.init(server, description, new File(folder, description.getName()));
                for (Map.Entry<String, String> permission : description.permissionDefaults.entrySet()) {
                    addPermission(new Permission(permission.getKey(), "true".equals(permission.getValue())));
                }
                plugins.add(plugin);
                LOG.info("Loaded " + description.getName() + " v" + description.getVersion());
            } catch (Exception ex) {
                LOG.log(Level.SEVERE, "Could not load " + jar, ex);
            }
        }
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : plugins) {
            LOG.info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            try {
                // No PluginEnableEvent is fired here, unlike Bukkit, which calls one after a
                // plugin is enabled.
                plugin.setEnabled(true);
            } catch (Throwable ex) {
                LOG.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), ex);
            }
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            LOG.info("Disabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            handlers.removeIf(handler -> handler.plugin == plugin);
            try {
                plugin.setEnabled(false);
            } catch (Throwable ex) {
                LOG.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getName(), ex);
            }
        }
    }

    public boolean isPluginEnabled(String name) {
        // True only for PlaceholderAPI, whatever is loaded, while Bukkit reports whether a loaded
        // plugin of that name is enabled.
        return PLACEHOLDER_API.equals(name);
    }

    public Permission getPermission(String name) {
        return permissions.get(name);
    }

    public void addPermission(Permission permission) {
        permissions.put(permission.getName(), permission);
    }

    /** Registers each public @EventHandler method of the listener, kept in order of priority. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Registers even for a plugin that is not enabled, where Bukkit throws
        // IllegalPluginAccessException.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterTypes().length == 1) {
                handlers.add(new Handler(plugin, listener, method, annotation.priority()));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.priority));
    }

    /** Hands the event to every registered handler whose parameter takes it. */
    public void callEvent(Object event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    // The annotation's ignoreCancelled flag is never consulted, unlike Bukkit,
                    // which skips such handlers for cancelled events.
                    handler.method.invoke(handler.listener, event);
                } catch (Exception ex) {
                    LOG.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to "
                            + handler.plugin.getDescription().getName(), ex);
                }
            }
        }
    }
}
