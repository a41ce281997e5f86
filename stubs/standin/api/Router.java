/* Stand-in for the vendor API server that the app talks to (not rebuilt): path -> handler. */
package standin.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes a request path (e.g. "/app/user/login") to its handler. Each route also says how its
 * body is encrypted. Endpoint groups add their routes in a static {@code register(Router,
 * ApiStore)} that {@link VendorApiServer} calls.
 */
public class Router {

    /** How a route's request body travels. */
    public enum Body {
        /** AES Base64 text of the request JSON (NetConnectToJson, the request converter). */
        AES,
        /** RSA Base64 text of the request JSON (the login body). */
        RSA,
        /** multipart/form-data: a "data" part with the AES text of the request JSON, and file parts. */
        MULTIPART
    }

    /** Answers one decrypted request; throws {@link ApiError} to refuse it. */
    public interface Handler {
        ApiReply handle(ApiCall call) throws Exception;
    }

    static class Route {
        final Body body;
        final Handler handler;

        Route(Body body, Handler handler) {
            this.body = body;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    public Router add(String path, Handler handler) {
        return add(path, Body.AES, handler);
    }

    public synchronized Router add(String path, Body body, Handler handler) {
        routes.put(normalize(path), new Route(body, handler));
        return this;
    }

    synchronized Route find(String path) {
        return routes.get(normalize(path));
    }

    /** "app/user/login", "/app/user/login/" and "//app/user/login" are one path. */
    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
