/*
 * Stub server: stands in for the servers the app calls (the news API hosts, the live module's API and
 * chat socket, the video SDK's API), which can't be had. One program; every area registers its routes
 * here and answers from in-memory state seeded by the files in stubs/server-data.
 * A request for https://<host>/<path> reaches it as http://127.0.0.1:<port>/<host>/<path>: the app
 * reads the system property "nightnews.server" where it builds each base URL.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The setting the app reads: the base URL that every server name points at. */
    public static final String PROPERTY = "nightnews.server";

    /** Answers one call; returns a String (JSON), byte[] or {@link Request.Reply}. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    private static StubServer sRunning;

    private final Map<String, Route> mRoutes = new HashMap<>();
    private HttpServer mHttp;
    private String mBaseUrl;

    /** Starts one server for this JVM on a free port (once) and points the app at it. */
    public static synchronized String startInProcess() throws IOException {
        if (sRunning == null) {
            sRunning = new StubServer();
            sRunning.start(0);
        }
        System.setProperty(PROPERTY, sRunning.mBaseUrl);
        return sRunning.mBaseUrl;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server at " + server.mBaseUrl);
    }

    public String baseUrl() {
        return mBaseUrl;
    }

    /**
     * Registers a route for host + path (path without query, starting with '/'); path "*" takes the
     * whole host. Host "" serves the path whatever host segment it arrives under (see dispatch).
     */
    public void route(String host, String path, Route route) {
        mRoutes.put(host + path, route);
    }

    private void start(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBaseUrl = "http://127.0.0.1:" + mHttp.getAddress().getPort();
        NewsStub.register(this);
        AccountStub.register(this);
        TaskStub.register(this);
        MagicSoundStub.register(this);
        TreeHoleStub.register(this);
        LiveStub.register(this);
        LiveMineStub.register(this);
        LivePassportStub.register(this);
        LiveRoomStub.register(this);
        LivePlayStub.register(this);
        VideoSdkStub.register(this);
        ChatServer.start(this);
        mHttp.createContext("/", this::dispatch);
        mHttp.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        mHttp.start();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Object reply;
        int status = 200;
        try {
            Request request = new Request(exchange);
            Route route = mRoutes.get(request.host + request.path);
            if (route == null) route = mRoutes.get(request.host + "*");
            // Retrofit drops the host segment for absolute paths ("/Feed/x"): routes under host "".
            if (route == null) route = mRoutes.get(request.fullPath);
            if (route == null) route = mRoutes.get(request.path);
            if (route == null) {
                status = 404;
                reply = "no route " + request.fullPath;
            } else {
                reply = route.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (reply instanceof Request.Reply) {
            Request.Reply r = (Request.Reply) reply;
            type = r.contentType;
            status = r.status;
            body = r.body;
        } else if (reply instanceof byte[]) {
            type = "application/octet-stream";
            body = (byte[]) reply;
        } else {
            body = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
