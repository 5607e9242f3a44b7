// Stand-in for the app's server (the school pick-up backend behind ApiRetrofit and ApiNetpay).
// It keeps its state in memory, seeded from seed.json, and listens on loopback only.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Store store = Store.fromSeed("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        Router router = new Router(store);
        AuthApi.register(router);
        ParentApi.register(router);
        PickupApi.register(router);
        RoundsApi.register(router);
        PermissionsApi.register(router);
        CommunityApi.register(router);
        PaymentApi.register(router);
        SchoolApi.register(router);
        CollaboratorApi.register(router);
        Media.register(router);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", router);
        http.start();
        return new StubServer(http, pool, store);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** A stored record's field as text (a list as JSON), or null: what the app has sent, for checks from outside. */
    public String field(String collection, long id, String name) {
        com.google.gson.JsonElement value = store.get(collection, id).get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Lets the requests under way be answered (at most 1 s) before it closes. */
    public void stop() {
        http.stop(1);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        System.out.flush();
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
