/* Stand-in for the vendor API server that the app talks to (not rebuilt): one decrypted request. */
package standin.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One request as a handler sees it: the path and the decrypted request JSON (the app's event
 * bean as Gson wrote it), with helpers to read fields and to find the logged-in user of a
 * BaseEvent (t, secret, sign = MD5 hex of secret + login salt + t).
 */
public class ApiCall {

    private final String path;
    private final JsonObject body;
    private final ApiStore store;
    /** The file parts of a multipart request (empty otherwise). */
    private final List<Multipart.Part> files = new ArrayList<>();

    ApiCall(String path, JsonObject body, ApiStore store) {
        this.path = path;
        this.body = body;
        this.store = store;
    }

    /**
     * Like {@link #parse(String, byte[], Router.Body, ApiStore)}; a {@link Router.Body#MULTIPART}
     * body is split first: its "data" part is the AES text of the request JSON, its file parts are
     * kept for {@link #files()}.
     */
    static ApiCall parse(String path, byte[] raw, Router.Body kind, ApiStore store, String contentType) {
        if (kind != Router.Body.MULTIPART) {
            return parse(path, raw, kind, store);
        }
        String data = null;
        List<Multipart.Part> files = new ArrayList<>();
        for (Multipart.Part part : Multipart.parse(raw, contentType)) {
            if (part.fileName != null) {
                files.add(part);
            } else if ("data".equals(part.name)) {
                data = part.text();
            }
        }
        ApiCall call = parse(path, (data == null ? "" : data).getBytes(StandardCharsets.UTF_8), Router.Body.AES, store);
        call.files.addAll(files);
        return call;
    }

    /** Decrypts and parses a request body; refuses it with {@link ApiError#BAD_REQUEST}. */
    static ApiCall parse(String path, byte[] raw, Router.Body kind, ApiStore store) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            throw ApiError.badRequest("Invalid request: empty body");
        }
        String json;
        try {
            json = kind == Router.Body.RSA ? ApiCrypto.decryptRsa(text) : ApiCrypto.decryptRequest(text);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        } catch (Exception e) {
            throw ApiError.badRequest("Invalid request: the body could not be decrypted");
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(json);
        } catch (Exception e) {
            element = null;
        }
        if (element == null || !element.isJsonObject()) {
            throw ApiError.badRequest("Invalid request: the body is not a JSON object");
        }
        return new ApiCall(path, element.getAsJsonObject(), store);
    }

    public String path() {
        return path;
    }

    public JsonObject body() {
        return body;
    }

    public ApiStore store() {
        return store;
    }

    /** The file parts of a multipart request, in the order sent. */
    List<Multipart.Part> files() {
        return files;
    }

    /** A field as text (numbers and booleans as written), or null when absent or null. */
    public String str(String name) {
        JsonElement value = body.get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A field that must not be empty; refuses the request with msg otherwise. */
    public String required(String name, String msg) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.badRequest(msg);
        }
        return value.trim();
    }

    /**
     * The session of the request's secret, its sign checked: code 2007 when the secret is empty
     * or unknown, 2008 when the sign does not match (both send the app back to the login).
     */
    public ApiStore.Session requireSession() {
        String secret = str("secret");
        if (secret == null || secret.isEmpty()) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "Please log in first");
        }
        ApiStore.Session session = store.session(secret);
        if (session == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "Your login has expired. Please log in again.");
        }
        String t = str("t");
        String sign = str("sign");
        if (sign == null || !sign.equalsIgnoreCase(ApiUser.md5(secret + session.salt + (t == null ? "" : t)))) {
            throw new ApiError(ApiError.SESSION_INVALID, "The request signature is invalid. Please log in again.");
        }
        return session;
    }

    /** The logged-in user of the request (see {@link #requireSession()}). */
    public ApiUser requireUser() {
        ApiStore.Session session = requireSession();
        ApiUser user = store.findUserByUid(session.uid);
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "This account no longer exists. Please log in again.");
        }
        return user;
    }
}
