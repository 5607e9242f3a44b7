// Stand-in for the app's server: students, pick-up requests and doors (parent/isEnable,
// student/*, request/*, Doors/*, parent/verifyStudentsQueued).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class PickupApi {
    private PickupApi() {
    }

    static void register(Router r) {
        r.on("GET", "parent/isEnable", PickupApi::studentsToday);
        r.on("GET", "student/byParent", PickupApi::myStudents);
        r.on("PUT", "student/changeImageParent", PickupApi::changeImage);
        r.on("DELETE", "student/deleteImage", PickupApi::deleteImage);
        r.on("POST", "request", x -> request(x, Json.arr(x.jsonObject(), "entity")));
        r.on("PUT", "request/changeDoor", PickupApi::changeDoor);
        r.on("PUT", "request/answer", PickupApi::rejectDelivery);
        r.on("PUT", "request/deliverStudentFromParentV2", PickupApi::confirmDelivery);
        r.on("DELETE", "request/deleteTrans", PickupApi::cancel);
        r.on("POST", "request/uponArrival", PickupApi::uponArrival);
        r.on("POST", "request/checkLocation", PickupApi::checkLocation);
        r.on("GET", "parent/verifyStudentsQueued", PickupApi::queued);
        r.on("PUT", "Doors/possibleDoors", PickupApi::possibleDoors);
        r.on("PUT", "Doors/doorsMap", PickupApi::doorsMap);
    }

    static JsonObject mine(Exchange x, long studentId) {
        return Views.ownsStudent(x.store, x.parentId(), studentId) ? x.store.get("students", studentId) : null;
    }

    private static void studentsToday(Exchange x) throws IOException {
        if (!Views.workingDay(x.store)) {
            x.code(1004, "No working day");
            return;
        }
        JsonArray students = Views.studentsOf(x.store, x.parentId());
        if (students.isEmpty()) {
            x.code(404, "No students");
            return;
        }
        // The levels of the parent's students decide: none open today (1004), none with a schedule (HTTP 400).
        if (Json.filter(students, st -> Views.workingDay(x.store.get("levels", Json.lng(st, "_level")))).isEmpty()) {
            x.code(1004, "No working day");
            return;
        }
        if (Json.filter(students, st -> !Json.bool(x.store.get("levels", Json.lng(st, "_level")), "_noSchedule")).isEmpty()) {
            x.error(400, 400, "No schedule today");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : students) {
            JsonObject st = e.getAsJsonObject(), entity = Views.student(x.store, st), t = Views.openTransaction(x.store, Json.lng(st, "id"));
            entity.addProperty("actionflag", t != null && Json.lng(t, "_parent") == x.parentId());
            out.add(Json.of("code", Views.availability(x.store, st), "message", "", "entity", entity));
        }
        x.entity(out);
    }

    private static void myStudents(Exchange x) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : Views.studentsOf(x.store, x.parentId())) out.add(RoundsApi.withRounds(x.store, e.getAsJsonObject()));
        if (out.isEmpty()) x.code(404, "No students");
        else x.entity(out);
    }

    private static void changeImage(Exchange x) throws IOException {
        JsonObject body = x.jsonObject();
        JsonObject st = mine(x, Json.lng(body, "id"));
        if (st == null) {
            x.code(404, "Unknown student");
            return;
        }
        JsonObject origin = Json.find(Json.arr(ParentApi.branch(x.store, 1), "settings"), s -> "PHOTO_ORIGIN".equals(Json.str(s, "name")));
        if (origin != null && !"parent".equalsIgnoreCase(Json.str(origin, "value"))) {
            x.code(1023, "Photos are set by the school");
            return;
        }
        JsonObject image = x.store.upload("student", Json.str(body, "image"));
        if (image == null) {
            x.code(400, "No image");
            return;
        }
        st.add("imageStorage", image);
        x.entity(Views.student(x.store, st));
    }

    private static void deleteImage(Exchange x) throws IOException {
        JsonObject st = mine(x, x.qLong("id", -1));
        if (st == null) {
            x.code(404, "Unknown student");
            return;
        }
        st.add("imageStorage", null);
        x.entity(Views.student(x.store, st));
    }

    // ---- requests

    /** ResponseStudentEntity: the transaction id with its student, door, car, status and distance flag. */
    static JsonObject requestEntity(Store s, JsonObject t) {
        JsonObject out = Json.of("id", Json.lng(t, "id"), "status", Views.status(s, t), "near", Json.bool(t, "near"), "viewersOrDoors", true);
        out.add("student", Views.student(s, Json.lng(t, "_student")));
        out.add("door", s.get("doors", Json.lng(t, "door")));
        out.add("car", s.get("cars", Json.lng(t, "car")));
        Json.copy(t, out, "idRound", "date");
        return out;
    }

    private static void request(Exchange x, JsonArray items) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            long studentId = firstId(item, "entity", "student", "idStudent");
            JsonObject st = mine(x, studentId);
            if (st == null) {
                out.add(Json.of("code", 404, "message", "Unknown student"));
                continue;
            }
            int available = Views.availability(x.store, st);
            if (available != 200 || !Views.workingDay(x.store)) {
                out.add(Json.of("code", Views.workingDay(x.store) ? available : 1004, "message", "Not available", "entity", Json.of("student", Views.student(x.store, st))));
                continue;
            }
            if (Views.openTransaction(x.store, studentId) != null) {
                out.add(Json.of("code", 400, "message", "Already requested", "entity", Json.of("student", Views.student(x.store, st))));
                continue;
            }
            boolean uponArrival = "REQUEST_UPON_ARRIVAL".equals(firstString(item, "requestType", "typeRequest", "gpsSetting", "setting"));
            JsonObject t = Json.of("_student", studentId, "_parent", x.parentId(), "status", "R", "date", System.currentTimeMillis(),
                    "door", firstId(item, "door", "doorEntity", "idDoor"), "car", firstId(item, "car", "idCar"),
                    "near", uponArrival || near(x.store, item), "requestType", "PAR");
            long round = firstId(item, "idRound", "round");
            if (round > 0) t.addProperty("idRound", round);
            if (uponArrival) t.addProperty("_fixed", "P");
            x.store.insert("transactions", t);
            out.add(Json.of("code", 200, "message", "OK", "entity", requestEntity(x.store, t)));
        }
        x.ok(out);
    }

    static long firstId(JsonObject o, String... keys) {
        for (String k : keys) {
            long id = Json.idOf(o, k);
            if (id > 0) return id;
        }
        return -1;
    }

    private static String firstString(JsonObject o, String... keys) {
        for (String k : keys) if (Json.str(o, k) != null) return Json.str(o, k);
        return null;
    }

    /** Within the branch's ACCURATE_LOCATION_RANGE (metres); no position (0, 0) counts as near. */
    private static boolean near(Store s, JsonObject item) {
        double lat = Json.has(item, "latitude") ? item.get("latitude").getAsDouble() : 0;
        double lng = Json.has(item, "longitude") ? item.get("longitude").getAsDouble() : 0;
        if (lat == 0 && lng == 0) return true;
        JsonObject b = s.get("branches", 1);
        JsonObject range = Json.find(Json.arr(b, "settings"), st -> "ACCURATE_LOCATION_RANGE".equals(Json.str(st, "name")));
        double max = range == null ? 1000 : Json.toLong(Json.str(range, "value"), 1000);
        return distance(lat, lng, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble()) <= max;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static void changeDoor(Exchange x) throws IOException {
        JsonElement body = x.json();
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : Json.arr(x.jsonObject(), "entity");
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            long studentId = firstId(item, "entity", "student", "idStudent");
            JsonObject t = mine(x, studentId) == null ? null : Views.openTransaction(x.store, studentId);
            long door = firstId(item, "doorEntity", "door", "idDoor");
            if (t == null || x.store.get("doors", door) == null) {
                out.add(Json.of("code", 404, "message", "No open request or unknown door"));
                continue;
            }
            t.addProperty("door", door);
            t.addProperty("near", near(x.store, item));
            out.add(Json.of("code", 200, "message", "OK", "entity", requestEntity(x.store, t)));
        }
        x.ok(out);
    }

    private static JsonObject myTransaction(Exchange x, long id) {
        JsonObject t = x.store.get("transactions", id);
        return t != null && mine(x, Json.lng(t, "_student")) != null && !Json.bool(t, "_closed") ? t : null;
    }

    /** The parent says the child was not handed over: the request goes back to "called". */
    private static void rejectDelivery(Exchange x) throws IOException {
        JsonObject t = myTransaction(x, x.qLong("id", -1));
        if (t == null) {
            x.code(404, "Unknown request");
            return;
        }
        t.addProperty("_fixed", "C");
        x.code(200, "OK");
    }

    private static void confirmDelivery(Exchange x) throws IOException {
        int done = 0;
        for (JsonElement e : x.jsonArray()) {
            JsonObject t = myTransaction(x, Json.lng(e.getAsJsonObject(), "id"));
            if (t == null) continue;
            t.addProperty("_fixed", "D");
            t.addProperty("_closed", true);
            t.addProperty("deliveredAt", System.currentTimeMillis());
            done++;
        }
        x.code(done > 0 ? 200 : 404, done > 0 ? "OK" : "Unknown request");
    }

    /** The body lists student ids; each one's open request is cancelled. */
    private static void cancel(Exchange x) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : x.jsonArray()) {
            long studentId = e.getAsLong();
            JsonObject t = mine(x, studentId) == null ? null : Views.openTransaction(x.store, studentId);
            if (t == null) {
                out.add(Json.of("code", 404, "message", "No open request"));
                continue;
            }
            t.addProperty("_fixed", "X");
            t.addProperty("_closed", true);
            out.add(Json.of("code", 200, "message", "OK", "entity", Json.of("id", Json.lng(t, "id"), "status", "X",
                    "student", Views.student(x.store, studentId))));
        }
        x.ok(out);
    }

    /** Requests made upon arrival (pending scan, "P") become live once the parent is at the school. */
    private static void uponArrival(Exchange x) throws IOException {
        JsonArray requested = new JsonArray(), waiting = new JsonArray();
        for (JsonElement e : Json.arr(x.jsonObject(), "transactionIds")) {
            JsonObject t = myTransaction(x, e.getAsLong());
            if (t == null) continue;
            if ("P".equals(Json.str(t, "_fixed"))) {
                t.remove("_fixed");
                t.addProperty("status", "R");
                t.addProperty("date", System.currentTimeMillis());
                t.addProperty("near", true);
                requested.add(Json.lng(t, "id"));
            } else {
                waiting.add(Json.lng(t, "id"));
            }
        }
        x.ok(Json.of("code", 200, "requestedTransactions", requested, "toWaitingTransactions", waiting));
    }

    private static void checkLocation(Exchange x) throws IOException {
        JsonObject body = x.jsonObject();
        boolean near = near(x.store, body);
        for (JsonElement e : x.store.list("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (Json.lng(t, "_parent") == x.parentId() && !Json.bool(t, "_closed")) t.addProperty("near", near);
        }
        x.ok(Json.of("code", 200, "message", "OK", "near", near));
    }

    private static void queued(Exchange x) throws IOException {
        for (JsonElement e : Views.studentsOf(x.store, x.parentId())) {
            JsonObject t = Views.openTransaction(x.store, Json.lng(e.getAsJsonObject(), "id"));
            if (t != null && "WRQ".contains(Views.status(x.store, t))) {
                x.code(200, "Students in queue");
                return;
            }
        }
        x.code(404, "No students in queue");
    }

    // ---- doors

    private static void possibleDoors(Exchange x) throws IOException {
        JsonObject body = x.jsonObject();
        String type = Json.str(body, "doorType");
        JsonObject groups = new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(body, "entity")) {
            long id = Json.lng(e.getAsJsonObject(), "id");
            if (mine(x, id) == null) continue;
            long branch = Json.lng(x.store.get("levels", Json.lng(mine(x, id), "_level")), "idBranch");
            JsonObject group = Json.obj(groups, String.valueOf(branch));
            if (group == null) {
                JsonArray doors = Json.filter(x.store.list("doors"), d -> Json.lng(d, "idBranch") == branch
                        && (type == null || type.isEmpty() || type.equals(Json.str(d, "type"))));
                group = Json.of("idBranch", branch, "branch", Views.branchRef(x.store, branch), "doors", doors, "students", new JsonArray());
                groups.add(String.valueOf(branch), group);
                out.add(group);
            }
            Json.arr(group, "students").add(Views.student(x.store, id));
        }
        x.entity(out);
    }

    private static void doorsMap(Exchange x) throws IOException {
        JsonArray doors = new JsonArray();
        for (JsonElement e : Json.arr(x.jsonObject(), "entity")) {
            JsonObject d = x.store.get("doors", Json.lng(e.getAsJsonObject(), "id"));
            if (d != null) doors.add(d);
        }
        JsonObject b = x.store.get("branches", 1);
        JsonObject location = Json.pick(b, "markLatitude", "markLongitude", "zoom", "latitude", "longitude");
        location.add("doors", doors);
        x.entity(location);
    }
}
