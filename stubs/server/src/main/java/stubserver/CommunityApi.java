// Stand-in for the app's server: community notices (notice/*), their files, saved items and calendar
// marks, and the notification inboxes of parents (parent/notifications, badge) and collaborators
// (employee/notifications).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class CommunityApi {
    private CommunityApi() {
    }

    static void register(Router r) {
        r.on("GET", "notice", x -> x.page(notices(x, n -> true)));
        r.on("GET", "notice/byType", x -> byPage(x, notices(x, n -> typeMatches(x, n))));
        r.on("GET", "notice/saved", x -> byPage(x, notices(x, n -> Json.containsNumber(Json.arr(n, "_saved"), x.parentId()))));
        r.on("GET", "notice/calendar", x -> byPage(x, notices(x, n -> "E".equals(Json.str(n, "type")))));
        r.on("GET", "notice/{id}", CommunityApi::one);
        r.on("PUT", "notice/watchNotice", x -> mark(x, x.qLong("id", -1), "_watched", true, true));
        r.on("POST", "notice/save/{id}", x -> mark(x, x.idParam("id"), "_saved", !isIn(x, x.idParam("id"), "_saved"), false));
        r.on("POST", "notice/confirm/{id}", x -> mark(x, x.idParam("id"), "_confirmed", true, false));
        r.on("POST", "parent/deleteNotice/{id}", x -> mark(x, x.idParam("id"), "_deleted", true, true));
        r.on("PUT", "notice/markreceived", CommunityApi::received);
        r.on("POST", "notice/confirmV2/{id}", CommunityApi::confirmStudent);
        r.on("POST", "notice/confirmparent/{id}", CommunityApi::confirmParent);
        r.on("POST", "notice/addCalendar/{id}", x -> calendar(x, x.body.replace("\"", "").trim()));
        r.on("DELETE", "notice/deleteCalendar/{id}", x -> calendar(x, null));
        r.on("GET", "notice/fileV2/{id}", CommunityApi::file);
        r.on("GET", "parent/notifications", CommunityApi::notifications);
        r.on("PUT", "badge", CommunityApi::readNotification);
        r.on("POST", "parent/disableNotification/{id}", CommunityApi::deleteNotification);
        r.on("DELETE", "parent/deleteAllNotifications", x -> {
            x.store.list("notifications").asList().removeIf(n -> Json.lng(n.getAsJsonObject(), "_parent") == x.parentId());
            x.code(200, "OK");
        });
        r.staff("GET", "employee/notifications", CommunityApi::staffNotifications);
        r.staff("GET", "employee/notifications/badge", x -> x.ok(staffBadge(x)));
        r.staff("PUT", "employee/notifications/{id}", CommunityApi::staffRead);
        r.staff("DELETE", "employee/notifications/all", x -> {
            x.store.list("collaboratorNotifications").asList().removeIf(n -> Json.lng(n.getAsJsonObject(), "_collaborator") == x.session.userId());
            x.status(200);
        });
        r.staff("DELETE", "employee/notifications/{id}", x -> {
            JsonObject n = staffNotification(x, x.idParam("id"));
            if (n != null) Json.removeId(x.store.list("collaboratorNotifications"), Json.lng(n, "id"));
            x.status(n == null ? 404 : 200);
        });
    }

    // ---- notices

    private static boolean typeMatches(Exchange x, JsonObject n) {
        String type = x.q("type");
        if ("S".equals(type)) return Json.containsNumber(Json.arr(n, "_saved"), x.parentId());
        return type == null || type.equals(Json.str(n, "type"));
    }

    /** The lists by type, saved and calendar are asked for by page: their offset counts pages (the feed's counts items). */
    private static void byPage(Exchange x, JsonArray all) throws IOException {
        int size = (int) x.qLong("size", 0);
        JsonObject o = Json.of("code", 200, "message", "OK");
        o.add("entity", Json.slice(all, (int) x.qLong("offset", 0) * size, size));
        o.addProperty("size", all.size());
        x.ok(o);
    }

    /** The parent's visible notices that match, filtered by ?search, newest first. */
    private static JsonArray notices(Exchange x, Predicate<JsonObject> keep) {
        // The app sends the spaces of a search as "+" (Home's search bar).
        String search = x.q("search") == null ? "" : x.q("search").replace('+', ' ').toLowerCase(Locale.ROOT).trim();
        List<JsonObject> found = Json.filter(x.store.list("notices"), n -> Views.noticeVisible(x.store, n, x.parentId()) && keep.test(n)
                && (search.isEmpty() || (Json.str(n, "title") + " " + Json.str(n, "description")).toLowerCase(Locale.ROOT).contains(search)))
                .asList().stream().map(JsonElement::getAsJsonObject)
                .sorted(Comparator.comparingLong((JsonObject n) -> Json.lng(n, "createdAt")).reversed()).toList();
        JsonArray out = new JsonArray();
        for (JsonObject n : found) out.add(Views.notice(x.store, n, x.parentId()));
        return out;
    }

    private static JsonObject visible(Exchange x, long id) {
        JsonObject n = x.store.get("notices", id);
        return n != null && Views.noticeVisible(x.store, n, x.parentId()) ? n : null;
    }

    private static void one(Exchange x) throws IOException {
        JsonObject n = visible(x, x.idParam("id"));
        if (n == null) x.code(404, "The notice was deleted");
        else x.entity(Views.notice(x.store, n, x.parentId()));
    }

    private static boolean isIn(Exchange x, long id, String list) {
        JsonObject n = x.store.get("notices", id);
        return n != null && Json.containsNumber(Json.arr(n, list), x.parentId());
    }

    /** Adds or removes the parent in one of the notice's per-parent lists (_saved, _watched, ...). */
    private static void mark(Exchange x, long id, String list, boolean on, boolean badgeAnswer) throws IOException {
        JsonObject n = visible(x, id);
        if (n == null) {
            x.code(404, "The notice was deleted");
            return;
        }
        setIn(n, list, x.parentId(), on);
        if (badgeAnswer) x.entity(Views.badge(x.store, x.parentId()));
        else x.code(200, "OK");
    }

    private static void setIn(JsonObject n, String list, long parentId, boolean on) {
        JsonArray a = Json.arr(n, list);
        a.asList().removeIf(e -> e.getAsLong() == parentId);
        if (on) a.add(parentId);
        n.add(list, a);
    }

    private static void received(Exchange x) throws IOException {
        for (JsonElement id : Json.arr(x.jsonObject(), "ids")) {
            JsonObject n = visible(x, id.getAsLong());
            if (n != null) setIn(n, "_received", x.parentId(), true);
        }
        x.code(200, "OK");
    }

    /** Authorises ("A") or refuses ("C") a permission or event for one of the parent's students. */
    private static void confirmStudent(Exchange x) throws IOException {
        JsonObject n = visible(x, x.idParam("id"));
        long student = x.qLong("idS", -1);
        String status = x.q("status");
        if (n == null || !Views.ownsStudent(x.store, x.parentId(), student) || !Json.containsNumber(Json.arr(n, "_students"), student)) {
            x.code(404, "Unknown notice or student");
            return;
        }
        JsonObject answers = Json.obj(n, "_studentStatus");
        if (answers == null) n.add("_studentStatus", answers = new JsonObject());
        answers.addProperty(String.valueOf(student), status == null ? "A" : status);
        JsonArray entity = new JsonArray();
        entity.add(Views.notice(x.store, n, x.parentId()));
        x.entity(entity);
    }

    private static void confirmParent(Exchange x) throws IOException {
        JsonObject n = visible(x, x.idParam("id"));
        if (n == null) {
            x.code(404, "Unknown notice");
            return;
        }
        JsonObject answers = Json.obj(n, "_parentStatus");
        if (answers == null) n.add("_parentStatus", answers = new JsonObject());
        answers.addProperty(String.valueOf(x.parentId()), x.q("status") == null ? "A" : x.q("status"));
        x.entity(new JsonArray());
    }

    private static void calendar(Exchange x, String calendarId) throws IOException {
        JsonObject n = visible(x, x.idParam("id"));
        if (n == null) {
            x.code(404, "Unknown notice");
            return;
        }
        JsonObject marks = Json.obj(n, "_calendar");
        if (marks == null) n.add("_calendar", marks = new JsonObject());
        if (calendarId == null) marks.remove(String.valueOf(x.parentId()));
        else marks.addProperty(String.valueOf(x.parentId()), calendarId);
        x.code(200, "OK");
    }

    private static void file(Exchange x) throws IOException {
        long id = x.idParam("id");
        for (JsonElement e : x.store.list("notices")) {
            JsonObject doc = Json.byId(Json.arr(e.getAsJsonObject(), "files"), id);
            if (doc != null && Views.noticeVisible(x.store, e.getAsJsonObject(), x.parentId())) {
                x.entity(doc);
                return;
            }
        }
        x.code(404, "File not found");
    }

    // ---- parent notifications

    /** Adds a notification to a parent's inbox; entity names what it points at ({"notice": 3}). */
    static void notify(Store s, long parentId, String type, String title, String description, JsonObject entity) {
        s.insert("notifications", Json.of("_parent", parentId, "type", type, "title", title, "description", description,
                "date", System.currentTimeMillis(), "watched", false, "_entity", entity));
    }

    static JsonObject notificationView(Store s, JsonObject n) {
        JsonObject out = Json.omit(n, "_entity");
        out.addProperty("watched", Json.bool(n, "watched"));
        out.add("branch", Views.branchRef(s, 1));
        JsonObject ref = Json.obj(n, "_entity");
        JsonElement entity = null;
        long parentId = Json.lng(n, "_parent");
        if (ref != null && ref.has("notice")) {
            JsonObject notice = s.get("notices", Json.lng(ref, "notice"));
            entity = notice == null ? null : Views.notice(s, notice, parentId);
        } else if (ref != null && ref.has("student")) {
            entity = Views.student(s, Json.lng(ref, "student"));
        } else if (ref != null && ref.has("invitation")) {
            JsonObject inv = s.get("invitations", Json.lng(ref, "invitation"));
            entity = inv == null ? null : Views.invitation(s, inv);
        } else if (ref != null && ref.has("payment")) {
            entity = s.get("payments", Json.lng(ref, "payment"));
        } else if (ref != null && ref.has("pollResult")) {
            JsonObject result = s.get("pollResults", Json.lng(ref, "pollResult"));
            entity = result == null ? null : SchoolApi.pollResultView(s, result);
        } else if (ref != null && ref.has("appointment")) {
            entity = s.get("appointments", Json.lng(ref, "appointment"));
        } else if (ref != null && ref.has("route")) {
            entity = s.get("routes", Json.lng(ref, "route"));
        }
        out.add("entity", entity == null ? new JsonObject() : entity);
        return out;
    }

    private static void notifications(Exchange x) throws IOException {
        JsonArray mine = new JsonArray();
        List<JsonObject> list = Json.filter(x.store.list("notifications"), n -> Json.lng(n, "_parent") == x.parentId())
                .asList().stream().map(JsonElement::getAsJsonObject)
                .sorted(Comparator.comparingLong((JsonObject n) -> Json.lng(n, "date")).reversed()).toList();
        for (JsonObject n : list) mine.add(notificationView(x.store, n));
        x.page(mine);
    }

    private static JsonObject myNotification(Exchange x, long id) {
        JsonObject n = x.store.get("notifications", id);
        return n != null && Json.lng(n, "_parent") == x.parentId() ? n : null;
    }

    private static void readNotification(Exchange x) throws IOException {
        JsonObject n = myNotification(x, x.qLong("id", -1));
        if (n == null) {
            x.code(404, "Unknown notification");
            return;
        }
        n.addProperty("watched", true);
        x.entity(Views.badge(x.store, x.parentId()));
    }

    private static void deleteNotification(Exchange x) throws IOException {
        JsonObject n = myNotification(x, x.idParam("id"));
        if (n == null) {
            x.code(404, "Unknown notification");
            return;
        }
        Json.removeId(x.store.list("notifications"), Json.lng(n, "id"));
        x.entity(Views.badge(x.store, x.parentId()));
    }

    // ---- collaborator notifications: typed bodies, success told by the HTTP status

    private static JsonObject staffNotification(Exchange x, long id) {
        JsonObject n = x.store.get("collaboratorNotifications", id);
        return n != null && Json.lng(n, "_collaborator") == x.session.userId() ? n : null;
    }

    private static void staffNotifications(Exchange x) throws IOException {
        JsonArray mine = Json.filter(x.store.list("collaboratorNotifications"), n -> Json.lng(n, "_collaborator") == x.session.userId());
        x.ok(Json.of("data", Json.slice(mine, (int) x.qLong("offset", 0), (int) x.qLong("size", 0)), "total", mine.size()));
    }

    private static JsonObject staffBadge(Exchange x) {
        long unread = Json.filter(x.store.list("collaboratorNotifications"), n -> Json.lng(n, "_collaborator") == x.session.userId()
                && !Json.bool(n, "watched")).size();
        return Json.of("badge", unread, "noticeBadge", 0, "roundBadge", 0, "total", unread);
    }

    private static void staffRead(Exchange x) throws IOException {
        JsonObject n = staffNotification(x, x.idParam("id"));
        if (n == null) {
            x.error(404, 404, "Unknown notification");
            return;
        }
        n.addProperty("watched", true);
        x.ok(staffBadge(x));
    }
}
