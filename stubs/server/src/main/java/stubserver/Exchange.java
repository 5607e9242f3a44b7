// Stand-in for the app's server: one request and its answer (path, query, form, JSON body, replies).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Exchange {
    static final Gson GSON = new Gson();

    final HttpExchange http;
    final Store store;
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, List<String>> query = new HashMap<>();
    final Map<String, List<String>> form = new HashMap<>();
    final String body;
    Store.Session session;
    boolean answered;

    Exchange(HttpExchange http, Store store) throws IOException {
        this.http = http;
        this.store = store;
        this.method = http.getRequestMethod().toUpperCase();
        String raw = http.getRequestURI().getRawPath();
        this.path = decode(raw.replaceAll("^/+", "").replaceAll("/+$", ""));
        parsePairs(http.getRequestURI().getRawQuery(), query);
        this.body = new String(http.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = http.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) parsePairs(body, form);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void parsePairs(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** The server's base URL as this client reached it. */
    String base() {
        String host = header("Host");
        return host == null || host.isBlank() ? store.baseUrl : "http://" + host + "/";
    }

    String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    String param(String name) {
        return params.get(name);
    }

    long idParam(String name) {
        return Json.toLong(params.get(name), -1);
    }

    String q(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    long qLong(String name, long fallback) {
        return Json.toLong(q(name), fallback);
    }

    List<String> qAll(String name) {
        return query.getOrDefault(name, List.of());
    }

    String f(String name) {
        List<String> v = form.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** The body as JSON; a blank or malformed body gives JsonNull. */
    JsonElement json() {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e == null ? JsonNull.INSTANCE : e;
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    JsonObject jsonObject() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonArray jsonArray() {
        JsonElement e = json();
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The "ids" list of a body such as {"ids": [1, 2]}. */
    List<Long> ids() {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : Json.arr(jsonObject(), "ids")) out.add(Json.toLong(e.getAsString(), -1));
        return out;
    }

    long parentId() {
        return session.userId();
    }

    // ---- replies

    void send(int status, String contentType, byte[] bytes) throws IOException {
        answered = true;
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = http.getResponseBody()) {
                out.write(bytes);
            }
        }
        http.close();
    }

    void json(int status, JsonElement element) throws IOException {
        String text = GSON.toJson(Json.clean(element)).replace(Store.BASE, base());
        send(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void ok(JsonElement element) throws IOException {
        json(200, element);
    }

    void text(int status, String text) throws IOException {
        send(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** An empty answer with only a status, for the calls that read the HTTP code alone. */
    void status(int status) throws IOException {
        json(status, Json.of("status", status));
    }

    /** The {code, message, entity} envelope. */
    void envelope(int code, String message, JsonElement entity) throws IOException {
        JsonObject o = Json.of("code", code, "message", message);
        if (entity != null) o.add("entity", entity);
        ok(o);
    }

    void entity(JsonElement entity) throws IOException {
        envelope(200, "OK", entity);
    }

    /** A list envelope with its size, cut to offset/size when the query has them. */
    void page(JsonArray all) throws IOException {
        JsonObject o = Json.of("code", 200, "message", "OK");
        o.add("entity", Json.slice(all, (int) qLong("offset", 0), (int) qLong("size", 0)));
        o.addProperty("size", all.size());
        ok(o);
    }

    void code(int code, String message) throws IOException {
        envelope(code, message, null);
    }

    /** The error body that ErrorResponse reads: code, message, errorValue. */
    void error(int status, int code, String message) throws IOException {
        json(status, Json.of("code", code, "message", message, "errorValue", message));
    }
}
