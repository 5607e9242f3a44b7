// Stand-in for the app's server: payments with the branch's payment key and the NetPay card
// tokenizer, billing data, polls, appointments (visits) and attendance statistics.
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
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class PaymentApi {
    private PaymentApi() {
    }

    static void register(Router r) {
        r.on("GET", "parents/{p}/payments/metadata", x -> mine(x, () -> x.ok(x.store.settings().get("paymentKey"))));
        r.on("GET", "parents/{p}/payments", x -> mine(x, () -> payments(x)));
        r.on("POST", "parents/{p}/payments", x -> mine(x, () -> pay(x)));
        r.on("POST", "parents/{p}/payments/invoice", x -> mine(x, () -> invoice(x)));
        r.on("GET", "parents/{p}/billing", x -> mine(x, () -> billing(x, false)));
        r.on("PUT", "parents/{p}/billing", x -> mine(x, () -> billing(x, true)));
        r.on("GET", "parents/{p}/polls", x -> mine(x, () -> pollResults(x, false)));
        r.on("GET", "parents/{p}/polls/visit", x -> mine(x, () -> pollResults(x, true)));
        r.on("GET", "parents/{p}/polls/v2/{poll}", x -> mine(x, () -> poll(x, x.store.get("pollResults", x.idParam("poll")))));
        r.on("GET", "parents/{p}/polls/visit/{poll}", x -> mine(x, () -> poll(x, visitResult(x, x.idParam("poll")))));
        r.on("GET", "parents/{p}/polls/{poll}/lastAnswer", x -> mine(x, () -> lastAnswer(x)));
        r.on("POST", "parents/{p}/polls", x -> mine(x, () -> submit(x, x.store.get("pollResults", Json.lng(x.jsonObject(), "id")))));
        r.on("PUT", "parents/{p}/polls/visit/{poll}", x -> mine(x, () -> submit(x, visitResult(x, x.idParam("poll")))));
        r.on("GET", "visits/parent", PaymentApi::appointments);
        r.on("GET", "student/parentstatistics/week", x -> statistics(x, true));
        r.on("GET", "student/parentstatistics/month", x -> statistics(x, false));
        // The NetPay tokenizer: RestClient builds ApiNetpay on the same base URL setting.
        r.open("POST", "netpay/token", PaymentApi::tokenize);
    }

    interface Body {
        void run() throws IOException;
    }

    /** parents/{p}/... answers only for the parent that holds the token. */
    private static void mine(Exchange x, Body body) throws IOException {
        if (x.idParam("p") != x.parentId()) x.error(403, 403, "Forbidden");
        else body.run();
    }

    // ---- payments

    private static void payments(Exchange x) throws IOException {
        String status = x.q("status");
        List<JsonObject> list = Json.filter(x.store.list("payments"), p -> Json.lng(p, "_parent") == x.parentId()
                && (status == null || status.equals(Json.str(p, "status")))).asList().stream().map(JsonElement::getAsJsonObject)
                .sorted(Comparator.comparingLong((JsonObject p) -> Json.lng(p, "dueDate")).reversed()).toList();
        JsonArray all = new JsonArray();
        for (JsonObject p : list) all.add(paymentView(x.store, p));
        x.ok(Json.of("items", Json.slice(all, (int) x.qLong("offset", 0), (int) x.qLong("size", 0)), "total", all.size()));
    }

    private static JsonObject paymentView(Store s, JsonObject p) {
        JsonObject out = p.deepCopy();
        out.add("student", Views.student(s, Json.lng(p, "_student")));
        return out;
    }

    private static void pay(Exchange x) throws IOException {
        JsonObject body = x.jsonObject();
        String token = Json.str(body, "token");
        if (token == null || token.isBlank()) {
            x.error(400, 1001, "A card token is required");
            return;
        }
        if ("4000000000000002".equals(x.store.cardTokens.get(token))) {
            x.error(402, 3001, "The card was declined");
            return;
        }
        JsonArray ids = Json.arr(body, "ids");
        int paid = 0;
        long transaction = Json.lng(x.store.settings(), "lastTransactionId") + 1;
        for (JsonElement id : ids) {
            JsonObject p = x.store.get("payments", id.getAsLong());
            if (p == null || Json.lng(p, "_parent") != x.parentId() || "PAID".equals(Json.str(p, "status"))) continue;
            p.addProperty("status", "PAID");
            p.addProperty("paymentDate", System.currentTimeMillis());
            p.addProperty("transactionId", transaction);
            paid++;
        }
        if (paid == 0) {
            x.error(400, 1002, "No pending payment among the selected ones");
            return;
        }
        x.store.settings().addProperty("lastTransactionId", transaction);
        x.store.cardTokens.remove(token);
        boolean billing = Json.find(x.store.list("billing"), b -> Json.lng(b, "_parent") == x.parentId()) != null;
        x.ok(Json.of("transactionId", transaction, "hasBilling", billing));
    }

    private static void invoice(Exchange x) throws IOException {
        long transaction = Json.lng(x.jsonObject(), "transactionId");
        JsonObject p = Json.find(x.store.list("payments"), o -> Json.has(o, "transactionId") && transaction == Json.lng(o, "transactionId"));
        if (p == null || Json.lng(p, "_parent") != x.parentId()) x.error(404, 404, "Unknown transaction");
        else {
            p.addProperty("invoiced", true);
            x.code(200, "OK");
        }
    }

    private static void billing(Exchange x, boolean put) throws IOException {
        JsonObject b = Json.find(x.store.list("billing"), o -> Json.lng(o, "_parent") == x.parentId());
        if (put) {
            JsonObject body = x.jsonObject();
            if (Json.str(body, "rfc") == null || Json.str(body, "name") == null) {
                x.error(400, 400, "Name and RFC are required");
                return;
            }
            if (b == null) b = x.store.insert("billing", Json.of("_parent", x.parentId()));
            Json.copy(body, b, "name", "rfc", "use");
        }
        if (b == null) x.error(404, 404, "No billing data");
        else x.ok(b);
    }

    /** The card tokenizer: checks the branch's public key and the card, answers {"token": ...}. */
    private static void tokenize(Exchange x) throws IOException {
        String key = x.header("Authorization");
        if (key == null) key = x.q("publicKey");
        if (key == null || !key.replaceFirst("^Bearer ", "").equals(Json.str(x.store.settings().getAsJsonObject("paymentKey"), "publicKey"))) {
            x.error(403, 403, "Invalid public key");
            return;
        }
        JsonObject card = x.jsonObject();
        String number = String.valueOf(Json.str(card, "cardNumber")).replaceAll("\\s", "");
        if (!luhn(number)) {
            x.error(400, 2004, "Invalid card number");
            return;
        }
        int month = (int) Json.toLong(Json.str(card, "expMonth"), 0), year = (int) Json.toLong(Json.str(card, "expYear"), 0);
        if (year < 100) year += 2000;
        if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now())) {
            x.error(400, 3002, "The card has expired");
            return;
        }
        if (!String.valueOf(Json.str(card, "cvv2")).matches("\\d{3,4}")) {
            x.error(400, 2006, "Invalid security code");
            return;
        }
        String token = "tok_" + UUID.randomUUID().toString().replace("-", "");
        x.store.cardTokens.put(token, number);
        x.ok(Json.of("token", token, "lastFourDigits", number.substring(number.length() - 4)));
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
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
