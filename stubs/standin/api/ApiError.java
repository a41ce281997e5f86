/* Stand-in for the vendor API server that the app talks to (not rebuilt): a refusal that a handler
 * throws, answered as the envelope {code, msg} the app's BaseModel reads. */
package standin.api;

/**
 * A request the stand-in refuses: the handler throws it and the server answers it as the
 * envelope {@code {"code": code, "msg": msg}} (HTTP 200), the way the app's presenters expect
 * errors. The codes shared by all endpoints are here; each endpoint group keeps its own.
 */
public class ApiError extends RuntimeException {

    /** The body is missing, cannot be decrypted, or lacks a field. */
    public static final int BAD_REQUEST = 1001;
    /** No session: the request's secret is empty or unknown ("log in again" for the app). */
    public static final int NOT_LOGGED_IN = 2007;
    /** The request's sign does not match its session ("log in again" for the app). */
    public static final int SESSION_INVALID = 2008;

    private final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiError badRequest(String msg) {
        return new ApiError(BAD_REQUEST, msg);
    }
}
