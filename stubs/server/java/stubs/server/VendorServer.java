/*
 * Stand-in for the vendor's servers: the licence and app API of https://www.vendor.example (under
 * /sl/api/ and /api/c/), its CDN https://cdn.vendor.example, and every other host the app
 * downloads from (the hosts sources). One local HTTP server; the app reaches it through the
 * scour.server setting of ApiService, with the original host as the first path segment.
 * The licence calls are always refused. The other API calls are served from this server's own
 * state and stubs/server/data/breaches.json; any other GET /<host>/<path> is the static file
 * stubs/server/www/<host>/<path>. Paths are relative to the working directory, the project root.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class VendorServer {

    private static final String API = "/www.vendor.example";
    private static final String SL = API + "/sl/api";

    /**
     * The licence calls: each is refused, whatever it is sent.
     */
    private static final Set<String> LICENSE_PATHS = Set.of(
            SL + "/app/login/license",
            SL + "/u/app/licenses/check",
            SL + "/u/app/licenses/release",
            SL + "/u/app/licenses/features",
            API + "/api/c/refresh-token",
            API + "/api/c/profile");
    public static final String REFUSAL_MESSAGE = "This licence key is not valid.";

    private static final Path ROOT = Paths.get("stubs", "server");
    private static final Path WWW = ROOT.resolve("www").toAbsolutePath().normalize();
    private static final Path BREACHES = ROOT.resolve("data").resolve("breaches.json");

    /** HTTP-date, with the two-digit day that HTTP asks for. */
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    private final HttpServer http;
    private final Gson gson = new Gson();
    /** app_unique_id -> the install id given to it. */
    private final Map<String, Integer> installIds = new HashMap<>();
    /** licenseId -> the emails monitored for it, in the order they were added. */
    private final Map<String, Set<String>> monitoredEmails = new HashMap<>();
    /** path -> what each request to it carried: a POST's body, a GET's query. */
    private final Map<String, List<String>> received = new HashMap<>();

    private VendorServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Starts serving on 127.0.0.1; port 0 takes a free port.
     */
    public static VendorServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        VendorServer server = new VendorServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * What the requests to this path (e.g. "/www.vendor.example/sl/api/app/fcmToken") carried,
     * oldest first: a POST's body, a GET's query ("" for none).
     */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith(API + "/")) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add("POST".equals(method)
                        ? body : query == null ? "" : query);
            }

            if (LICENSE_PATHS.contains(path)) {
                JsonObject messages = new JsonObject();
                JsonArray license = new JsonArray();
                license.add(REFUSAL_MESSAGE);
                messages.add("license", license);
                JsonObject refusal = new JsonObject();
                refusal.addProperty("success", false);
                refusal.add("messages", messages);
                sendJson(exchange, refusal);
            } else if ("POST".equals(method) && path.equals(SL + "/app/install")) {
                String uniqueId = string(parse(body), "app_unique_id");
                JsonObject data = new JsonObject();
                data.addProperty("app_install_id",
                        installIds.computeIfAbsent(uniqueId, k -> installIds.size() + 1));
                sendJson(exchange, success("data", data));
            } else if ("POST".equals(method) && (path.equals(SL + "/app/fcmToken")
                    || path.equals(SL + "/u/app/licenses/update-feature-status"))) {
                sendJson(exchange, success(null, null));
            } else if (path.equals(SL + "/u/app/licenses/monitor-email")) {
                if ("POST".equals(method)) {
                    JsonObject request = parse(body);
                    String licenseId = string(request, "licenseId");
                    String email = string(request, "email");
                    if (licenseId.isEmpty() || email.isEmpty()) {
                        sendJson(exchange, failure());
                    } else {
                        monitoredEmails.computeIfAbsent(licenseId, k -> new LinkedHashSet<>()).add(email);
                        sendJson(exchange, success("email", gson.toJsonTree(email)));
                    }
                } else {
                    Set<String> emails = monitoredEmails.getOrDefault(licenseId(query), Set.of());
                    sendJson(exchange, success("emails", gson.toJsonTree(emails)));
                }
            } else if ("GET".equals(method) && path.equals(SL + "/u/app/user-breached-data")) {
                JsonObject byEmail = JsonParser.parseString(Files.readString(BREACHES)).getAsJsonObject();
                JsonArray breaches = new JsonArray();
                for (String email : monitoredEmails.getOrDefault(licenseId(query), Set.of())) {
                    if (byEmail.has(email)) {
                        breaches.addAll(byEmail.getAsJsonArray(email));
                    }
                }
                sendJson(exchange, success("breaches", breaches));
            } else if ("GET".equals(method)) {
                sendFile(exchange, path);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    /**
     * Serves stubs/server/www/<host>/<path> with its Last-Modified; 304 when the file is not newer
     * than If-Modified-Since.
     */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        Path file = WWW.resolve(path.substring(1)).normalize();
        if (!file.startsWith(WWW) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        ZonedDateTime modified = Files.getLastModifiedTime(file).toInstant()
                .atZone(ZoneOffset.UTC).withNano(0);
        exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(modified));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null) {
            try {
                if (!modified.isAfter(ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME))) {
                    exchange.sendResponseHeaders(304, -1);
                    return;
                }
            } catch (DateTimeParseException e) {
                // An unreadable date is ignored, as HTTP says: the file is sent.
            }
        }
        String type = file.toString().endsWith(".json") ? "application/json" : "text/plain";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static JsonObject success(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        if (key != null) {
            reply.add(key, value);
        }
        return reply;
    }

    private static JsonObject failure() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        return reply;
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String licenseId(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("licenseId=")) {
                    return URLDecoder.decode(pair.substring("licenseId=".length()), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * Runs the server on the port given (default 8089) until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        VendorServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Vendor stand-in serving at " + server.baseUrl());
    }
}
