package catalogue;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the developer's app catalogue server, which can't be had here. It answers
 * /getapps?p=PLATFORM, by GET or POST alike, with the JSON list of apps in PLATFORM.json beside
 * this file (an empty list for a platform it has none for), and serves the icons that those
 * entries name from /icons/. Start it from the project root: java stubs/catalogue/CatalogueServer.java
 */
public final class CatalogueServer {

    private final HttpServer server;
    private final Path folder;

    public CatalogueServer(int port, Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getapps", this::getApps);
        server.createContext("/icons/", this::icon);
    }

    private void getApps(HttpExchange exchange) throws IOException {
        String platform = "";
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("p=")) {
                platform = pair.substring(2);
            }
        }
        Path apps = folder.resolve(platform + ".json");
        boolean listed = platform.matches("[a-z]+") && Files.exists(apps);
        send(exchange, 200, "application/json", listed ? Files.readAllBytes(apps) : "[]".getBytes(UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/icons/".length());
        Path icon = folder.resolve("icons").resolve(name);
        if (name.matches("[a-z0-9_]+\\.png") && Files.exists(icon)) {
            send(exchange, 200, "image/png", Files.readAllBytes(icon));
        } else {
            send(exchange, 404, "text/plain", "no such icon".getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new CatalogueServer(port, Paths.get("stubs", "catalogue")).start();
        System.out.println("Catalogue: http://localhost:" + port + "/getapps?p=android");
    }
}
