// Stand-in for the app's server: payments with the branch's payment key, the NetPay card
// tokenizer and billing data (parents/{id}/payments, parents/{id}/billing, netpay/token).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.YearMonth;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class PaymentApi {
    private PaymentApi() {
    }

    static void register(Router r) {
        r.on("GET", "parents/{p}/payments/metadata", x -> mine(x, () -> x.ok(paymentKey(x))));
        r.on("GET", "parents/{p}/payments", x -> mine(x, () -> payments(x)));
        r.on("POST", "parents/{p}/payments", x -> mine(x, () -> pay(x)));
        r.on("POST", "parents/{p}/payments/invoice", x -> mine(x, () -> invoice(x)));
        r.on("GET", "parents/{p}/billing", x -> mine(x, () -> billing(x, false)));
        r.on("PUT", "parents/{p}/billing", x -> mine(x, () -> billing(x, true)));
        // The NetPay tokenizer: RestClient builds ApiNetpay on the same base URL setting.
        r.open("POST", "netpay/token", PaymentApi::tokenize);
    }

    interface Body {
        void run() throws IOException;
    }

    /** parents/{p}/... answers only for the parent that holds the token. */
    static void mine(Exchange x, Body body) throws IOException {
        if (x.idParam("p") != x.parentId()) x.error(403, 403, "Forbidden");
        else body.run();
    }

    // ---- payments

    /** The branch's own card gateway where it has one, else the school's. */
    private static JsonElement paymentKey(Exchange x) {
        JsonObject branch = x.store.get("branches", x.qLong("id_branch", 1));
        return branch != null && branch.has("paymentKey") ? branch.get("paymentKey") : x.store.settings().get("paymentKey");
    }

    private static void payments(Exchange x) throws IOException {
        String status = x.q("status");
        List<JsonObject> list = Json.filter(x.store.list("payments"), p -> Json.lng(p, "_parent") == x.parentId()
                && (status == null || status.equals(Json.str(p, "status")))).asList().stream().map(JsonElement::getAsJsonObject)
                .sorted(Comparator.comparingLong((JsonObject p) -> Json.lng(p, "dueDate")).reversed()).toList();
        JsonArray all = new JsonArray();
        for (JsonObject p : list) all.add(paymentView(x.store, p));
        int size = (int) x.qLong("size", 0);
        x.ok(Json.of("items", Json.slice(all, (int) x.qLong("offset", 0) * size, size), "total", all.size()));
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
            x.error(400, 3002, "Card Expired");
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
}
