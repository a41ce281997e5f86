package cn.droidlover.xdroidmvp.net;

/**
 * A failed request as {@link ApiSubscriber#onFail(NetError)} reports it: the cause's message and
 * the kind of failure ({@link #getErrorCode()}, one of the type constants).
 */
public class NetError extends Exception {

    /** The response could not be read (bad JSON, failed decryption). */
    public static final int ParseError = 0;
    /** The server could not be reached (no network, refused, timed out). */
    public static final int NoConnectError = 1;
    /** The response had no data. */
    public static final int NoDataError = 3;
    /** Any other failure, such as an HTTP error status. */
    public static final int OtherError = 5;

    private final int type;

    public NetError(Throwable cause, int type) {
        super(messageOf(cause), cause);
        this.type = type;
    }

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    private static String messageOf(Throwable cause) {
        if (cause == null) {
            return null;
        }
        return cause.getMessage() != null ? cause.getMessage() : cause.getClass().getSimpleName();
    }

    /**
     * The kind of failure: {@link #ParseError}, {@link #NoConnectError}, {@link #NoDataError} or
     * {@link #OtherError}.
     */
    public int getErrorCode() {
        return type;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
