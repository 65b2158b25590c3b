// Promo server replacement (the real promo server can't be had here). Run with
//   java stubs/promo-server/PromoServer.java [port]
// on 127.0.0.1 (port 8085 by default). It serves:
//   /                                   200, the app's reachability probe
//   /promos?app_id=PLACEMENT&source=..  the placement's headers and items, from PLACEMENT.json beside this file
//   /click?item_id=..&app_id=..&source=..  counts the item's clicks and answers {"item_id":..,"clicks":n}
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PromoServer {
    static final Path DATA = Path.of(System.getProperty("promo.data", "stubs/promo-server"));
    static final Map<String, Integer> CLICKS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = query(exchange);
            switch (exchange.getRequestURI().getPath()) {
                case "/":
                    send(exchange, 200, "ok");
                    break;
                case "/promos":
                    Path file = DATA.resolve(query.getOrDefault("app_id", "") + ".json");
                    if (query.getOrDefault("app_id", "").matches("\\w+") && Files.isRegularFile(file)) {
                        send(exchange, 200, Files.readString(file));
                    } else {
                        send(exchange, 404, "{\"error\":\"unknown placement\"}");
                    }
                    break;
                case "/click":
                    String itemId = query.getOrDefault("item_id", "");
                    int clicks = CLICKS.merge(itemId, 1, Integer::sum);
                    System.out.println("click item_id=" + itemId + " app_id=" + query.get("app_id") + " source=" + query.get("source") + " clicks=" + clicks);
                    send(exchange, 200, "{\"item_id\":\"" + itemId.replace("\"", "") + "\",\"clicks\":" + clicks + "}");
                    break;
                default:
                    send(exchange, 404, "{\"error\":\"not found\"}");
            }
        });
        server.start();
        System.out.println("promo server on http://127.0.0.1:" + port + "/");
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
