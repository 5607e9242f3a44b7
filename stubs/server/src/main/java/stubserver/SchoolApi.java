// Stand-in for the app's server: polls (parents/{id}/polls), appointments (visits/parent) and
// attendance statistics (student/parentstatistics).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;

/**
 * Registers parent-token routes on the Router for poll results, visit appointments and weekly or
 * monthly attendance statistics, all reading and changing the Store's JSON collections inside the
 * Router's lock on the store. Poll views join a pollResults entry with its polls entry, and a
 * result whose idParent is not the caller gives 404. The poll view and lastAnswer reuse lastDone,
 * the last DONE result for the same poll and parent in list order, which the poll view offers as a
 * suggestion only while the current result is not DONE. Submit gives 409 for a DONE result and 400
 * when a required question has no matching answer; otherwise it stores the answers, sets DONE and
 * stamps answeredAt. Appointments are kept when they overlap a GMT day range, and statistics walk
 * weekdays backward from today through the seed's attendance pattern, counting letters and
 * averaging arrival times.
 */
final class SchoolApi {
    private SchoolApi() {
    }

    static void register(Router r) {
        r.on("GET", "parents/{p}/polls", x -> PaymentApi.mine(x, () -> pollResults(x, false)));
        r.on("GET", "parents/{p}/polls/visit", x -> PaymentApi.mine(x, () -> pollResults(x, true)));
        r.on("GET", "parents/{p}/polls/v2/{poll}", x -> PaymentApi.mine(x, () -> poll(x, x.store.get("pollResults", x.idParam("poll")))));
        r.on("GET", "parents/{p}/polls/visit/{poll}", x -> PaymentApi.mine(x, () -> poll(x, visitResult(x, x.idParam("poll")))));
        r.on("GET", "parents/{p}/polls/{poll}/lastAnswer", x -> PaymentApi.mine(x, () -> lastAnswer(x)));
        r.on("POST", "parents/{p}/polls", x -> PaymentApi.mine(x, () -> submit(x, x.store.get("pollResults", Json.lng(x.jsonObject(), "id")))));
        r.on("PUT", "parents/{p}/polls/visit/{poll}", x -> PaymentApi.mine(x, () -> submit(x, visitResult(x, x.idParam("poll")))));
        r.on("GET", "visits/parent", SchoolApi::appointments);
        r.on("GET", "student/parentstatistics/week", x -> statistics(x, true));
        r.on("GET", "student/parentstatistics/month", x -> statistics(x, false));
    }

    // ---- polls: a PollResult is one parent's (or one student's) copy of a Poll

    static JsonObject pollResultView(Store s, JsonObject result) {
        JsonObject out = result.deepCopy();
        JsonObject poll = s.get("polls", Json.lng(result, "idPoll"));
        if (poll != null) {
            out.addProperty("pollTitle", Json.str(poll, "title"));
            out.addProperty("pollDescription", Json.str(poll, "description"));
        }
        if (Json.has(result, "idStudent")) out.add("student", Views.student(s, Json.lng(result, "idStudent")));
        return out;
    }

    private static boolean isVisit(Store s, JsonObject result) {
        return Json.bool(s.get("polls", Json.lng(result, "idPoll")), "visit");
    }

    private static void pollResults(Exchange x, boolean visit) throws IOException {
        String status = x.q("status");
        long from = x.qLong("from", Long.MIN_VALUE), to = x.qLong("to", Long.MAX_VALUE);
        JsonArray all = new JsonArray();
        for (JsonElement e : x.store.list("pollResults")) {
            JsonObject r = e.getAsJsonObject();
            long at = Json.lng(r, "createdAt");
            if (Json.lng(r, "idParent") == x.parentId() && isVisit(x.store, r) == visit && (status == null || status.equals(Json.str(r, "status")))
                    && at >= from && at <= to) all.add(pollResultView(x.store, r));
        }
        x.ok(Json.of("results", Json.slice(all, (int) x.qLong("offset", 0), (int) x.qLong("size", 0)), "total", all.size()));
    }

    private static JsonObject visitResult(Exchange x, long pollId) {
        return Json.find(x.store.list("pollResults"), r -> Json.lng(r, "idPoll") == pollId && Json.lng(r, "idParent") == x.parentId());
    }

    /** The Poll with its questions, this result's status and, when answered before, the last answers. */
    private static void poll(Exchange x, JsonObject result) throws IOException {
        if (result == null || Json.lng(result, "idParent") != x.parentId()) {
            x.error(404, 404, "Poll not found");
            return;
        }
        JsonObject out = x.store.get("polls", Json.lng(result, "idPoll")).deepCopy();
        out.addProperty("pollResultStatus", Json.str(result, "status"));
        out.addProperty("idPollResult", Json.lng(result, "id"));
        JsonObject last = lastDone(x, Json.lng(result, "idPoll"), result);
        if (last != null && !"DONE".equals(Json.str(result, "status"))) out.add("suggestion", earlierAnswers(x, last));
        x.ok(out);
    }

    private static JsonObject lastDone(Exchange x, long pollId, JsonObject except) {
        JsonObject found = null;
        for (JsonElement e : x.store.list("pollResults")) {
            JsonObject r = e.getAsJsonObject();
            if (r != except && Json.lng(r, "idPoll") == pollId && Json.lng(r, "idParent") == x.parentId() && "DONE".equals(Json.str(r, "status"))) {
                found = r;
            }
        }
        return found;
    }

    private static void lastAnswer(Exchange x) throws IOException {
        JsonObject last = lastDone(x, x.idParam("poll"), null);
        if (last == null) x.error(404, 404, "No earlier answer");
        else x.ok(earlierAnswers(x, last));
    }

    /** A PollQuestion whose answers are the ones given in an earlier result (PollQuestionAnswer shape). */
    private static JsonObject earlierAnswers(Exchange x, JsonObject result) {
        JsonArray answers = new JsonArray();
        JsonArray questions = Json.arr(x.store.get("polls", Json.lng(result, "idPoll")), "questions");
        for (JsonElement e : Json.arr(result, "answers")) {
            long id = Json.lng(e.getAsJsonObject(), "idPollQuestionAnswer");
            JsonObject a = Json.of("id", id, "idPollQuestionAnswer", id, "textAnswer", Json.str(e.getAsJsonObject(), "textAnswer"), "selected", true);
            for (JsonElement q : questions) {
                JsonObject known = Json.byId(Json.arr(q.getAsJsonObject(), "answers"), id);
                if (known != null) a.addProperty("answer", Json.str(known, "answer"));
            }
            answers.add(a);
        }
        return Json.of("id", Json.lng(result, "idPoll"), "answers", answers);
    }

    private static void submit(Exchange x, JsonObject result) throws IOException {
        if (result == null || Json.lng(result, "idParent") != x.parentId()) {
            x.error(404, 404, "Poll not found");
            return;
        }
        if ("DONE".equals(Json.str(result, "status"))) {
            x.error(409, 409, "The poll was already answered");
            return;
        }
        JsonArray answers = Json.arr(x.jsonObject(), "answers");
        for (JsonElement q : Json.arr(x.store.get("polls", Json.lng(result, "idPoll")), "questions")) {
            JsonObject question = q.getAsJsonObject();
            if (Json.bool(question, "required") && !answered(question, answers)) {
                x.error(400, 400, "Answer: " + Json.str(question, "question"));
                return;
            }
        }
        result.add("answers", answers);
        result.addProperty("status", "DONE");
        result.addProperty("answeredAt", System.currentTimeMillis());
        x.ok(pollResultView(x.store, result));
    }

    private static boolean answered(JsonObject question, JsonArray answers) {
        for (JsonElement a : answers) {
            JsonObject answer = a.getAsJsonObject();
            if (Json.lng(answer, "idPollQuestion") == Json.lng(question, "id")) return true;
            if (Json.byId(Json.arr(question, "answers"), Json.lng(answer, "idPollQuestionAnswer")) != null) return true;
        }
        return false;
    }

    // ---- appointments (visits)

    private static void appointments(Exchange x) throws IOException {
        long from = day(x.q("from"), 0), to = day(x.q("to"), 1);
        JsonArray items = Json.filter(x.store.list("appointments"), a -> Json.lng(a, "_parent") == x.parentId()
                && Json.lng(a, "startDate") < to && Json.lng(a, "endDate") >= from);
        x.ok(Json.of("items", items, "total", items.size()));
    }

    /** "yyyy-MM-dd" (GMT) to epoch ms, plus extra days; no date means unbounded. */
    private static long day(String s, int plusDays) {
        if (s == null || s.isBlank()) return plusDays == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        return LocalDate.parse(s.trim()).plusDays(plusDays).atStartOfDay(ZoneId.of("GMT")).toInstant().toEpochMilli();
    }

    // ---- attendance statistics: the seed's pattern holds one letter per school day, today first
    // (O on time, L late, A absent).

    private static void statistics(Exchange x, boolean week) throws IOException {
        int offset = (int) x.qLong(week ? "week" : "month", 0);
        LocalDate today = LocalDate.now(), start, end;
        if (week) {
            start = today.with(DayOfWeek.MONDAY).plusWeeks(offset);
            end = start.plusDays(6);
        } else {
            YearMonth month = YearMonth.from(today).plusMonths(offset);
            start = month.atDay(1);
            end = month.atEndOfMonth();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : Views.studentsOf(x.store, x.parentId())) {
            JsonObject st = e.getAsJsonObject();
            JsonObject a = Json.find(x.store.list("attendance"), o -> Json.lng(o, "_student") == Json.lng(st, "id"));
            if (a != null) rows.add(row(Views.student(x.store, st), a, start, end.isAfter(today) ? today : end, today));
        }
        ZoneId zone = ZoneId.systemDefault();
        x.ok(Json.of("startDate", start.atStartOfDay(zone).toInstant().toEpochMilli(),
                "endDate", end.atTime(LocalTime.MAX).atZone(zone).toInstant().toEpochMilli(), "statistics", rows));
    }

    private static JsonObject row(JsonObject student, JsonObject a, LocalDate start, LocalDate end, LocalDate today) {
        String pattern = Json.str(a, "pattern");
        int onTime = 0, late = 0, absence = 0, inMinutes = 0, present = 0;
        int schoolDaysBack = 0;
        for (LocalDate d = today; !d.isBefore(start); d = d.minusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            char c = schoolDaysBack < pattern.length() ? pattern.charAt(schoolDaysBack) : 'O';
            schoolDaysBack++;
            if (d.isAfter(end)) continue;
            if (c == 'A') {
                absence++;
                continue;
            }
            LocalTime in = LocalTime.parse(Json.str(a, c == 'L' ? "lateIn" : "in"));
            inMinutes += in.getHour() * 60 + in.getMinute();
            present++;
            if (c == 'L') late++;
            else onTime++;
        }
        JsonObject out = Json.of("student", student);
        out.addProperty("onTime", onTime);
        out.addProperty("late", late);
        out.addProperty("absence", absence);
        out.addProperty("averageIn", present == 0 ? "--:--" : String.format("%02d:%02d", inMinutes / present / 60, inMinutes / present % 60));
        out.addProperty("averageOut", present == 0 ? "--:--" : Json.str(a, "out"));
        out.addProperty("isCollapse", true);
        return out;
    }
}
