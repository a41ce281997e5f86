/* Stand-in for the vendor API server that the app talks to (https://lottery.vendor.example and
 * https://api.vendor.example, not rebuilt): a small HTTP server on 127.0.0.1 that the start
 * command and the tests run in-process. */
package standin.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The vendor API stand-in: an HTTP server on 127.0.0.1 (an ephemeral port unless the system
 * property {@value #PORT_PROPERTY} names one) that speaks the app's protocol: it decrypts the
 * request body (AES, or RSA for the login; see {@link ApiCrypto}), routes by path
 * ({@link Router}), and answers every known path with HTTP 200 and the AES-encrypted JSON
 * envelope the app's models read ({@link ApiReply}); an unknown path gets HTTP 404.
 * It keeps what the app sends in memory ({@link ApiStore}).
 * <p>
 * {@link #start()} sets the system property {@value #URL_PROPERTY}, the setting XApi reads, so
 * the Retrofit clients made afterwards talk to this server instead of the vendor hosts.
 */
public final class VendorApiServer {

    public static final String URL_PROPERTY = "vendor.api.url";
    public static final String PORT_PROPERTY = "vendor.api.port";

    private static final ApiStore STORE = new ApiStore();
    private static Router router;
    private static HttpServer server;
    private static ExecutorService executor;
    private static String url;

    private VendorApiServer() {
    }

    /**
     * Starts the server (once; later calls return the running one), points XApi at it and
     * returns its base URL, "http://127.0.0.1:PORT/".
     */
    public static synchronized String start() {
        if (server != null) {
            return url;
        }
        try {
            int port = Integer.parseInt(System.getProperty(PORT_PROPERTY, "0").trim());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            http.createContext("/", VendorApiServer::handle);
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                private int count;

                @Override
                public synchronized Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "api-standin-" + (++count));
                    thread.setDaemon(true);
                    return thread;
                }
            });
            http.setExecutor(executor);
            http.start();
            server = http;
        } catch (IOException e) {
            throw new IllegalStateException("the vendor API stand-in could not start: " + e, e);
        }
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(URL_PROPERTY, url);
        System.out.println("[api stand-in] listening on " + url);
        return url;
    }

    /** Stops the server and removes the {@value #URL_PROPERTY} setting it made. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        if (url.equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
        server = null;
        executor = null;
        url = null;
    }

    /** The base URL while running, otherwise null. */
    public static synchronized String url() {
        return url;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** What the server holds (accounts, issued codes, sessions, ...), for tests and the start command. */
    public static ApiStore store() {
        return STORE;
    }

    /** The routes of every endpoint group. */
    private static synchronized Router router() {
        if (router == null) {
            router = new Router();
            AccountApi.register(router, STORE);
            DeviceApi.register(router, STORE);
            GatewayApi.register(router, STORE);
            WifiApi.register(router, STORE);
            PeepholeApi.register(router, STORE);
            ProfileApi.register(router, STORE);
            BleLockApi.register(router, STORE);
            KeyApi.register(router, STORE);
        }
        return router;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = Router.normalize(exchange.getRequestURI().getPath());
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            byte[] file;
            synchronized (STORE) {
                file = "GET".equals(exchange.getRequestMethod()) ? STORE.profiles().file(path) : null;
            }
            if (file != null) { // an uploaded picture (ProfileApi)
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                return;
            }
            Router.Route route = router().find(path);
            if (route == null) {
                System.out.println("[api stand-in] " + exchange.getRequestMethod() + " " + path + " -> 404");
                send(exchange, 404, "no such endpoint: " + path);
                return;
            }
            ApiReply reply;
            try {
                reply = route.handler.handle(ApiCall.parse(path, raw, route.body, STORE,
                        exchange.getRequestHeaders().getFirst("Content-Type")));
            } catch (ApiError e) {
                reply = ApiReply.error(e.getCode(), e.getMessage());
            }
            System.out.println("[api stand-in] " + exchange.getRequestMethod() + " " + path + " -> "
                    + reply.getCode() + (reply.getCode() == 0 ? "" : " " + reply.getJson().get("msg").getAsString()));
            send(exchange, 200, ApiCrypto.encryptResponse(reply.toJson()));
        } catch (Throwable t) {
            System.out.println("[api stand-in] " + path + " failed: " + t);
            t.printStackTrace(System.out);
            send(exchange, 500, "internal error: " + t);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
