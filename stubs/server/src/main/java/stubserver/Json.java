// Stand-in for the app's server: small helpers over Gson's JsonObject/JsonArray.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.Predicate;

final class Json {
    private Json() {
    }

    /** An object from key/value pairs: of("code", 200, "message", "OK"). */
    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], value(kv[i + 1]));
        return o;
    }

    static JsonElement value(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static long toLong(String s, long fallback) {
        if (s == null) return fallback;
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static long lng(JsonObject o, String key) {
        return toLong(str(o, key), -1);
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The id of an object, or of an object under key (door.id, student.id), or key itself as a number. */
    static long idOf(JsonObject o, String key) {
        JsonObject inner = obj(o, key);
        if (inner != null) return lng(inner, "id");
        return lng(o, key);
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static JsonArray filter(JsonArray a, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (e.isJsonObject() && keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    static JsonObject find(JsonArray a, Predicate<JsonObject> match) {
        for (JsonElement e : a) if (e.isJsonObject() && match.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    static JsonObject byId(JsonArray a, long id) {
        return find(a, o -> lng(o, "id") == id);
    }

    static boolean removeId(JsonArray a, long id) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).isJsonObject() && lng(a.get(i).getAsJsonObject(), "id") == id) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    static boolean containsNumber(JsonArray a, long n) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsLong() == n) return true;
        return false;
    }

    static JsonArray slice(JsonArray a, int offset, int size) {
        if (offset <= 0 && size <= 0) return a;
        JsonArray out = new JsonArray();
        int end = size > 0 ? Math.min(a.size(), offset + size) : a.size();
        for (int i = Math.max(0, offset); i < end; i++) out.add(a.get(i));
        return out;
    }

    /** Copies the listed keys that the source holds (non-null) onto target. */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (has(from, k)) to.add(k, from.get(k).deepCopy());
    }

    /** A copy of o with only the listed keys. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        if (o != null) copy(o, out, keys);
        return out;
    }

    /** A deep copy without the server's own keys (those starting with "_"), as the app gets it. */
    static JsonElement clean(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(clean(item));
            return out;
        }
        if (!e.isJsonObject()) return e;
        JsonObject out = new JsonObject();
        for (var en : e.getAsJsonObject().entrySet()) if (!en.getKey().startsWith("_")) out.add(en.getKey(), clean(en.getValue()));
        return out;
    }

    /** A copy of o without the listed keys (the server's own bookkeeping fields). */
    static JsonObject omit(JsonObject o, String... keys) {
        JsonObject out = o.deepCopy();
        for (String k : keys) out.remove(k);
        return out;
    }
}
