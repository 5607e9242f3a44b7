// Stand-in for the app's server: maps "METHOD path/{param}" to handlers and checks the session token.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Router implements HttpHandler {
    interface Handler {
        void handle(Exchange x) throws IOException;
    }

    /** kind: null for open routes, "P" for parent routes, "W" for collaborator (web user) routes. */
    private record Route(String method, String[] parts, int params, String kind, Handler handler) {
    }

    final Store store;
    private final List<Route> routes = new ArrayList<>();

    Router(Store store) {
        this.store = store;
    }

    /** A parent route (header userType: P): needs a parent's token. */
    void on(String method, String pattern, Handler handler) {
        add(method, pattern, "P", handler);
    }

    /** A collaborator route (header userType: W): needs a collaborator's token. */
    void staff(String method, String pattern, Handler handler) {
        add(method, pattern, "W", handler);
    }

    /** A route open without a token (login, PIN, recovery, files, the card tokenizer). */
    void open(String method, String pattern, Handler handler) {
        add(method, pattern, null, handler);
    }

    private void add(String method, String pattern, String kind, Handler handler) {
        String[] parts = pattern.split("/");
        int params = 0;
        for (String p : parts) if (p.startsWith("{")) params++;
        routes.add(new Route(method, parts, params, kind, handler));
        // Literal segments win over parameters: notice/saved before notice/{id}.
        routes.sort(Comparator.comparingInt(Route::params));
    }

    @Override
    public void handle(HttpExchange http) throws IOException {
        try {
            Exchange x = new Exchange(http, store);
            Route route = match(x);
            synchronized (store) {
                if (route == null) {
                    x.error(404, 404, "Not found: " + x.method + " " + x.path);
                    return;
                }
                if (route.kind != null) {
                    x.session = store.session(x.header("Authorization"));
                    if (x.session == null) {
                        x.error(401, 401, "Unauthorized");
                        return;
                    }
                    if (!x.session.kind().equals(route.kind)) {
                        x.error(403, 403, "Not allowed for this user type");
                        return;
                    }
                }
                route.handler.handle(x);
                if (!x.answered) x.code(200, "OK");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] msg = ("{\"code\":500,\"message\":\"" + e.getClass().getSimpleName() + "\"}").getBytes();
            http.sendResponseHeaders(500, msg.length);
            http.getResponseBody().write(msg);
            http.close();
        }
    }

    private Route match(Exchange x) {
        String[] segs = x.path.split("/");
        for (Route r : routes) {
            if (!r.method.equals(x.method) || r.parts.length != segs.length) continue;
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String p = r.parts[i];
                if (p.startsWith("{")) x.params.put(p.substring(1, p.length() - 1), segs[i]);
                else ok = p.equals(segs[i]);
            }
            if (ok) return r;
            x.params.clear();
        }
        return null;
    }
}
