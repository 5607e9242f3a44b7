// Stand-in for the app's server: third-party pick-up QRs (parent/*ThirdQr*, parent/thirdqr) and
// student self-checkout authorisations (parent/checkoutAuthorization).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class PermissionsApi {
    private static final Random RANDOM = new Random();

    private PermissionsApi() {
    }

    static void register(Router r) {
        r.on("GET", "parent/getThirdQr", x -> x.entity(thirdQrs(x)));
        r.on("POST", "parent/createThirdQr", x -> createQr(x, true));
        r.on("POST", "parent/thirdqr", x -> createQr(x, false));
        r.on("PUT", "parent/thirdqr/{id}", PermissionsApi::updateQr);
        r.on("POST", "parent/deleteThirdQr", x -> qrAction(x, false));
        r.on("POST", "parent/deleteByParentThirdQr", x -> qrAction(x, true));
        r.on("GET", "parent/getChildrenQRV2", PermissionsApi::studentsForQr);
        r.on("GET", "parent/validateThirdQRBeforeRequest", PermissionsApi::validateBeforeRequest);
        r.on("GET", "parent/checkoutAuthorization", x -> x.ok(authorizations(x)));
        r.on("GET", "parent/checkoutAuthorization/findPendingStudents", PermissionsApi::pendingStudents);
        r.on("POST", "parent/checkoutAuthorization", PermissionsApi::createAuthorization);
        r.on("PUT", "parent/checkoutAuthorization", x -> changeAuthorizations(x, false));
        r.on("DELETE", "parent/checkoutAuthorization", x -> changeAuthorizations(x, true));
    }

    private static JsonArray thirdQrs(Exchange x) {
        JsonArray out = new JsonArray();
        for (JsonElement e : x.store.list("thirdQrs")) {
            JsonObject q = e.getAsJsonObject();
            if (Json.lng(q, "_parent") == x.parentId()) out.add(Views.contactQr(x.store, q));
        }
        return out;
    }

    /** Student ids of a request body: studentIds, or the selected entries of students. */
    private static List<Long> studentIds(JsonObject body) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : Json.arr(body, "studentIds")) ids.add(e.getAsLong());
        for (JsonElement e : Json.arr(body, "students")) {
            JsonObject st = e.isJsonObject() ? e.getAsJsonObject() : null;
            if (st == null) ids.add(e.getAsLong());
            else if (!Json.has(st, "isSelected") || Json.bool(st, "isSelected")) ids.add(Json.lng(st, "id"));
        }
        return ids;
    }

    private static long start(JsonObject o) {
        return Json.has(o, "startDate") ? Json.lng(o, "startDate") : Json.lng(o, "date");
    }

    /** Another enabled record of the same parent covers one of these students on an overlapping day. */
    private static boolean overlaps(Exchange x, String collection, JsonObject self, List<Long> ids, long from, long to) {
        for (JsonElement e : x.store.list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o == self || Json.lng(o, "_parent") != x.parentId() || !Json.bool(o, "isEnable")) continue;
            long oFrom = start(o), oTo = Json.has(o, "endDate") ? Json.lng(o, "endDate") : oFrom;
            boolean days = !Views.toDate(from).isAfter(Views.toDate(oTo)) && !Views.toDate(oFrom).isAfter(Views.toDate(to));
            if (!days) continue;
            for (JsonElement id : Json.arr(o, "_students")) if (ids.contains(id.getAsLong())) return true;
        }
        return false;
    }

    /** Fills a third-party QR from a NewThirdQrRequest (or the older QRObject) body. */
    private static String fill(Exchange x, JsonObject q, JsonObject body, JsonObject self) {
        List<Long> ids = studentIds(body);
        if (ids.isEmpty() && Json.has(q, "_students")) for (JsonElement e : Json.arr(q, "_students")) ids.add(e.getAsLong());
        for (long id : ids) if (!Views.ownsStudent(x.store, x.parentId(), id)) return "Unknown student";
        if (ids.isEmpty()) return "Choose at least one student";
        long from = Json.has(body, "startDate") || Json.has(body, "date") ? start(body) : System.currentTimeMillis();
        long to = Json.has(body, "endDate") ? Json.lng(body, "endDate") : from;
        if (overlaps(x, "thirdQrs", self, ids, from, to)) return null;
        Json.copy(body, q, "firstName", "lastName", "type");
        if (Json.has(body, "phone")) q.addProperty("phone", (Json.has(body, "area") ? Json.str(body, "area") : "") + Json.str(body, "phone"));
        q.addProperty("date", from);
        q.addProperty("startDate", from);
        if (Json.has(body, "endDate")) q.addProperty("endDate", to);
        else q.add("endDate", null);
        if (!Json.has(q, "type")) q.addProperty("type", Json.has(body, "endDate") ? "RANGE" : "ONLY_ONCE");
        JsonArray students = new JsonArray();
        ids.forEach(students::add);
        q.add("_students", students);
        q.addProperty("isEnable", true);
        JsonObject image = x.store.upload("third", Json.str(body, "image"));
        if (image != null) q.add("imageStorage", image);
        return "";
    }

    private static void createQr(Exchange x, boolean legacy) throws IOException {
        JsonObject q = Json.of("_parent", x.parentId(), "code", String.format("TQR-%06X", RANDOM.nextInt(0xFFFFFF)), "qrImage", "");
        String problem = fill(x, q, x.jsonObject(), q);
        if (problem == null) {
            x.code(400, "Students can only have one permission per day");
        } else if (!problem.isEmpty()) {
            x.code(404, problem);
        } else {
            x.store.insert("thirdQrs", q);
            x.entity(Views.contactQr(x.store, q));
        }
    }

    /** Edits or reactivates a permission; answers the ContactQR itself, or an ErrorResponse. */
    private static void updateQr(Exchange x) throws IOException {
        JsonObject q = x.store.get("thirdQrs", x.idParam("id"));
        if (q == null || Json.lng(q, "_parent") != x.parentId()) {
            x.error(404, 404, "Unknown permission");
            return;
        }
        JsonObject copy = q.deepCopy();
        String problem = fill(x, copy, x.jsonObject(), q);
        if (problem == null) {
            x.error(409, 1140, "The students already have a third-party permission on those days");
        } else if (!problem.isEmpty()) {
            x.error(400, 400, problem);
        } else {
            for (String k : copy.keySet()) q.add(k, copy.get(k));
            x.ok(Views.contactQr(x.store, q));
        }
    }

    /** Cancel (disable) or delete a permission. */
    private static void qrAction(Exchange x, boolean delete) throws IOException {
        JsonObject q = x.store.get("thirdQrs", x.qLong("id", -1));
        if (q == null || Json.lng(q, "_parent") != x.parentId()) {
            x.code(404, "Unknown permission");
            return;
        }
        if (delete) Json.removeId(x.store.list("thirdQrs"), Json.lng(q, "id"));
        else q.addProperty("isEnable", false);
        x.code(200, "OK");
    }

    /** My students, each marked whether it is free for a new permission on [date, endDate]. */
    private static void studentsForQr(Exchange x) throws IOException {
        long from = x.qLong("date", System.currentTimeMillis()), to = x.qLong("endDate", from);
        JsonArray out = new JsonArray();
        for (JsonElement e : Views.studentsOf(x.store, x.parentId())) {
            JsonObject st = Views.student(x.store, e.getAsJsonObject());
            st.addProperty("availableForThirdQr", !overlaps(x, "thirdQrs", null, List.of(Json.lng(st, "id")), from, to));
            out.add(st);
        }
        x.entity(out);
    }

    /** Code 409 when a third party holds today's permission for one of the students (or the round's). */
    private static void validateBeforeRequest(Exchange x) throws IOException {
        List<Long> ids = new ArrayList<>();
        for (String s : x.qAll("id_student")) ids.add(Json.toLong(s, -1));
        JsonObject round = x.store.get("rounds", x.qLong("id_round", -1));
        if (round != null) for (JsonElement e : Json.arr(round, "_students")) ids.add(e.getAsLong());
        JsonArray found = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : x.store.list("thirdQrs")) {
            JsonObject q = e.getAsJsonObject();
            if (!Views.qrActiveOn(q, now)) continue;
            for (JsonElement id : Json.arr(q, "_students")) {
                if (ids.contains(id.getAsLong())) {
                    found.add(Views.contactQr(x.store, q));
                    break;
                }
            }
        }
        x.envelope(found.isEmpty() ? 200 : 409, found.isEmpty() ? "OK" : "Students with a third-party permission", found);
    }

    // ---- checkout authorisations

    private static JsonObject authorizationView(Exchange x, JsonObject a) {
        JsonObject out = a.deepCopy();
        // Not cancelled: FINALIZED once its last day has passed, ACTIVE until then.
        long last = Json.has(a, "endDate") ? Json.lng(a, "endDate") : start(a);
        if (!"CANCELLED".equals(Json.str(a, "status"))) {
            out.addProperty("status", Views.toDate(last).isBefore(java.time.LocalDate.now()) ? "FINALIZED" : "ACTIVE");
        }
        JsonArray students = new JsonArray();
        for (JsonElement id : Json.arr(a, "_students")) students.add(Views.student(x.store, id.getAsLong()));
        out.add("students", students);
        return out;
    }

    private static JsonArray authorizations(Exchange x) {
        JsonArray out = new JsonArray();
        for (JsonElement e : x.store.list("checkoutAuthorizations")) {
            if (Json.lng(e.getAsJsonObject(), "_parent") == x.parentId()) out.add(authorizationView(x, e.getAsJsonObject()));
        }
        return out;
    }

    private static void pendingStudents(Exchange x) throws IOException {
        long from = x.qLong("date", System.currentTimeMillis()), to = x.qLong("endDate", from);
        JsonArray out = new JsonArray();
        for (JsonElement e : Views.studentsOf(x.store, x.parentId())) {
            long id = Json.lng(e.getAsJsonObject(), "id");
            if (!overlaps(x, "checkoutAuthorizations", null, List.of(id), from, to)) out.add(Views.student(x.store, id));
        }
        x.ok(out);
    }

    private static void createAuthorization(Exchange x) throws IOException {
        JsonObject body = x.jsonObject();
        List<Long> ids = studentIds(body);
        long from = start(body), to = Json.has(body, "endDate") ? Json.lng(body, "endDate") : from;
        for (long id : ids) {
            if (!Views.ownsStudent(x.store, x.parentId(), id)) {
                x.error(404, 404, "Unknown student");
                return;
            }
        }
        if (ids.isEmpty() || overlaps(x, "checkoutAuthorizations", null, ids, from, to)) {
            x.error(409, 409, "The students already have an authorisation on those days");
            return;
        }
        JsonArray students = new JsonArray();
        ids.forEach(students::add);
        JsonObject a = Json.of("_parent", x.parentId(), "_students", students, "type", Json.str(body, "type"),
                "date", from, "startDate", from, "status", "ACTIVE", "isEnable", true);
        if (Json.has(body, "endDate")) a.addProperty("endDate", to);
        x.store.insert("checkoutAuthorizations", a);
        x.status(200);
    }

    private static void changeAuthorizations(Exchange x, boolean delete) throws IOException {
        int changed = 0;
        for (long id : x.ids()) {
            JsonObject a = x.store.get("checkoutAuthorizations", id);
            if (a == null || Json.lng(a, "_parent") != x.parentId()) continue;
            changed++;
            if (delete) {
                Json.removeId(x.store.list("checkoutAuthorizations"), id);
            } else {
                a.addProperty("status", "CANCELLED");
                a.addProperty("isEnable", false);
            }
        }
        x.status(changed > 0 ? 200 : 404);
    }
}
