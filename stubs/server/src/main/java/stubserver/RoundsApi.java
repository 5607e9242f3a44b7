// Stand-in for the app's server: car-pool rounds and their invitations (round/*, parent/isEnableRound).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class RoundsApi {
    private RoundsApi() {
    }

    static void register(Router r) {
        r.on("GET", "round/getRounds", x -> rounds(x, true));
        r.on("GET", "round/getRoundsOfChilds", x -> rounds(x, false));
        r.on("GET", "parent/isEnableRound", RoundsApi::roundsToday);
        r.on("GET", "round/getInvitations", RoundsApi::invitations);
        r.on("GET", "round/getRoundSetting", x -> x.entity(x.store.settings().get("roundSetting")));
        r.on("POST", "round/createRound", RoundsApi::create);
        r.on("PUT", "round/update", RoundsApi::update);
        r.on("PUT", "round/importRoundImage", RoundsApi::updateImage);
        r.on("DELETE", "round/deleteRound", RoundsApi::delete);
        r.on("PUT", "round/scanStudentQR", RoundsApi::scanStudent);
        r.on("POST", "round/createInvitation", RoundsApi::invite);
        r.on("PUT", "round/acceptInvitation", RoundsApi::accept);
        r.on("PUT", "round/denyInvitation", RoundsApi::deny);
    }

    /** One of my children is a member (an invitation counts once it is accepted). */
    private static boolean hasMine(Exchange x, JsonObject round) {
        for (JsonElement id : Json.arr(round, "_students")) {
            if (!Views.ownsStudent(x.store, x.parentId(), id.getAsLong())) continue;
            JsonObject inv = Json.find(x.store.list("invitations"), i -> Json.lng(i, "_round") == Json.lng(round, "id")
                    && Json.lng(i, "_student") == id.getAsLong());
            if (inv == null || Json.bool(inv, "confirm")) return true;
        }
        return false;
    }

    private static boolean owned(Exchange x, JsonObject round) {
        return round != null && Json.lng(round, "_owner") == x.parentId();
    }

    /** Own rounds, or the rounds of other parents where one of my children is a member. */
    private static void rounds(Exchange x, boolean own) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : x.store.list("rounds")) {
            JsonObject r = e.getAsJsonObject();
            if (own ? owned(x, r) : !owned(x, r) && hasMine(x, r)) out.add(Views.round(x.store, r));
        }
        x.entity(out);
    }

    /** Today's rounds as a bare array of {code, entity} (processGetRoundOnBoarding reads an array). */
    private static void roundsToday(Exchange x) throws IOException {
        if (!Views.workingDay(x.store)) {
            x.code(1004, "No working day");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : x.store.list("rounds")) {
            JsonObject r = e.getAsJsonObject();
            if ((owned(x, r) || hasMine(x, r)) && Json.lng(r, "expDate") > System.currentTimeMillis()) {
                JsonObject round = Views.round(x.store, r);
                // actionflag: the member's open request was made by me, for this round.
                for (JsonElement s : Json.arr(round, "studentsStatus")) {
                    JsonObject st = Json.obj(s.getAsJsonObject(), "entity"), t = Views.openTransaction(x.store, Json.lng(st, "id"));
                    st.addProperty("actionflag", t != null && Json.lng(t, "_parent") == x.parentId() && Json.lng(t, "idRound") == Json.lng(r, "id"));
                }
                out.add(Json.of("code", 200, "message", "OK", "entity", round));
            }
        }
        if (out.isEmpty()) x.code(404, "No rounds");
        else x.ok(out);
    }

    /** A student with the rounds they belong to, each with that student's own invitation. */
    static JsonObject withRounds(Store s, JsonObject st) {
        JsonObject out = Views.student(s, st);
        long id = Json.lng(st, "id");
        JsonArray rounds = new JsonArray();
        for (JsonElement e : s.list("rounds")) {
            JsonObject r = e.getAsJsonObject();
            if (!Json.containsNumber(Json.arr(r, "_students"), id)) continue;
            JsonObject ref = Views.roundRef(r);
            ref.add("parent", Views.parentRef(s.get("parents", Json.lng(r, "_owner"))));
            JsonArray invs = new JsonArray();
            for (JsonElement i : Views.invitationsOfRound(s, Json.lng(r, "id"))) {
                if (Json.lng(Json.obj(i.getAsJsonObject(), "student"), "id") == id) invs.add(i);
            }
            ref.add("invitations", invs);
            rounds.add(ref);
        }
        out.add("rounds", rounds);
        return out;
    }

    private static void invitations(Exchange x) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : x.store.list("invitations")) {
            JsonObject inv = e.getAsJsonObject();
            if (!Json.bool(inv, "confirm") && Views.ownsStudent(x.store, x.parentId(), Json.lng(inv, "_student"))) {
                out.add(Views.invitation(x.store, inv));
            }
        }
        x.entity(out);
    }

    private static void create(Exchange x) throws IOException {
        JsonObject body = x.jsonObject();
        String name = Json.str(body, "name");
        if (name == null || name.isBlank()) {
            x.code(400, "A name is required");
            return;
        }
        JsonObject round = x.store.insert("rounds", Json.of("_owner", x.parentId(), "_students", new JsonArray(), "name", name,
                "description", Json.str(body, "description"), "img", "", "status", "A", "statusRound", true,
                "numRoundSetting", Json.lng(x.store.settings().getAsJsonObject("roundSetting"), "distance")));
        round.addProperty("expDate", Json.has(body, "expDate") ? Json.lng(body, "expDate") : System.currentTimeMillis() + 30 * 86_400_000L);
        JsonObject image = x.store.upload("round", Json.str(body, "img"));
        round.add("imageStorage", image != null ? image : x.store.imageStorage("round", null, "image/png"));
        for (JsonElement e : Json.arr(body, "students")) {
            long id = e.isJsonObject() ? Json.lng(e.getAsJsonObject(), "id") : e.getAsLong();
            if (x.store.get("students", id) == null) continue;
            if (Views.ownsStudent(x.store, x.parentId(), id)) addOwn(x, round, id);
            else addInvitation(x, round, id);
        }
        x.entity(Views.round(x.store, round));
    }

    private static void update(Exchange x) throws IOException {
        JsonObject body = x.jsonObject();
        JsonObject round = x.store.get("rounds", Json.lng(body, "id"));
        if (!owned(x, round)) {
            x.code(404, "Unknown round");
            return;
        }
        Json.copy(body, round, "name", "expDate", "description");
        x.entity(Views.round(x.store, round));
    }

    private static void updateImage(Exchange x) throws IOException {
        JsonObject body = x.jsonObject();
        JsonObject round = x.store.get("rounds", Json.lng(body, "id"));
        JsonObject image = x.store.upload("round", Json.str(body, "img"));
        if (!owned(x, round) || image == null) {
            x.code(404, "Unknown round or image");
            return;
        }
        round.add("imageStorage", image);
        round.addProperty("img", Json.str(body, "img")); // the answer's img is the picture DetailsRound shows
        x.entity(Views.round(x.store, round));
    }

    private static void delete(Exchange x) throws IOException {
        long id = x.qLong("id", -1);
        if (!owned(x, x.store.get("rounds", id))) {
            x.code(404, "Unknown round");
            return;
        }
        Json.removeId(x.store.list("rounds"), id);
        JsonArray invs = x.store.list("invitations");
        for (int i = invs.size() - 1; i >= 0; i--) if (Json.lng(invs.get(i).getAsJsonObject(), "_round") == id) invs.remove(i);
        x.code(200, "OK");
    }

    /** Reads a student's QR: the id itself, or the QR text {"idS":"3"}. */
    private static void scanStudent(Exchange x) throws IOException {
        String code = x.q("idS");
        long id = Json.toLong(code, -1);
        if (id < 0 && code != null) {
            JsonObject st = Json.find(x.store.list("students"), s -> code.equals(Json.str(s, "qr")));
            id = st == null ? -1 : Json.lng(st, "id");
        }
        JsonObject st = x.store.get("students", id);
        if (st == null || !Json.bool(st, "qrEnabled")) x.code(404, "Unknown or disabled QR");
        else x.entity(Views.student(x.store, st));
    }

    private static JsonObject addInvitation(Exchange x, JsonObject round, long studentId) {
        JsonObject inv = x.store.insert("invitations", Json.of("_round", Json.lng(round, "id"), "_student", studentId,
                "_from", x.parentId(), "confirm", false, "date", System.currentTimeMillis(), "type", true));
        Json.arr(round, "_students").add(studentId);
        for (JsonElement p : Json.arr(x.store.get("students", studentId), "_parents")) {
            CommunityApi.notify(x.store, p.getAsLong(), "INV", "Invitación a ronda", Json.str(round, "name"),
                    Json.of("invitation", Json.lng(inv, "id")));
        }
        return inv;
    }

    /** My own child joins my round at once: a member is a confirmed invitation, as the app lists members. */
    private static JsonObject addOwn(Exchange x, JsonObject round, long studentId) {
        Json.arr(round, "_students").add(studentId);
        return x.store.insert("invitations", Json.of("_round", Json.lng(round, "id"), "_student", studentId,
                "_from", x.parentId(), "confirm", true, "date", System.currentTimeMillis(), "type", false));
    }

    private static void invite(Exchange x) throws IOException {
        JsonObject round = x.store.get("rounds", x.qLong("idR", -1));
        long studentId = x.qLong("idS", -1);
        if (!owned(x, round) || x.store.get("students", studentId) == null) {
            x.code(404, "Unknown round or student");
            return;
        }
        if (Json.containsNumber(Json.arr(round, "_students"), studentId)) {
            x.code(409, "Already in the round");
            return;
        }
        JsonObject inv = Views.ownsStudent(x.store, x.parentId(), studentId) ? addOwn(x, round, studentId) : addInvitation(x, round, studentId);
        x.entity(Views.invitation(x.store, inv));
    }

    private static void accept(Exchange x) throws IOException {
        JsonObject inv = x.store.get("invitations", x.qLong("id", -1));
        if (inv == null || !Views.ownsStudent(x.store, x.parentId(), Json.lng(inv, "_student"))) {
            x.code(404, "Unknown invitation");
            return;
        }
        inv.addProperty("confirm", true);
        JsonObject round = x.store.get("rounds", Json.lng(inv, "_round"));
        if (round != null && !Json.containsNumber(Json.arr(round, "_students"), Json.lng(inv, "_student"))) {
            Json.arr(round, "_students").add(Json.lng(inv, "_student"));
        }
        x.entity(Views.invitation(x.store, inv));
    }

    /** Refuses an invitation, or takes the student out of the round (by its owner or the child's parent). */
    private static void deny(Exchange x) throws IOException {
        JsonObject inv = x.store.get("invitations", x.qLong("id", -1));
        JsonObject round = inv == null ? null : x.store.get("rounds", Json.lng(inv, "_round"));
        if (inv == null || !(owned(x, round) || Views.ownsStudent(x.store, x.parentId(), Json.lng(inv, "_student")))) {
            x.code(404, "Unknown invitation");
            return;
        }
        JsonObject view = Views.invitation(x.store, inv);
        Json.removeId(x.store.list("invitations"), Json.lng(inv, "id"));
        if (round != null) {
            JsonArray members = Json.arr(round, "_students");
            for (int i = members.size() - 1; i >= 0; i--) if (members.get(i).getAsLong() == Json.lng(inv, "_student")) members.remove(i);
        }
        x.entity(view);
    }
}
