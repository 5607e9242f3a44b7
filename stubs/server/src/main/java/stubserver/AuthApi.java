// Stand-in for the app's server: login, registration PIN, password recovery, logout, version and
// device activation (login/*, logout/*, parent/delete/token, */activateDevice).
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;

final class AuthApi {
    private AuthApi() {
    }

    static void register(Router r) {
        r.open("POST", "login/parent", AuthApi::login);
        r.open("POST", "login/pinreader", AuthApi::pin);
        r.open("POST", "login/parentrecoverpw", AuthApi::recover);
        r.open("POST", "login/parentcodereader", AuthApi::code);
        r.open("POST", "login/parentnewpasswordfromrecover", AuthApi::newPasswordFromRecover);
        r.open("POST", "login/parentnewpassword", AuthApi::newPassword);
        r.open("POST", "login/getversion", x -> x.entity(x.store.settings().get("version")));
        r.on("PUT", "logout/parent", AuthApi::logout);
        r.staff("PUT", "logout/webadmin", AuthApi::logout);
        r.on("PUT", "logout/parentupdate", AuthApi::pushToken);
        r.staff("PUT", "logout/webadminupdate", AuthApi::pushToken);
        r.on("PUT", "log/csvFileLogParent", AuthApi::keepLog);
        r.on("POST", "parent/delete/token", AuthApi::deletionToken);
        r.on("POST", "parent/activateDevice", x -> x.status(accessCode(x) ? 200 : 404));
        r.staff("POST", "collaborator/activateDevice", x -> x.json(accessCode(x) ? 200 : 404, Json.of("code", accessCode(x) ? 200 : 404)));
        r.on("POST", "parent/checkPassword", AuthApi::checkPassword);
    }

    private static JsonObject userByMail(Store s, String collection, String mail) {
        return mail == null ? null : Json.find(s.list(collection), u -> mail.trim().equalsIgnoreCase(Json.str(u, "mail")));
    }

    /** The OAuth-style body that ResponseLogin reads, plus code 200 for the envelope check. */
    private static JsonObject tokens(Store s, String kind, long userId) {
        return Json.of("code", 200, "message", "OK", "access_token", s.newToken(kind, userId),
                "refresh_token", UUID.randomUUID().toString(), "token_type", "bearer", "expires_in", 86400,
                "user_type", kind.equals("W") ? "WEB_ADMIN" : "PARENT");
    }

    private static void login(Exchange x) throws IOException {
        String mail = x.f("username"), password = x.f("password");
        JsonObject parent = userByMail(x.store, "parents", mail);
        if (parent != null && Json.bool(parent, "_active") && password != null && password.equals(Json.str(parent, "_password"))) {
            if (Json.bool(parent, "_mustChangePassword")) {
                x.code(1019, "A new password is required");
                return;
            }
            parent.addProperty("_awsToken", x.f("awsToken"));
            x.ok(tokens(x.store, "P", Json.lng(parent, "id")));
            return;
        }
        JsonObject collaborator = userByMail(x.store, "collaborators", mail);
        if (collaborator != null && password != null && password.equals(Json.str(collaborator, "_password"))) {
            collaborator.addProperty("_awsToken", x.f("awsToken"));
            x.ok(tokens(x.store, "W", Json.lng(collaborator, "id")));
            return;
        }
        x.code(1009, "Invalid user or password");
    }

    /** A registration PIN names a parent who has no password yet. */
    private static void pin(Exchange x) throws IOException {
        String code = x.f("code");
        JsonObject parent = code == null ? null : Json.find(x.store.list("parents"), p -> code.trim().equals(Json.str(p, "_pin")));
        if (parent == null) {
            x.code(404, "Invalid code");
            return;
        }
        parent.addProperty("_pinValidated", true);
        x.entity(ParentApi.profile(x.store, parent));
    }

    /** Sends (here: logs) the recovery code for a known e-mail. */
    private static void recover(Exchange x) throws IOException {
        JsonObject parent = userByMail(x.store, "parents", x.f("mail"));
        if (parent == null || !Json.bool(parent, "_active")) {
            x.code(1015, "Invalid e-mail");
            return;
        }
        String code = Json.str(x.store.settings(), "recoveryCode");
        parent.addProperty("_recoveryCode", code);
        System.out.println("stub server: recovery code for " + Json.str(parent, "mail") + " is " + code);
        x.code(200, "OK");
    }

    private static void code(Exchange x) throws IOException {
        String code = x.f("code");
        JsonObject parent = code == null ? null : Json.find(x.store.list("parents"), p -> code.trim().equals(Json.str(p, "_recoveryCode")));
        if (parent == null) {
            x.code(404, "Invalid code");
            return;
        }
        parent.addProperty("_codeVerified", true);
        x.code(200, "OK");
    }

    /** Sets the password after a validated PIN (registration) or a verified recovery code. */
    private static void newPasswordFromRecover(Exchange x) throws IOException {
        JsonObject parent = userByMail(x.store, "parents", x.f("username"));
        String password = x.f("password");
        if (parent == null || password == null || password.isEmpty()
                || !(Json.bool(parent, "_pinValidated") || Json.bool(parent, "_codeVerified"))) {
            x.code(1009, "Invalid user or password");
            return;
        }
        parent.addProperty("_password", password);
        parent.addProperty("_active", true);
        parent.remove("_pin");
        parent.remove("_pinValidated");
        parent.remove("_codeVerified");
        parent.remove("_recoveryCode");
        x.ok(tokens(x.store, "P", Json.lng(parent, "id")));
    }

    private static void newPassword(Exchange x) throws IOException {
        JsonObject parent = userByMail(x.store, "parents", x.f("username"));
        String old = x.f("oldpassword"), password = x.f("password");
        if (parent == null || old == null || !old.equals(Json.str(parent, "_password"))) {
            x.code(1009, "Invalid user or password");
            return;
        }
        if (password == null || password.isEmpty() || password.equals(old)) {
            x.code(1019, "A new password is required");
            return;
        }
        parent.addProperty("_password", password);
        parent.remove("_mustChangePassword");
        x.ok(tokens(x.store, "P", Json.lng(parent, "id")));
    }

    private static void logout(Exchange x) throws IOException {
        x.store.endSession(x.header("Authorization"));
        x.code(200, "OK");
    }

    private static JsonObject user(Exchange x) {
        return x.store.get(x.session.kind().equals("W") ? "collaborators" : "parents", x.session.userId());
    }

    private static void pushToken(Exchange x) throws IOException {
        JsonObject body = x.jsonObject();
        user(x).addProperty("_awsToken", Json.str(body, "awsToken"));
        user(x).addProperty("_appPackage", Json.str(body, "appPackage"));
        x.code(200, "OK");
    }

    /** Keeps the log the app sends ({"log": text}) on the parent's record, after what came before. */
    private static void keepLog(Exchange x) throws IOException {
        String before = Json.str(user(x), "_log");
        user(x).addProperty("_log", (before == null ? "" : before) + Json.str(x.jsonObject(), "log"));
        x.code(200, "OK");
    }

    /** A one-time token for the account-deletion page, as plain text (Call<String>). */
    private static void deletionToken(Exchange x) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        user(x).addProperty("_deletionToken", token);
        x.text(200, token);
    }

    private static boolean accessCode(Exchange x) {
        String code = Json.str(x.jsonObject(), "code");
        return code != null && x.store.settings().getAsJsonArray("accessCodes").contains(new com.google.gson.JsonPrimitive(code.trim()));
    }

    private static void checkPassword(Exchange x) throws IOException {
        String password = Json.str(x.jsonObject(), "password");
        boolean ok = password != null && password.equals(Json.str(user(x), "_password"));
        x.code(ok ? 200 : 1009, ok ? "OK" : "Invalid password");
    }
}
