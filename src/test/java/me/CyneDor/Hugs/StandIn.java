package me.CyneDor.Hugs;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Runs the stand-in server of stubs/ in a process of its own, in a folder whose plugins/Hugs.jar is
 * packed from target/classes, so the plugin is loaded from its plugin.yml as the server loads it.
 * The update check goes through a proxy on this machine: a port with nothing on it, unless the
 * test gives another.
 */
class StandIn {
    private final File dir;
    private final Process process;
    private final Writer console;
    private final Thread reader;
    private final List<String> lines = new CopyOnWriteArrayList<>();

    StandIn(File dir, String... jvmArgs) throws Exception {
        this.dir = dir;
        packPlugin(new File(dir, "plugins/Hugs.jar"));
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + freePort()));
        command.addAll(Arrays.asList(jvmArgs));
        command.addAll(Arrays.asList("-cp", serverJar(), "org.bukkit.craftbukkit.CraftServer"));
        process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = out.readLine(); line != null; line = out.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ex) {
                lines.add(ex.toString());
            }
        });
        reader.start();
        await("Done.");
    }

    /** The version API stand-in on a free port, with one resource=version registered; it returns the port. */
    static int versionApi(List<Process> started, String registered) throws Exception {
        int port = freePort();
        Process api = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", serverJar(),
                "standin.VersionApi", String.valueOf(port), registered).start();
        started.add(api);
        new BufferedReader(new InputStreamReader(api.getInputStream())).readLine();
        return port;
    }

    void send(String... commands) throws IOException {
        for (String command : commands) {
            console.write(command + "\n");
        }
        console.flush();
    }

    /** Waits until a line of the output, colour codes left out, holds the text. */
    void await(String text) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            for (String line : lines) {
                if (plain(line).contains(text)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        fail("No '" + text + "' in:\n" + raw());
    }

    /** Stops the server and returns all it printed, colour codes left out. */
    String stop() throws Exception {
        send("stop");
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        reader.join();
        return plain(raw());
    }

    String raw() {
        return String.join("\n", lines);
    }

    static String plain(String text) {
        return text.replaceAll("\u001b\\[[0-9;]*m|\u00a7.", "");
    }

    FileConfiguration data() {
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/Hugs/data.yml"));
    }

    /** Replaces text in a file of plugins/Hugs/. */
    void edit(String file, String from, String to) throws IOException {
        Path path = new File(dir, "plugins/Hugs/" + file).toPath();
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        assertTrue(from, text.contains(from));
        Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** Writes plugins/Hugs/config.yml before a start; keys it lacks read the bundled values. */
    static void writeConfig(File dir, String yaml) throws IOException {
        new File(dir, "plugins/Hugs").mkdirs();
        Files.write(new File(dir, "plugins/Hugs/config.yml").toPath(), yaml.getBytes(StandardCharsets.UTF_8));
    }

    static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    private static String serverJar() throws Exception {
        return new File(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void packPlugin(File jar) throws IOException {
        jar.getParentFile().mkdirs();
        Path classes = Paths.get("target/classes");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
            }
        }
    }
}
