// Stand-in for the app's server: the collaborator (web user) side: profile, branch settings,
// check-in/check-out by device QR, and transport routes (transport/*), whose success the app reads
// from the HTTP status.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

final class CollaboratorApi {
    private CollaboratorApi() {
    }

    static void register(Router r) {
        r.staff("GET", "employee/web/getEmployee", x -> x.entity(me(x)));
        r.staff("PUT", "employee/web/update", CollaboratorApi::update);
        r.staff("DELETE", "employee/web/deleteImage", x -> {
            me(x).add("imageStorage", null);
            x.entity(me(x));
        });
        r.staff("GET", "branch/collaborator/splash", CollaboratorApi::branch);
        r.staff("POST", "employees/entries/app/validate", CollaboratorApi::validateDevice);
        r.staff("POST", "attendance/app/checkout/validate", CollaboratorApi::validateDevice);
        r.staff("POST", "employees/entries/app", x -> entry(x, true));
        r.staff("POST", "attendance/app/checkout", x -> entry(x, false));
        r.staff("GET", "transport/app/route", CollaboratorApi::routes);
        r.staff("GET", "transport/delivery/app/{route}", CollaboratorApi::routeStudents);
        r.staff("GET", "transport/delivery/app/{route}/statistics/start", x -> route(x, rt -> x.ok(Json.of(
                "total", Json.arr(rt, "_students").size(), "updated", Json.arr(rt, "_queued").size()))));
        r.staff("GET", "transport/delivery/app/{route}/statistics/finish", x -> route(x, rt -> x.ok(Json.of(
                "total", Json.arr(rt, "_queued").size() + Json.arr(rt, "_delivered").size(), "updated", Json.arr(rt, "_delivered").size()))));
        r.staff("POST", "transport/delivery/app/{route}/start", x -> route(x, rt -> setActive(x, rt, true)));
        r.staff("POST", "transport/delivery/app/{route}/finish", x -> route(x, rt -> setActive(x, rt, false)));
        r.staff("POST", "transport/delivery/app/{route}/queue", x -> route(x, rt -> board(x, rt, true, false)));
        r.staff("POST", "transport/delivery/app/{route}/queue/single", x -> route(x, rt -> board(x, rt, true, true)));
        r.staff("POST", "transport/delivery/app/{route}/deliver", x -> route(x, rt -> board(x, rt, false, false)));
        r.staff("POST", "transport/delivery/app/{route}/deliver/single", x -> route(x, rt -> board(x, rt, false, true)));
        r.staff("DELETE", "transport/delivery/app/{route}/queue/cancel/{student}", x -> route(x, rt -> undo(x, rt, true)));
        r.staff("DELETE", "transport/delivery/app/{route}/deliver/cancel/{student}", x -> route(x, rt -> undo(x, rt, false)));
        r.staff("GET", "transport/delivery/app/{route}/destination", x -> route(x, rt -> x.ok(Json.arr(rt, "destinations"))));
        r.staff("POST", "transport/delivery/app/{route}/destination/notify", x -> route(x, rt -> notifyDestination(x, rt)));
        r.staff("POST", "transport/delivery/thirdQR/{route}", x -> route(x, rt -> thirdQr(x, rt)));
        r.staff("POST", "transport/delivery/app/{route}/deliver/{third}", x -> route(x, rt -> deliverToThird(x, rt)));
    }

    private static JsonObject me(Exchange x) {
        return x.store.get("collaborators", x.session.userId());
    }

    /** BranchCollaborator: the branch with the collaborator's modules as its mobileCatalogs. */
    private static void branch(Exchange x) throws IOException {
        JsonObject b = ParentApi.branch(x.store, Json.lng(me(x), "_branch"));
        b.add("mobileCatalogs", b.get("_collaboratorCatalogs"));
        x.ok(b);
    }

    private static void update(Exchange x) throws IOException {
        JsonObject me = me(x), body = x.jsonObject();
        JsonObject branch = x.store.get("branches", Json.lng(me, "_branch"));
        if (Json.find(Json.arr(branch, "_collaboratorCatalogs"), c -> "PROFILE".equals(Json.str(c, "name"))) == null) {
            x.code(1023, "Not allowed to modify the profile");
            return;
        }
        String newPassword = Json.str(body, "newPassword");
        if (newPassword != null && !newPassword.isEmpty()) {
            if (!String.valueOf(Json.str(body, "password")).equals(Json.str(me, "_password"))) {
                x.code(1009, "Invalid password");
                return;
            }
            me.addProperty("_password", newPassword);
        }
        Json.copy(body, me, "firstName", "lastName", "mail");
        me.addProperty("name", Json.str(me, "firstName") + " " + Json.str(me, "lastName"));
        JsonObject image = x.store.upload("collaborator", Json.str(body, "img"));
        if (image != null) me.add("imageStorage", image);
        x.entity(me);
    }

    private static JsonObject device(Exchange x) {
        String id = Json.str(x.jsonObject(), "idDevice");
        return id == null ? null : Json.find(x.store.settings().getAsJsonArray("devices"), d -> id.trim().equals(Json.str(d, "idDevice")));
    }

    private static void validateDevice(Exchange x) throws IOException {
        JsonObject d = device(x);
        if (d == null) x.error(404, 404, "Unknown device");
        else x.ok(Json.of("qrEnabled", Json.bool(d, "qrEnabled")));
    }

    /** Records a check-in or check-out; checking in twice (or out while out) is a conflict. */
    private static void entry(Exchange x, boolean in) throws IOException {
        JsonObject d = device(x);
        if (d == null || !Json.bool(d, "qrEnabled")) {
            x.error(404, 404, "Unknown or disabled device");
            return;
        }
        JsonObject me = me(x);
        if (Json.bool(me, "_checkedIn") == in) {
            x.error(409, 409, in ? "Already checked in" : "Not checked in");
            return;
        }
        me.addProperty("_checkedIn", in);
        x.store.insert("entries", Json.of("_collaborator", x.session.userId(), "idDevice", Json.str(d, "idDevice"),
                "type", in ? "IN" : "OUT", "date", System.currentTimeMillis()));
        x.ok(Json.of("code", 200, "message", "OK"));
    }

    // ---- routes

    interface RouteBody {
        void run(JsonObject route) throws IOException;
    }

    private static void route(Exchange x, RouteBody body) throws IOException {
        JsonObject rt = x.store.get("routes", x.idParam("route"));
        if (rt == null || Json.lng(rt, "_collaborator") != x.session.userId()) x.status(404);
        else body.run(rt);
    }

    static JsonObject routeView(JsonObject rt) {
        JsonObject out = Json.omit(rt, "destinations");
        boolean active = Json.bool(rt, "isActive");
        out.addProperty("isInProgress", !active && !Json.arr(rt, "_queued").isEmpty());
        out.addProperty("status", active ? "DELIVERING" : Json.arr(rt, "_queued").isEmpty() ? "NONE" : "QUEUEING");
        out.addProperty("students", Json.arr(rt, "_students").size());
        return out;
    }

    private static void routes(Exchange x) throws IOException {
        JsonArray routes = new JsonArray();
        boolean anyActive = false;
        for (JsonElement e : Json.filter(x.store.list("routes"), rt -> Json.lng(rt, "_collaborator") == x.session.userId())) {
            routes.add(routeView(e.getAsJsonObject()));
            anyActive |= Json.bool(e.getAsJsonObject(), "isActive");
        }
        x.ok(Json.of("routeActive", anyActive, "routes", routes));
    }

    private static String studentStatus(Store s, JsonObject rt, long id) {
        if (Json.containsNumber(Json.arr(rt, "_delivered"), id)) return "DELIVERED";
        if (Json.containsNumber(Json.arr(rt, "_queued"), id)) return Json.bool(rt, "isActive") ? "RIDING" : "QUEUED";
        for (JsonElement e : s.list("routes")) {
            JsonObject other = e.getAsJsonObject();
            if (other != rt && Json.containsNumber(Json.arr(other, "_queued"), id)) return Json.bool(other, "isActive") ? "RIDING_DIFF" : "QUEUED_DIFF";
        }
        return "NONE";
    }

    /** StudentSimpleModel rows of the route, searchable by name, as {items, total}. */
    private static void routeStudents(Exchange x) throws IOException {
        JsonObject rt = x.store.get("routes", x.idParam("route"));
        if (rt == null || Json.lng(rt, "_collaborator") != x.session.userId()) {
            x.status(404);
            return;
        }
        String search = x.q("search") == null ? "" : x.q("search").toLowerCase(Locale.ROOT).trim();
        JsonArray all = new JsonArray();
        for (JsonElement id : Json.arr(rt, "_students")) {
            JsonObject st = x.store.get("students", id.getAsLong());
            if (st == null) continue;
            String name = Json.str(st, "firstName") + " " + Json.str(st, "lastName");
            if (!search.isEmpty() && !name.toLowerCase(Locale.ROOT).contains(search)) continue;
            JsonObject row = Json.pick(st, "id", "firstName", "lastName", "imageStorage");
            row.addProperty("fullName", name);
            JsonObject level = Views.level(x.store, Json.lng(st, "_level"));
            row.addProperty("fullLevel", level == null ? "" : Json.str(level, "typeLevel") + " " + Json.str(level, "name"));
            row.addProperty("status", studentStatus(x.store, rt, id.getAsLong()));
            row.addProperty("selected", false);
            all.add(row);
        }
        x.ok(Json.of("items", Json.slice(all, (int) x.qLong("offset", 0), (int) x.qLong("size", 0)), "total", all.size()));
    }

    private static void setActive(Exchange x, JsonObject rt, boolean start) throws IOException {
        if (Json.bool(rt, "isActive") == start) {
            x.status(409);
            return;
        }
        rt.addProperty("isActive", start);
        tellParents(x.store, rt, Json.arr(rt, "_queued"), start ? "P_T_ROUTE_START" : "P_T_ROUTE",
                start ? "La ruta " + Json.str(rt, "name") + " inició" : "La ruta " + Json.str(rt, "name") + " terminó");
        if (!start) {
            rt.add("_queued", new JsonArray());
            rt.add("_delivered", new JsonArray());
            for (JsonElement d : Json.arr(rt, "destinations")) d.getAsJsonObject().addProperty("notified", false);
        }
        x.status(200);
    }

    private static void tellParents(Store s, JsonObject rt, JsonArray studentIds, String type, String text) {
        for (JsonElement id : studentIds) {
            JsonObject st = s.get("students", id.getAsLong());
            if (st == null) continue;
            for (JsonElement p : Json.arr(st, "_parents")) {
                CommunityApi.notify(s, p.getAsLong(), type, Json.str(st, "firstName"), text, Json.of("student", id.getAsLong()));
            }
        }
    }

    /**
     * Boards students (queue: a student without a place, before the start or after it) or drops
     * them off (deliver: the route is running and the student is on board). Batch calls answer
     * {total, updated}; single (QR) calls answer 200, 404 (not on this route) or 409 (already
     * registered, or wrong route state).
     */
    private static void board(Exchange x, JsonObject rt, boolean queue, boolean single) throws IOException {
        List<Long> ids = x.ids();
        int updated = 0, unknown = 0, conflict = 0;
        for (long id : ids) {
            if (!Json.containsNumber(Json.arr(rt, "_students"), id)) {
                unknown++;
            } else if (queue ? !"NONE".equals(studentStatus(x.store, rt, id))
                    : !Json.bool(rt, "isActive") || !Json.containsNumber(Json.arr(rt, "_queued"), id)) {
                conflict++;
            } else {
                Json.arr(rt, queue ? "_queued" : "_delivered").add(id);
                if (!queue) remove(Json.arr(rt, "_queued"), id);
                JsonArray one = new JsonArray();
                one.add(id);
                tellParents(x.store, rt, one, "P_T_ROUTE", (queue ? "Subió a " : "Bajó de ") + Json.str(rt, "name"));
                updated++;
            }
        }
        if (!single) x.ok(Json.of("total", ids.size(), "updated", updated));
        else x.status(updated > 0 ? 200 : unknown > 0 ? 404 : conflict > 0 ? 409 : 400);
    }

    private static void remove(JsonArray a, long id) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsLong() == id) a.remove(i);
    }

    private static void undo(Exchange x, JsonObject rt, boolean queue) throws IOException {
        long id = x.idParam("student");
        JsonArray from = Json.arr(rt, queue ? "_queued" : "_delivered");
        if (!Json.containsNumber(from, id)) {
            x.status(404);
        } else {
            remove(from, id);
            if (!queue) Json.arr(rt, "_queued").add(id);
            x.status(200);
        }
    }

    private static void notifyDestination(Exchange x, JsonObject rt) throws IOException {
        JsonObject d = Json.byId(Json.arr(rt, "destinations"), Json.lng(x.jsonObject(), "value"));
        if (d == null) {
            x.status(404);
        } else if (!Json.bool(rt, "isActive")) {
            x.status(409);
        } else {
            d.addProperty("notified", true);
            tellParents(x.store, rt, Json.arr(rt, "_queued"), "P_T_ROUTE_DESTINATION", "Llegando a " + Json.str(d, "name"));
            x.status(200);
        }
    }

    private static JsonObject thirdByCode(Exchange x, String code) {
        return code == null ? null : Json.find(x.store.list("thirdQrs"), q -> code.trim().equals(Json.str(q, "code")));
    }

    /** A third party's QR read on the route: who they are and which of their students ride here. */
    private static void thirdQr(Exchange x, JsonObject rt) throws IOException {
        JsonObject q = thirdByCode(x, Json.str(x.jsonObject(), "code"));
        if (q == null) {
            x.status(404);
            return;
        }
        if (!Json.bool(rt, "isActive")) {
            x.status(403);
            return;
        }
        if (!Views.qrActiveOn(q, System.currentTimeMillis())) {
            x.status(400);
            return;
        }
        JsonArray students = new JsonArray();
        for (JsonElement id : Json.arr(q, "_students")) {
            if (!Json.containsNumber(Json.arr(rt, "_queued"), id.getAsLong())) continue;
            JsonObject st = x.store.get("students", id.getAsLong());
            JsonObject level = Views.level(x.store, Json.lng(st, "_level"));
            students.add(Json.of("id", id.getAsLong(), "fullName", Json.str(st, "firstName") + " " + Json.str(st, "lastName"),
                    "fullLevel", level == null ? "" : Json.str(level, "typeLevel") + " " + Json.str(level, "name"),
                    "imageStorage", st.get("imageStorage"), "isSelected", false));
        }
        if (students.isEmpty()) {
            x.status(409);
            return;
        }
        x.ok(Json.of("id", Json.lng(q, "id"), "fullName", Json.str(q, "firstName") + " " + Json.str(q, "lastName"),
                "firstName", Json.str(q, "firstName"), "lastName", Json.str(q, "lastName"), "imageStorage", q.get("imageStorage"),
                "parent", Views.parentRef(x.store.get("parents", Json.lng(q, "_parent"))), "students", students));
    }

    private static void deliverToThird(Exchange x, JsonObject rt) throws IOException {
        JsonObject q = x.store.get("thirdQrs", x.idParam("third"));
        if (q == null || !Views.qrActiveOn(q, System.currentTimeMillis())) {
            x.status(404);
            return;
        }
        List<Long> ids = x.ids();
        for (long id : ids) {
            if (!Json.containsNumber(Json.arr(q, "_students"), id) || !Json.containsNumber(Json.arr(rt, "_queued"), id)) {
                x.status(400);
                return;
            }
        }
        for (long id : ids) {
            remove(Json.arr(rt, "_queued"), id);
            Json.arr(rt, "_delivered").add(id);
            JsonArray one = new JsonArray();
            one.add(id);
            tellParents(x.store, rt, one, "P_T_ROUTE", "Entregado a " + Json.str(q, "firstName") + " " + Json.str(q, "lastName"));
        }
        if (Json.has(q, "type") && "ONLY_ONCE".equals(Json.str(q, "type"))) q.addProperty("used", true);
        x.status(ids.isEmpty() ? 400 : 200);
    }
}
