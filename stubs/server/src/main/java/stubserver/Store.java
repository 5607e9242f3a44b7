// Stand-in for the app's server: the in-memory state, loaded from seed.json, with sessions and media.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    /** Who a token belongs to: a parent ("P") or a collaborator, the web user ("W"). */
    record Session(String kind, long userId) {
    }

    /** A stored file: uploaded bytes, or null bytes for a placeholder drawn from its kind. */
    record MediaItem(String kind, String label, byte[] bytes, String contentType) {
    }

    // "now", "-3d", "+2h", "+1d@09:30": dates in the seed, relative to the moment the server starts.
    private static final Pattern WHEN = Pattern.compile("^(now|[+-]\\d+[dhm])(@(\\d\\d):(\\d\\d))?$");

    /**
     * Stored URLs start with this mark; each answer replaces it with the base URL the client used
     * (its Host header), so that images load through whatever address reached the server.
     */
    static final String BASE = "@base/";

    final JsonObject db;
    final String baseUrl;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Long, MediaItem> media = new HashMap<>();
    /** Card tokens from the NetPay tokenizer: token to card number (Openpay tokens are taken as given). */
    final Map<String, String> cardTokens = new HashMap<>();
    private long mediaSeq = 1000;

    Store(JsonObject seed, String baseUrl) {
        this.baseUrl = baseUrl;
        this.db = (JsonObject) expand(seed);
    }

    static Store fromSeed(String baseUrl) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IOException("stubserver/seed.json is not on the classpath");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new Store(seed, baseUrl);
        }
    }

    // ---- seed expansion: relative dates, "@img:kind", "@qr:text" and "@doc:type:name" shorthands

    private JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) out.add(en.getKey(), expand(en.getValue()));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(expand(item));
            return out;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        String s = e.getAsString();
        if (s.startsWith("@img:")) return imageStorage(s.substring(5), null, "image/png");
        if (s.startsWith("@qr:")) return imageStorage("qr", null, "image/png", s.substring(4));
        if (s.startsWith("@doc:")) {
            String[] p = s.split(":", 3);
            return document(p[1], p[2]);
        }
        Matcher m = WHEN.matcher(s);
        return m.matches() ? new JsonPrimitive(when(m)) : e;
    }

    private static long when(Matcher m) {
        String rel = m.group(1);
        long now = System.currentTimeMillis();
        long amount = rel.equals("now") ? 0 : Long.parseLong(rel.substring(0, rel.length() - 1));
        char unit = rel.charAt(rel.length() - 1);
        long t = now + amount * (unit == 'd' ? 86_400_000L : unit == 'h' ? 3_600_000L : 60_000L);
        if (m.group(2) == null) return t;
        LocalDate day = java.time.Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate();
        LocalTime time = LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
        return day.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- media

    JsonObject imageStorage(String kind, byte[] bytes, String contentType) {
        return imageStorage(kind, bytes, contentType, kind);
    }

    /** Stores an image (or a placeholder of its kind) and returns the ImageStorage that points at it. */
    JsonObject imageStorage(String kind, byte[] bytes, String contentType, String label) {
        long id = ++mediaSeq;
        media.put(id, new MediaItem(kind, label, bytes, contentType));
        String url = BASE + "media/" + id + (contentType.endsWith("jpeg") ? ".jpg" : ".png");
        return Json.of("id", id, "image", url, "miniObjUrl", url, "lastUpdatedImage", System.currentTimeMillis());
    }

    /** A notice file: a generated PDF, or a placeholder image for image types. */
    JsonObject document(String type, String name) {
        long id = ++mediaSeq;
        boolean pdf = type.equals("pdf");
        media.put(id, new MediaItem(pdf ? "pdf" : "notice", name, null, pdf ? "application/pdf" : "image/png"));
        String url = BASE + "media/" + id + "." + (pdf ? "pdf" : "png");
        return Json.of("id", id, "name", name, "fileName", name + "." + type, "type", type, "fileUrl", url);
    }

    /**
     * Reads an uploaded Base64 image (the "image"/"img" field of a body) into a new ImageStorage.
     * Returns null when the text is empty or not Base64, e.g. when a URL was sent back unchanged.
     */
    JsonObject upload(String kind, String base64) {
        if (base64 == null || base64.isBlank() || base64.startsWith("http")) return null;
        try {
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            byte[] bytes = java.util.Base64.getMimeDecoder().decode(data);
            if (bytes.length == 0) return null;
            boolean jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
            return imageStorage(kind, bytes, jpeg ? "image/jpeg" : "image/png");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- collections and sessions

    JsonArray list(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            db.add(name, a);
        }
        return a;
    }

    JsonObject get(String collection, long id) {
        return Json.byId(list(collection), id);
    }

    long nextId(String collection) {
        long max = 0;
        for (JsonElement e : list(collection)) max = Math.max(max, Json.lng(e.getAsJsonObject(), "id"));
        return max + 1;
    }

    /** Adds obj under a fresh id and returns it. */
    JsonObject insert(String collection, JsonObject obj) {
        obj.addProperty("id", nextId(collection));
        list(collection).add(obj);
        return obj;
    }

    JsonObject settings() {
        return db.getAsJsonObject("settings");
    }

    String newToken(String kind, long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(kind, userId));
        return token;
    }

    Session session(String authorization) {
        if (authorization == null) return null;
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        return sessions.get(token.trim());
    }

    void endSession(String authorization) {
        if (authorization != null) sessions.remove(authorization.replaceFirst("^Bearer ", "").trim());
    }
}
