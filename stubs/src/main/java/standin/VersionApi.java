/*
 * Stand-in for the plugin site's version API that the Hugs Updater asks, not that API. Started as
 * `VersionApi <port> <resource>=<version>...`, it answers POST /api/general.php with the version
 * registered for the posted resource, or "Invalid resource" when none is.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class VersionApi {
    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] registered = args[i].split("=", 2);
            versions.put(registered[0], registered[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/general.php", exchange -> {
            String resource = null;
            String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
            for (String field : body == null ? new String[0] : body.split("&")) {
                if (field.startsWith("resource=")) {
                    resource = URLDecoder.decode(field.substring("resource=".length()), "UTF-8");
                }
            }
            String version = versions.get(resource);
            byte[] answer = (version == null ? "Invalid resource" : version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("Version API listening on 127.0.0.1:" + args[0] + " with " + versions);
    }
}
