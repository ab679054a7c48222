/*
 * Stand-in for the school server and the master service (app.api.SchoolApi, app.api.MasterService),
 * which no one serves here: the JDK's HTTP server on 127.0.0.1 at a free port, holding the school's
 * records in memory (loaded from the JSON data its caller gives). Endpoints are in Endpoints.TABLE.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SchoolServer {
    /** Path prefix of the master service (the path of MasterApiClient.MASTER_BASE_URL). */
    public static final String MASTER_PATH = "MasterServices/BrightleafMasterService/";

    /** One received call: endpoint name, headers, body (JSON, or the text parts and stored file names of a multipart upload). */
    public static final class Request {
        public final String endpoint;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final JsonObject body;

        Request(String endpoint, JsonObject body) {
            this.endpoint = endpoint;
            this.body = body;
        }

        /** A body field as text, "" when absent or null. */
        public String text(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    private final HttpServer http;
    private final Path uploads;
    private final Map<String, List<Request>> received = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private JsonObject records;
    private int counter;

    private SchoolServer(JsonObject data) throws IOException {
        records = data;
        uploads = Files.createTempDirectory("stubserver-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server holding the records of the given JSON text. */
    public static SchoolServer start(String json) throws IOException {
        return new SchoolServer(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Starts a server holding the records of the given JSON file. */
    public static SchoolServer start(Path dataFile) throws IOException {
        return start(Files.readString(dataFile));
    }

    public void stop() {
        http.stop(0);
    }

    /** Replaces the records and forgets received calls and sessions. */
    public synchronized void load(String json) {
        records = JsonParser.parseString(json).getAsJsonObject();
        received.clear();
        sessions.clear();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** ServiceUrl of the login answer: the main client's base. */
    public String serviceUrl() {
        return baseUrl() + "Service/";
    }

    /** PortalServiceUrl of the login answer. */
    public String portalUrl() {
        return baseUrl() + "Portal/";
    }

    /** The base URL the app's master client must use instead of MASTER_BASE_URL. */
    public String masterUrl() {
        return baseUrl() + MASTER_PATH;
    }

    /** A table of the records (a top-level array of the data), created empty when missing. */
    public synchronized JsonArray table(String name) {
        if (!records.has(name)) records.add(name, new JsonArray());
        return records.getAsJsonArray(name);
    }

    /** Rows of a table whose field equals the value (compared as text, ignoring case). */
    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && !v.isJsonArray() && !v.isJsonObject() && v.getAsString().equalsIgnoreCase(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A new token for the user; later calls send it as API-TOK (see user(Request)). */
    public synchronized String newToken(JsonObject user) {
        String token = "T" + (++counter) + "-" + user.get("UserId").getAsString();
        sessions.put(token, user);
        return token;
    }

    /** The user whose token the request carries (header API-TOK, else body Token/UserToken), or null. */
    public synchronized JsonObject user(Request request) {
        String token = request.headers.getOrDefault("API-TOK", "");
        if (token.isEmpty()) token = request.text("Token").isEmpty() ? request.text("UserToken") : request.text("Token");
        return sessions.get(token);
    }

    /** Ends every session of the user. */
    public synchronized void endSessions(String userId) {
        sessions.values().removeIf(u -> u.get("UserId").getAsString().equals(userId));
    }

    /** The last call received at the endpoint (e.g. "Login1", "WorkUpload.php"), or null. */
    public synchronized Request lastRequest(String endpoint) {
        List<Request> list = received.get(endpoint);
        return list == null ? null : list.get(list.size() - 1);
    }

    /** Every call received at the endpoint, oldest first. */
    public synchronized List<Request> requests(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, new ArrayList<>()));
    }

    /** The endpoint's answer to the request (null: no such endpoint); the harness also calls it in process, unrecorded. */
    public synchronized Object answer(Request request) {
        Endpoints.Handler handler = Endpoints.TABLE.get(request.endpoint);
        if (handler == null && request.endpoint.endsWith(".php")) handler = Endpoints::upload;
        return handler == null ? null : handler.handle(this, request);
    }

    /** Builds a request for answer(Request). */
    public static Request request(String endpoint, JsonObject body) {
        return new Request(endpoint, body);
    }

    /** Stores an uploaded file; returns the stored name, served back by GET on any path ending in it. */
    synchronized String store(String fileName, byte[] content) throws IOException {
        String name = (++counter) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(uploads.resolve(name), content);
        return name;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1).trim();
            if (ex.getRequestMethod().equals("GET")) {
                Path file = uploads.resolve(endpoint.replace("..", ""));
                if (!endpoint.isEmpty() && Files.isRegularFile(file)) {
                    reply(ex, 200, Files.probeContentType(file), Files.readAllBytes(file));
                } else {
                    reply(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = type != null && type.startsWith("multipart/")
                    ? multipart(in, type.substring(type.indexOf("boundary=") + 9))
                    : type != null && type.startsWith("audio/") ? raw(ex.getRequestURI().getRawQuery(), in)
                    : in.length == 0 ? new JsonObject() : JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Request request = new Request(endpoint, body);
            ex.getRequestHeaders().forEach((k, v) -> request.headers.put(k, v.get(0)));
            Object answer;
            synchronized (this) {
                received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(request);
                answer = answer(request);
            }
            if (answer == null) {
                reply(ex, 404, "text/plain", ("No endpoint " + endpoint).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 200, answer instanceof String ? "text/plain" : "application/json",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Text parts become fields; each file part is stored and its field holds the stored name (an array for "files[]"). */
    private JsonObject multipart(byte[] in, String boundary) throws IOException {
        JsonObject body = new JsonObject();
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.lastIndexOf("\r\n"));
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                body.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (name.endsWith("[]")) {
                if (!body.has(name)) body.add(name, new JsonArray());
                body.getAsJsonArray(name).add(store(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                body.addProperty(name, store(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return body;
    }

    /** A file sent as the whole body (an audio PUT to the URL GetUploadUrl gave, ?FileName=...): stored under that FileName, which its field "file" holds. */
    private JsonObject raw(String query, byte[] in) throws IOException {
        String name = java.net.URLDecoder.decode(String.valueOf(query).replaceFirst("^(.*&)?FileName=([^&]*).*$", "$2"), StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9._-]", "_");
        synchronized (this) {
            Files.write(uploads.resolve(name), in);
        }
        JsonObject body = new JsonObject();
        body.addProperty("file", name);
        return body;
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) at = head.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int start = at + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
