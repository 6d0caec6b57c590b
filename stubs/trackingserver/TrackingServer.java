// Stand-in for the parcel tracking server the app calls (api/RetrofitService: POST track/{number}/,
// POST mobileExport.php, GET mobileImport.php?id=), which cannot be reached here. A small HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver) answering from its own store:
// - tracking data is read, on every request, from a JSON file {"<number>": {trackingNumber, sourceCountry,
//   destinationCountry, destinationPost, delivered, payment, entries: [{name, time, status}]}} (default
//   stubs/trackingserver/tracking-data.json, or the system property trackingserver.data, or start(File)),
//   so a status added to the file is found by the next refresh;
// - an exported list is kept in memory under a new ID of six hex digits, which an import returns;
// - an unknown number, ID or call answers 404 with {"error": "..."}, the body ErrorUtils reads.
// start() binds a free port, sets the system property pl.ixderia.app.baseUrl (read by RetrofitService) to its URL
// and returns that URL; start() again returns the same URL; stop() ends the server.
package trackingserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okio.BufferedSource;
import okio.Okio;

public final class TrackingServer {
    public static final String BASE_URL_PROPERTY = "pl.ixderia.app.baseUrl";

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final Map<String, Object> exports = new HashMap<>();
    private static final Random random = new Random();
    private static HttpServer server;
    private static File dataFile;

    private TrackingServer() {
    }

    public static synchronized String start() {
        return start(new File(System.getProperty("trackingserver.data", "stubs/trackingserver/tracking-data.json")));
    }

    /** Starts the server (once) and makes it read tracking data from the given file. */
    public static synchronized String start(File trackingData) {
        dataFile = trackingData;
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", TrackingServer::handle);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(BASE_URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.startsWith("/track/")) {
            String number = path.substring("/track/".length()).replace("/", "");
            Object carrier;
            try (BufferedSource data = Okio.buffer(Okio.source(dataFile))) {
                carrier = ((Map<?, ?>) JSON.fromJson(data)).get(number);
            }
            if (carrier == null) {
                answer(exchange, 404, Collections.singletonMap("error", "Nie znaleziono przesy\u0142ki " + number));
            } else {
                answer(exchange, 200, carrier);
            }
        } else if (method.equals("POST") && path.equals("/mobileExport.php")) {
            Object list = JSON.fromJson(Okio.buffer(Okio.source(exchange.getRequestBody())));
            String id;
            do {
                id = String.format("%06X", random.nextInt(0x1000000));
            } while (exports.containsKey(id));
            exports.put(id, list);
            answer(exchange, 200, Collections.singletonMap("ID", id));
        } else if (method.equals("GET") && path.equals("/mobileImport.php")) {
            String id = query(exchange, "id");
            Object list = id == null ? null : exports.get(id);
            if (list == null) {
                answer(exchange, 404, Collections.singletonMap("error", "Nie znaleziono listy o ID " + id));
            } else {
                answer(exchange, 200, list);
            }
        } else {
            answer(exchange, 404, Collections.singletonMap("error", "Nieznane zapytanie " + method + " " + path));
        }
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = JSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
