// Stand-in for the app's server: builds the JSON that the app's model classes read (Student, Round,
// CommunityItem, ContactQR, Badge, ...) from the stored records, as seen by one parent.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Base64;

final class Views {
    private Views() {
    }

    static JsonObject branchRef(Store s, long id) {
        return Json.pick(s.get("branches", id), "id", "name", "img", "imageStorage");
    }

    static JsonObject level(Store s, long id) {
        JsonObject l = s.get("levels", id);
        if (l == null) return null;
        JsonObject out = Json.omit(l, "idBranch");
        out.add("branch", branchRef(s, Json.lng(l, "idBranch")));
        return out;
    }

    static JsonObject parentRef(JsonObject p) {
        if (p == null) return null;
        JsonObject out = Json.pick(p, "id", "firstName", "lastName", "mail", "phone", "imageStorage", "profile");
        out.addProperty("fullName", Json.str(p, "firstName") + " " + Json.str(p, "lastName"));
        return out;
    }

    static JsonArray studentsOf(Store s, long parentId) {
        return Json.filter(s.list("students"), st -> Json.containsNumber(Json.arr(st, "_parents"), parentId));
    }

    static boolean ownsStudent(Store s, long parentId, long studentId) {
        JsonObject st = s.get("students", studentId);
        return st != null && Json.containsNumber(Json.arr(st, "_parents"), parentId);
    }

    // ---- pick-up transactions: R requested -> Q queue -> C called -> D delivered, one step per
    // settings.advanceSeconds (the school's staff moving the line) unless a status was fixed.

    static String status(Store s, JsonObject t) {
        if (Json.has(t, "_fixed")) return Json.str(t, "_fixed");
        long step = Json.lng(s.settings(), "advanceSeconds");
        String start = Json.str(t, "status");
        String order = "RQCD";
        int i = Math.max(0, order.indexOf(start));
        if (step > 0) i += (int) ((System.currentTimeMillis() - Json.lng(t, "date")) / (step * 1000));
        return String.valueOf(order.charAt(Math.min(i, 3)));
    }

    /** The student's open pick-up request (not closed, not cancelled), or null. */
    static JsonObject openTransaction(Store s, long studentId) {
        JsonObject found = null;
        for (JsonElement e : s.list("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (Json.lng(t, "_student") == studentId && !Json.bool(t, "_closed")) found = t;
        }
        return found;
    }

    static JsonObject student(Store s, JsonObject st) {
        JsonObject out = st.deepCopy();
        JsonObject level = level(s, Json.lng(st, "_level"));
        out.add("level", level);
        if (level != null) out.add("branch", level.get("branch"));
        JsonArray parents = new JsonArray();
        for (JsonElement id : Json.arr(st, "_parents")) parents.add(parentRef(s.get("parents", id.getAsLong())));
        out.add("parents", parents);
        if (!Json.has(out, "image")) out.addProperty("image", "");
        JsonObject t = openTransaction(s, Json.lng(st, "id"));
        out.addProperty("status", t == null ? "" : status(s, t));
        out.addProperty("transId", t == null ? 0 : Json.lng(t, "id"));
        if (t != null) {
            JsonObject door = s.get("doors", Json.lng(t, "door"));
            if (door != null) {
                out.add("door", door.deepCopy());
                out.addProperty("color", Json.str(door, "colorOne"));
            }
            JsonObject car = s.get("cars", Json.lng(t, "car"));
            if (car != null) out.add("car", car.deepCopy());
            out.addProperty("near", Json.bool(t, "near"));
            Json.copy(t, out, "requestType", "idRound");
        }
        return out;
    }

    static JsonObject student(Store s, long id) {
        JsonObject st = s.get("students", id);
        return st == null ? null : student(s, st);
    }

    /** The per-student code of parent/isEnable: 200, or why the student can't be picked up today. */
    static int availability(Store s, JsonObject st) {
        if (!Json.bool(st, "qrEnabled") && Json.has(st, "qrDisabledReason")) return 1006;
        for (JsonElement e : s.list("routes")) {
            JsonObject r = e.getAsJsonObject();
            if (Json.containsNumber(Json.arr(r, "_queued"), Json.lng(st, "id"))) return 1148;
        }
        if (todayAttendance(s, Json.lng(st, "id")) == 'A') return 1100;
        return 200;
    }

    static boolean workingDay(Store s) {
        String days = Json.has(s.settings(), "workingDays") ? Json.str(s.settings(), "workingDays") : "1234567";
        return days.indexOf('0' + LocalDate.now().getDayOfWeek().getValue()) >= 0;
    }

    static char todayAttendance(Store s, long studentId) {
        JsonObject a = Json.find(s.list("attendance"), o -> Json.lng(o, "_student") == studentId);
        String p = a == null ? "" : Json.str(a, "pattern");
        DayOfWeek d = LocalDate.now().getDayOfWeek();
        return p.isEmpty() || d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY ? 'O' : p.charAt(0);
    }

    // ---- rounds and invitations

    static JsonObject roundRef(JsonObject r) {
        return Json.pick(r, "id", "name", "img", "imageStorage", "description", "expDate");
    }

    static JsonObject invitation(Store s, JsonObject inv) {
        JsonObject out = Json.pick(inv, "id", "confirm", "date", "type");
        JsonObject round = s.get("rounds", Json.lng(inv, "_round"));
        out.add("round", round == null ? null : roundRef(round));
        out.add("student", student(s, Json.lng(inv, "_student")));
        out.add("parent", parentRef(s.get("parents", Json.lng(inv, "_from"))));
        long pending = Json.filter(s.list("invitations"), i -> !Json.bool(i, "confirm")
                && Json.lng(i, "_student") == Json.lng(inv, "_student")).size();
        out.addProperty("unconfirmed", pending);
        return out;
    }

    static JsonObject round(Store s, JsonObject r) {
        JsonObject out = r.deepCopy();
        out.add("parent", parentRef(s.get("parents", Json.lng(r, "_owner"))));
        JsonArray statuses = new JsonArray();
        for (JsonElement id : Json.arr(r, "_students")) {
            JsonObject st = student(s, id.getAsLong());
            if (st == null) continue;
            st.addProperty("idRound", Json.lng(r, "id"));
            JsonObject inv = Json.find(s.list("invitations"), i -> Json.lng(i, "_round") == Json.lng(r, "id")
                    && Json.lng(i, "_student") == id.getAsLong());
            st.addProperty("confirm", inv == null || Json.bool(inv, "confirm"));
            statuses.add(Json.of("code", 200, "message", "OK", "entity", st));
        }
        out.add("studentsStatus", statuses);
        out.add("invitations", invitationsOfRound(s, Json.lng(r, "id")));
        return out;
    }

    static JsonArray invitationsOfRound(Store s, long roundId) {
        JsonArray out = new JsonArray();
        for (JsonElement inv : Json.filter(s.list("invitations"), i -> Json.lng(i, "_round") == roundId)) {
            out.add(invitation(s, inv.getAsJsonObject()));
        }
        return out;
    }

    // ---- notices, as one parent sees them

    static boolean noticeVisible(Store s, JsonObject n, long parentId) {
        if (Json.containsNumber(Json.arr(n, "_deleted"), parentId)) return false;
        for (JsonElement id : Json.arr(n, "_students")) if (ownsStudent(s, parentId, id.getAsLong())) return true;
        return false;
    }

    static JsonObject notice(Store s, JsonObject n, long parentId) {
        JsonObject out = n.deepCopy();
        JsonObject emp = s.get("employees", Json.lng(n, "_employee"));
        out.add("employee", emp == null ? null : emp.deepCopy());
        out.add("branch", branchRef(s, 1));
        out.addProperty("saved", Json.containsNumber(Json.arr(n, "_saved"), parentId));
        out.addProperty("watched", Json.containsNumber(Json.arr(n, "_watched"), parentId));
        out.addProperty("received", Json.containsNumber(Json.arr(n, "_received"), parentId));
        out.addProperty("confirm", Json.containsNumber(Json.arr(n, "_confirmed"), parentId));
        JsonObject answers = Json.obj(n, "_parentStatus");
        String mine = answers == null ? null : Json.str(answers, String.valueOf(parentId));
        out.addProperty("statusParent", mine == null ? "P" : mine);
        // A report is confirmed by notice/confirm; an event by the parent's own answer.
        out.addProperty("confirmParent", mine != null && mine.equals("A") || "R".equals(Json.str(n, "type")) && Json.containsNumber(Json.arr(n, "_confirmed"), parentId));
        JsonObject calendars = Json.obj(n, "_calendar");
        String calendar = calendars == null ? null : Json.str(calendars, String.valueOf(parentId));
        out.add("calendarParent", calendar == null ? null : Json.of("idCalendar", calendar, "id", Json.lng(n, "id")));
        JsonArray students = new JsonArray();
        JsonObject studentStatus = Json.obj(n, "_studentStatus");
        for (JsonElement id : Json.arr(n, "_students")) {
            if (!ownsStudent(s, parentId, id.getAsLong())) continue;
            JsonObject st = student(s, id.getAsLong());
            String answer = studentStatus == null ? null : Json.str(studentStatus, id.getAsString());
            st.addProperty("noticeConfirm", answer == null ? "P" : answer);
            students.add(st);
            // A permission's status is the answer given for the parent's students.
            if (answer != null && mine == null && "P".equals(Json.str(n, "type"))) out.addProperty("statusParent", answer);
        }
        out.add("students", students);
        JsonArray confirmed = new JsonArray();
        if (answers != null) {
            for (String pid : answers.keySet()) {
                JsonObject p = parentRef(s.get("parents", Json.toLong(pid, -1)));
                if (p == null) continue;
                p.addProperty("noticeConfirm", Json.str(answers, pid));
                confirmed.add(p);
            }
        }
        // An event that asks for attendance lists the viewing parent too, pending until answered.
        if (Json.bool(n, "assistanceRequired") && mine == null) {
            JsonObject p = parentRef(s.get("parents", parentId));
            if (p != null) {
                p.addProperty("noticeConfirm", "P");
                confirmed.add(p);
            }
        }
        out.add("parentsConfirmed", confirmed);
        return out;
    }

    // ---- third-party QRs

    static JsonObject contactQr(Store s, JsonObject q) {
        JsonObject out = q.deepCopy();
        JsonArray students = new JsonArray();
        for (JsonElement id : Json.arr(q, "_students")) {
            JsonObject st = student(s, id.getAsLong());
            if (st != null) students.add(st);
        }
        out.add("students", students);
        JsonObject img = Json.obj(q, "imageStorage");
        out.addProperty("url", img == null ? null : Json.str(img, "image"));
        out.addProperty("qrImage", qrBase64(s, q));
        out.addProperty("fullName", Json.str(q, "firstName") + " " + Json.str(q, "lastName"));
        return out;
    }

    /** The QR picture of a third-party permission as Base64, as ShareSheet decodes it. */
    static String qrBase64(Store s, JsonObject q) {
        try {
            return Base64.getEncoder().encodeToString(Media.placeholder("qr", Json.str(q, "code")));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** Active on that day (epoch ms): enabled, and the day falls in [date or startDate, endDate]. */
    static boolean qrActiveOn(JsonObject q, long day) {
        if (!Json.bool(q, "isEnable")) return false;
        LocalDate d = toDate(day);
        LocalDate start = toDate(Json.has(q, "startDate") ? Json.lng(q, "startDate") : Json.lng(q, "date"));
        LocalDate end = Json.has(q, "endDate") ? toDate(Json.lng(q, "endDate")) : start;
        return !d.isBefore(start) && !d.isAfter(end);
    }

    static LocalDate toDate(long ms) {
        return java.time.Instant.ofEpochMilli(ms).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    // ---- badge counts

    static JsonObject badge(Store s, long parentId) {
        long notifications = Json.filter(s.list("notifications"), n -> Json.lng(n, "_parent") == parentId && !Json.bool(n, "watched")).size();
        long notices = Json.filter(s.list("notices"), n -> noticeVisible(s, n, parentId)
                && !Json.containsNumber(Json.arr(n, "_watched"), parentId)).size();
        long rounds = Json.filter(s.list("invitations"), i -> !Json.bool(i, "confirm")
                && ownsStudent(s, parentId, Json.lng(i, "_student"))).size();
        return Json.of("badge", notifications, "noticeBadge", notices, "roundBadge", rounds,
                "total", notifications + notices + rounds);
    }
}
