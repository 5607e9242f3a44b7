// Stand-in for the app's server: the parent's profile, branch settings, catalogs, rating, badge,
// cars, drivers ("chofer") and the image-URL lookups (…/getNormalImgUrl, …/getThumb).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;

final class ParentApi {
    private ParentApi() {
    }

    static void register(Router r) {
        r.on("GET", "parent/getProfile/v2", x -> x.ok(profile(x.store, me(x))));
        r.on("PUT", "parent/update", ParentApi::update);
        r.on("DELETE", "parent/deleteImage", x -> {
            me(x).add("imageStorage", null);
            x.entity(profile(x.store, me(x)));
        });
        r.on("PUT", "parent/updateLanguage", x -> {
            me(x).addProperty("language", Json.str(x.jsonObject(), "language"));
            x.code(200, "OK");
        });
        r.on("GET", "branch/splashV2", x -> x.entity(branch(x.store, 1)));
        r.on("GET", "parent/getAllCatalogs", x -> x.entity(x.store.list("catalogs")));
        r.on("GET", "parent/getCatalogs", ParentApi::myCatalogs);
        r.on("POST", "parent/linkParentCatalog", ParentApi::toggleCatalog);
        r.on("PUT", "parent/rate/skip", x -> {
            me(x).addProperty("skipRateApp", true);
            x.code(200, "OK");
        });
        r.on("POST", "parent/rate", x -> {
            me(x).addProperty("appRated", true);
            me(x).addProperty("rate", Json.lng(x.jsonObject(), "rate"));
            x.code(200, "OK");
        });
        r.on("GET", "parent/getBadge", x -> x.ok(Views.badge(x.store, x.parentId())));
        r.on("GET", "parent/qr/getNormalImgUrl", x -> x.entity(Json.pick(me(x), "id", "qr", "qrImageStorage")));
        // image lookups: the body is the object with its id ({"id": 3})
        r.on("POST", "student/getNormalImgUrl", x -> imageOf(x, "students", "imageStorage"));
        r.on("POST", "student/qr/getNormalImgUrl", x -> imageOf(x, "students", "qrImageStorage"));
        r.on("POST", "parent/other/getThumbImgUrl", x -> imageOf(x, "parents", "imageStorage"));
        r.on("POST", "Cars/getNormalImgUrl", x -> imageOf(x, "cars", "imageStorage"));
        r.on("POST", "round/getNormalImgUrl", x -> imageOf(x, "rounds", "imageStorage"));
        r.on("POST", "employee/parent/getThumb", x -> imageOf(x, "employees", "imageStorage"));
        r.on("POST", "branch/getNormalImgUrl", x -> imageOf(x, "branches", "imageStorage"));
        r.on("POST", "notice/getNormalsImgUrl", x -> imageOf(x, "notices", "imageStorage"));
        r.on("GET", "parent/getImageParent", x -> imageById(x, "parents"));
        r.on("GET", "student/getImageParent", x -> imageById(x, "students"));
        r.on("GET", "employee/parent/get/{id}", x -> imageById(x, "employees"));
        r.on("GET", "round/getImage/{id}", x -> imageById(x, "rounds"));
        r.on("GET", "Cars/image/thumb", x -> imageById(x, "cars"));
        // cars
        r.on("GET", "Cars", x -> x.entity(Json.filter(x.store.list("cars"), c -> Json.lng(c, "_parent") == x.parentId())));
        r.on("GET", "Cars/brands", x -> x.entity(x.store.list("carBrands")));
        r.on("GET", "Cars/colors", x -> x.entity(x.store.list("carColors")));
        r.on("POST", "Cars", x -> saveCar(x, null));
        r.on("PUT", "Cars", x -> saveCar(x, x.store.get("cars", Json.lng(x.jsonObject(), "id"))));
        r.on("DELETE", "Cars", ParentApi::deleteCar);
        // drivers
        r.on("GET", "chofer", x -> x.entity(drivers(x)));
        r.on("POST", "chofer", x -> saveDriver(x, null));
        r.on("PUT", "chofer", x -> saveDriver(x, driver(x, Json.lng(x.jsonObject(), "id"))));
        r.on("PUT", "chofer/toggle", ParentApi::deleteDriver);
    }

    static JsonObject me(Exchange x) {
        return x.store.get("parents", x.parentId());
    }

    static JsonObject branch(Store s, long id) {
        return s.get("branches", id).deepCopy();
    }

    /** The Parent that getProfile/v2 returns (it also carries RateState's appRated/skipRateApp). */
    static JsonObject profile(Store s, JsonObject p) {
        JsonObject out = p.deepCopy();
        out.addProperty("fullName", Json.str(p, "firstName") + " " + Json.str(p, "lastName"));
        if (!Json.has(out, "image")) out.addProperty("image", "");
        long id = Json.has(p, "_branch") ? Json.lng(p, "_branch") : 1;
        JsonObject branch = branch(s, id);
        out.add("branch", Views.branchRef(s, id));
        JsonArray branches = new JsonArray();
        branches.add(branch);
        out.add("branches", branches);
        out.add("settings", branch.get("settings"));
        Json.copy(branch, out, "qrEnabled", "qrDisabledReason", "qrStart", "qrEnd");
        out.add("badge", Views.badge(s, Json.lng(p, "id")));
        return out;
    }

    private static void update(Exchange x) throws IOException {
        JsonObject me = me(x), body = x.jsonObject();
        JsonObject modify = Json.find(Json.arr(branch(x.store, 1), "settings"), st -> "MODIFYING_PERMIT".equals(Json.str(st, "name")));
        if (modify != null && "NO".equals(Json.str(modify, "value"))) {
            x.code(1023, "Not allowed to modify the profile");
            return;
        }
        String old = Json.str(body, "oldpasswd");
        if (old != null && !old.isEmpty() && !old.equals(Json.str(me, "_password"))) {
            x.code(1009, "Invalid password");
            return;
        }
        String mail = Json.str(body, "mail");
        if (mail != null && Json.find(x.store.list("parents"), p -> mail.equalsIgnoreCase(Json.str(p, "mail")) && p != me) != null) {
            x.code(1025, "E-mail already registered");
            return;
        }
        Json.copy(body, me, "firstName", "lastName", "mail", "phone");
        String password = Json.str(body, "passwd");
        if (password != null && !password.isEmpty()) me.addProperty("_password", password);
        JsonObject image = x.store.upload("parent", Json.str(body, "image"));
        if (image != null) me.add("imageStorage", image);
        x.entity(profile(x.store, me));
    }

    private static void myCatalogs(Exchange x) throws IOException {
        JsonArray mine = Json.arr(me(x), "_catalogs");
        x.entity(Json.filter(x.store.list("catalogs"), c -> Json.containsNumber(mine, Json.lng(c, "id"))));
    }

    /** Links the catalog to the parent, or unlinks it when it is linked already. */
    private static void toggleCatalog(Exchange x) throws IOException {
        long id = x.qLong("id", -1);
        if (x.store.get("catalogs", id) == null) {
            x.code(404, "Unknown catalog");
            return;
        }
        JsonArray mine = Json.arr(me(x), "_catalogs");
        JsonPrimitive n = new JsonPrimitive(id);
        if (Json.containsNumber(mine, id)) {
            for (int i = 0; i < mine.size(); i++) if (mine.get(i).getAsLong() == id) mine.remove(i--);
        } else {
            mine.add(n);
        }
        me(x).add("_catalogs", mine);
        x.code(200, "OK");
    }

    private static void imageOf(Exchange x, String collection, String field) throws IOException {
        long id = Json.lng(x.jsonObject(), "id");
        JsonObject o = x.store.get(collection, id);
        if (o == null) {
            x.code(404, "Not found");
            return;
        }
        JsonObject out = Json.pick(o, "id", field);
        if (collection.equals("students")) out.addProperty("lastName", Json.str(o, "lastName"));
        x.entity(out);
    }

    private static void imageById(Exchange x, String collection) throws IOException {
        long id = x.param("id") != null ? x.idParam("id") : x.qLong("id", -1);
        JsonObject o = x.store.get(collection, id);
        if (o == null) x.code(404, "Not found");
        else x.entity(Json.pick(o, "id", "imageStorage"));
    }

    // ---- cars

    private static void saveCar(Exchange x, JsonObject existing) throws IOException {
        JsonObject body = x.jsonObject();
        if (existing != null && Json.lng(existing, "_parent") != x.parentId()) {
            x.code(404, "Unknown car");
            return;
        }
        String plates = Json.str(body, "plates");
        if (plates == null || plates.isBlank()) {
            x.code(1015, "Plates are required");
            return;
        }
        if (Json.find(x.store.list("cars"), c -> plates.trim().equalsIgnoreCase(Json.str(c, "plates")) && c != existing) != null) {
            x.code(1015, "Plates already registered");
            return;
        }
        JsonObject car = existing != null ? existing : x.store.insert("cars", Json.of("_parent", x.parentId(), "image", ""));
        Json.copy(body, car, "model", "color", "plates");
        JsonObject image = x.store.upload("car", Json.str(body, "image"));
        if (image != null) car.add("imageStorage", image);
        x.entity(car);
    }

    private static void deleteCar(Exchange x) throws IOException {
        JsonObject car = x.store.get("cars", x.qLong("id", -1));
        if (car == null || Json.lng(car, "_parent") != x.parentId()) {
            x.code(404, "Unknown car");
            return;
        }
        Json.removeId(x.store.list("cars"), Json.lng(car, "id"));
        x.entity(car);
    }

    // ---- drivers: parents of profile CHOFER that belong to this parent

    private static JsonArray drivers(Exchange x) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.filter(x.store.list("parents"), p -> Json.lng(p, "_owner") == x.parentId())) {
            out.add(driverView(x.store, e.getAsJsonObject()));
        }
        return out;
    }

    private static JsonObject driver(Exchange x, long id) {
        JsonObject d = x.store.get("parents", id);
        return d != null && Json.lng(d, "_owner") == x.parentId() ? d : null;
    }

    /** A driver with the invitation link ("code") that DriversActivity shares. */
    private static JsonObject driverView(Store s, JsonObject d) {
        JsonObject out = Views.parentRef(d);
        Json.copy(d, out, "qr", "qrImageStorage");
        out.addProperty("image", "");
        out.addProperty("code", Store.BASE + "invitation/driver/" + Json.lng(d, "id"));
        return out;
    }

    private static void saveDriver(Exchange x, JsonObject existing) throws IOException {
        JsonObject body = x.jsonObject();
        String mail = Json.str(body, "mail");
        if (Json.has(body, "id") && Json.lng(body, "id") > 0 && existing == null) {
            x.code(404, "Unknown driver");
            return;
        }
        if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) {
            x.code(1015, "Invalid e-mail");
            return;
        }
        JsonObject other = Json.find(x.store.list("parents"), p -> mail.equalsIgnoreCase(Json.str(p, "mail")) && p != existing);
        if (other != null) {
            boolean isDriver = "CHOFER".equals(Json.str(Json.obj(other, "profile"), "name"));
            x.code(isDriver ? 1025 : 1137, isDriver ? "E-mail already registered" : "E-mail used by a parent");
            return;
        }
        JsonObject d = existing;
        if (d == null) {
            d = x.store.insert("parents", Json.of("_owner", x.parentId(), "_active", false,
                    "profile", Json.of("id", 2, "name", "CHOFER"), "_catalogs", new JsonArray()));
            long id = Json.lng(d, "id");
            d.addProperty("qr", "{\"idP\":\"" + id + "\"}");
            d.add("qrImageStorage", x.store.imageStorage("qr", null, "image/png", "parent-" + id));
        }
        Json.copy(body, d, "firstName", "lastName", "mail", "phone");
        JsonObject image = x.store.upload("driver", Json.str(body, "image"));
        if (image != null) d.add("imageStorage", image);
        x.entity(driverView(x.store, d));
    }

    private static void deleteDriver(Exchange x) throws IOException {
        JsonObject d = driver(x, Json.lng(x.jsonObject(), "id"));
        if (d == null) {
            x.code(404, "Unknown driver");
            return;
        }
        Json.removeId(x.store.list("parents"), Json.lng(d, "id"));
        x.entity(driverView(x.store, d));
    }
}
