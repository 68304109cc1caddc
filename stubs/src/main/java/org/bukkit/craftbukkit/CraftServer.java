/*
 * Stand-in server for running the Hugs plugin: not CraftBukkit and not a Minecraft server. It loads
 * plugins/*.jar, enables them and reads console lines (see the README) on its main thread. Started
 * with -Dstandin.version=<version>, the server and its players are that version's classes.
 */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer {
    private static final Logger LOG = Logger.getLogger("Minecraft");

    private final PluginManager pluginManager = new PluginManager();
    private final BlockingQueue<Runnable> mainThread = new LinkedBlockingQueue<>();
    private final BukkitScheduler scheduler = new BukkitScheduler(mainThread);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private boolean running = true;

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        String version = System.getProperty("standin.version", "v1_12_R1");
        CraftServer server;
        try {
            server = (CraftServer) Class.forName(CraftServer.class.getPackage().getName() + "." + version + ".CraftServer")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            server = new CraftServer();
        }
        server.run();
    }

    private void run() {
        Bukkit.setServer(this);
        LOG.info("Starting the stand-in server as " + getClass().getName());
        File folder = new File("plugins");
        folder.mkdirs();
        pluginManager.loadPlugins(folder, this);
        pluginManager.enablePlugins();
        LOG.info("Done. Console: join <name> [op] [<uuid>] | <name>: <command> | <command> | papi parse <player> <text> | stop");
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    String read = line;
                    mainThread.add(() -> handle(read));
                }
            } catch (IOException ex) {
                LOG.log(Level.SEVERE, "Could not read the console", ex);
            }
            mainThread.add(() -> running = false);
        }, "Console");
        reader.setDaemon(true);
        reader.start();
        while (running) {
            try {
                mainThread.take().run();
            } catch (Throwable ex) {
                LOG.log(Level.SEVERE, "Error on the main thread", ex);
            }
        }
        pluginManager.disablePlugins();
        LOG.info("Stopped");
        System.exit(0);
    }

    private void handle(String line) {
        String[] parts = line.trim().split("\\s+", 4);
        if (parts[0].equals("stop")) {
            running = false;
        } else if (parts[0].equals("join")) {
            join(parts);
        } else if (parts[0].equals("papi") && parts.length > 2 && parts[1].equals("parse")) {
            System.out.println(EZPlaceholderHook.setPlaceholders(players.get(parts[2]), parts.length > 3 ? parts[3] : ""));
        } else if (parts[0].endsWith(":")) {
            String name = parts[0].substring(0, parts[0].length() - 1);
            Player player = players.get(name);
            if (player == null) {
                LOG.warning(name + " is not online");
            } else {
                dispatch(player, line.substring(line.indexOf(':') + 1));
            }
        } else if (!parts[0].isEmpty()) {
            dispatch(console, line);
        }
    }

    /** join <name> [op] [<uuid>]: without a UUID, the player gets the one an offline-mode server gives. */
    private void join(String[] parts) {
        String name = parts[1];
        boolean op = parts.length > 2 && parts[2].equals("op");
        int idIndex = op ? 3 : 2;
        UUID id = parts.length > idIndex ? UUID.fromString(parts[idIndex]) : offlineId(name);
        Player player;
        try {
            player = (Player) Class.forName(getClass().getPackage().getName() + ".entity.CraftPlayer")
                    .getConstructor(String.class, UUID.class, boolean.class, Location.class)
                    .newInstance(name, id, op, new Location(players.size(), 64, 0));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        players.put(name, player);
        LOG.info(name + (op ? " (op)" : "") + " joined the game with UUID " + id);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            // Only plugin commands are looked up, and the first match in getPlugins order wins.
            // Built-in server commands that Bukkit provides, such as help or version, give Unknown
            // command here.
            Command command = plugin.getCommand(words[0].toLowerCase());
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * The map's live values view, which allows removals that drop players from the server;
     * CraftBukkit hands out an unmodifiable view.
     */
    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * The lookup is case-sensitive, while Bukkit's getPlayerExact ignores case.
     */
    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    /** An online player, or an offline one with the UUID that an offline-mode server gives the name. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = players.get(name);
        if (online != null) {
            return online;
        }
        // Unlike a server in online mode, no profile lookup is made, so a name that is not online
        // always gets the offline-mode UUID.
        UUID id = offlineId(name);
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return id;
            }
        };
    }

    /**
     * Returns nothing, where Bukkit's broadcastMessage returns how many received it. Every player
     * gets the message, with no broadcast permission checked.
     */
    public void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }
}
